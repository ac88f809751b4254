/*
 * Only calls hideBars on the preview activity, so hiding the bars can be posted or delayed as a
 * task.
 */
package com.priviren.newwifi.widget.activity;

/**
 * Hide the activity's bars.
 */
final class RefreshRunnable implements Runnable {
    final RemoteFilePreviewActivity activity;

    RefreshRunnable(final RemoteFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideBars();
    }
}
