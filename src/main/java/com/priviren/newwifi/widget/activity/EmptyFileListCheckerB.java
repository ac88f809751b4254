package com.priviren.newwifi.widget.activity;

/**
 * Updates the settings state depending on whether the adapter has files.
 */
final class EmptyFileListCheckerB implements Runnable {
    final LocalFileBrowseActivity activity;

    EmptyFileListCheckerB(LocalFileBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any positive file count turns the settings state on; zero files turns it off.
        if (activity.fileAdapter.getCount() > 0) {
            activity.updateSettings(true);
        } else {
            activity.updateSettings(false);
        }
    }
}
