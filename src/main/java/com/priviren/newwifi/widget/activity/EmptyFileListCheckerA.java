package com.priviren.newwifi.widget.activity;

/**
 * Updates the settings state depending on whether the adapter has files.
 */
final class EmptyFileListCheckerA implements Runnable {
    final LocalFileBrowseActivity activity;

    EmptyFileListCheckerA(LocalFileBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passes true only when the adapter holds at least one file; a count of zero passes false.
        if (activity.fileAdapter.getCount() > 0) {
            activity.updateSettings(true);
        } else {
            activity.updateSettings(false);
        }
    }
}
