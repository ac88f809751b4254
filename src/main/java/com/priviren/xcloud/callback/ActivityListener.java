/*
 * Single-method callback handed an Activity instance by whoever invokes it.
 */
package com.priviren.xcloud.callback;

import android.app.Activity;

/**
 * <p>* Activity交互接口</p>
 * <p>
 */
public interface ActivityListener {
    void onActivity(Activity activity);
}
