package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * A callback for preview picture downloading.
 */
final class PreviewDoneCallback implements DeviceEvent {

    /**
     * Owner of this callback.
     */
    final PreviewDownloadTask task;

    /**
     * Construct a new PreviewDoneCallback.
     */
    PreviewDoneCallback(final PreviewDownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onEvent() {
        if (task.owner.activity.gallery != null) {
            task.owner.activity.gallery.setImageReady(true);
        }
    }
}
