/*
 * Relays download events to RemoteFilePreviewActivity. Stop, cancel, error and completion set the
 * loaded flag and refresh the view. Progress, error and completion for the pending item's file
 * also push a percentage to that item's page.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.image.DownloadCallback;

/**
 * The download callback listener.
 */
final class DownloadListener implements DownloadCallback {

    final RemoteFilePreviewActivity activity;

    DownloadListener(RemoteFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopped() {
        activity.loaded = false;
        activity.updateView();
    }

    @Override
    public void onProgress(String fileName, long maxValue, long value) {
        // Progress is posted only for the file whose name matches the pending item; events for
        // other files are dropped.
        if (!activity.isFinishing() && activity.pendingItem != null && activity.pendingItem.getName().equals(fileName)) {
            // Integer percent from a float ratio: 512 of 2048 gives 25. With a zero maxValue, 0/0
            // is NaN and casts to 0, while a positive value gives infinity, which casts to
            // Integer.MAX_VALUE and is clamped to 100.
            int progress = (int) (value / (float) maxValue
                    * 100.0F);
            if (progress > 100) {
                progress = 100;
            }
            RemoteFilePreviewActivity.postProgress(activity, activity.pendingItem, activity.pendingPosition, progress);
        }
    }

    @Override
    public void onError(String fileName) {
        if (!activity.isFinishing()) {
            activity.loaded = false;
            activity.updateView();
            if (activity.pendingItem != null && activity.pendingItem.getName().equals(fileName)) {
                // An error resets the pending page's bar to 0.
                RemoteFilePreviewActivity.postProgress(activity, activity.pendingItem, activity.pendingPosition,
                        0);
            }
        }
    }

    @Override
    public void onCancelled() {
        activity.loaded = false;
        activity.updateView();
    }

    @Override
    public void onComplete(final String fileName) {
        if (!activity.isFinishing()) {
            activity.loaded = true;
            activity.updateView();
            if (activity.pendingItem != null && activity.pendingItem.getName().equals(fileName)) {
                // Completion fills the pending page's bar to 100.
                RemoteFilePreviewActivity.postProgress(activity, activity.pendingItem, activity.pendingPosition,
                        100);
            }
        }
    }
}
