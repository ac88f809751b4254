/*
 * Single-method callback that receives one boolean flag through onStateChanged.
 */
package com.priviren.xcloud.callback;

public interface StateListener {
    void onStateChanged(boolean show);
}
