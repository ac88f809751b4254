/*
 * Switches the settings screen between edit and view display from editMode. In edit mode the three
 * arrows are visible (0) and the button shows the OK text; otherwise the arrows are gone (8) and
 * it shows the edit text.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;

final class XunLeiRemoteSetVisibilityUpdater implements Runnable {
    final XunLeiRemoteSetActivity activity;

    XunLeiRemoteSetVisibilityUpdater(XunLeiRemoteSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.editMode) {
            activity.uploadArrow.setVisibility(0);
            activity.downloadArrow.setVisibility(0);
            activity.threadNumArrow.setVisibility(0);
            activity.editButton.setText(R.string.xunlei_remote_ok);
        } else {
            activity.uploadArrow.setVisibility(8);
            activity.downloadArrow.setVisibility(8);
            activity.threadNumArrow.setVisibility(8);
            activity.editButton.setText(R.string.xunlei_remote_edit);
        }
    }
}
