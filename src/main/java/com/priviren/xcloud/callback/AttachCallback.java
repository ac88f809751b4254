/*
 * Single-method callback that receives a Context when its caller invokes onAttach.
 */
package com.priviren.xcloud.callback;

import android.content.Context;

public interface AttachCallback {
    void onAttach(Context context);
}
