/*
 * Single-method callback that receives a boolean visible flag through onVisibilityChanged.
 */
package com.priviren.xcloud.callback;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
