/*
 * Four callbacks for added, removed, started and completed events, each receiving the affected
 * DownloadTask.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.data.DownloadTask;

public interface TaskListener {
    void onAdded(DownloadTask task);

    void onRemoved(DownloadTask task);

    void onStarted(DownloadTask task);

    void onCompleted(DownloadTask task);
}
