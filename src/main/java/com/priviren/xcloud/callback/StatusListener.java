/*
 * Callback that receives an online flag together with a FileCategory in one call.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.status.FileCategory;

public interface StatusListener {
    void onStatus(boolean online, FileCategory category);
}
