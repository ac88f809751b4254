/*
 * Two boolean callbacks that report a checked state and an enabled state separately.
 */
package com.priviren.xcloud.callback;

/**
 * <p>* 开关状态变化接口</p>
 * <p>
 */
public interface ToggleListener {
    void onCheckedChanged(boolean checked);

    void onEnabledChanged(boolean enabled);
}
