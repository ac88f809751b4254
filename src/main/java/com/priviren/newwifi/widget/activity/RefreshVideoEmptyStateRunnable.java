package com.priviren.newwifi.widget.activity;

/**
 * UI runnable that updates the status depending on whether the adapter's item list is empty.
 */
final class RefreshVideoEmptyStateRunnable implements Runnable {
    final LocalVideosActivity activity;

    RefreshVideoEmptyStateRunnable(LocalVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passes true when the adapter's item list has any entries and false when it is empty.
        if (activity.adapter.getCount() > 0) {
            activity.updateStatus(true);
        } else {
            activity.updateStatus(false);
        }
    }
}
