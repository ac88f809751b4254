/*
 * Runs on the UI thread after ListLoaderThread finds a non-empty file list. It gives that list to
 * the adapter and moves the gallery to the activity's current position.
 */
package com.priviren.newwifi.widget.activity;

/**
 * Set adapter data and gallery selection.
 */
final class ApplyListRunnable implements Runnable {

    final ListLoaderThread loader;

    ApplyListRunnable(ListLoaderThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // While the adapter is still null, neither the items nor the gallery selection change.
        if (loader.activity.adapter != null) {
            loader.activity.adapter.setItems(loader.activity.fileList);
            loader.activity.gallery.setSelection(loader.activity.currentPosition);
        }
    }
}
