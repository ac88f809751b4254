/*
 * Posted by ListLoaderThread when the file list is null or empty. Shows the no-picture toast and
 * then finishes the preview activity, because there is nothing to show.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Show toast and finish activity.
 */
final class EmptyFinishRunnable implements Runnable {

    final ListLoaderThread loader;

    EmptyFinishRunnable(ListLoaderThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ToastUtils.showResource(R.string.image_gallery_no_picture, Toast.LENGTH_SHORT);
        loader.activity.finish();
    }
}
