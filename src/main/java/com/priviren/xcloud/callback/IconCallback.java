/*
 * Single-method callback that hands a Drawable to the implementer through onIconLoaded.
 */
package com.priviren.xcloud.callback;

import android.graphics.drawable.Drawable;

/**
 * <p>* 图标回调</p>
 * <p>
 */
public interface IconCallback {
    void onIconLoaded(Drawable icon);
}
