/*
 * Two callbacks: onSwitch carries a boolean flag, while onCancel takes no arguments.
 */
package com.priviren.xcloud.callback;

public interface SwitchListener {

    // 修改
    void onSwitch(boolean isOpen);

    // 取消
    void onCancel();
}
