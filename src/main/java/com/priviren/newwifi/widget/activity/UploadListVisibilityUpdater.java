/*
 * DeviceEvent callback that shows or hides the activity's finishFooter based on a list captured at
 * construction. The footer is visible when the list is null or empty and hidden otherwise.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import java.util.List;
import com.priviren.xcloud.callback.DeviceEvent;

final class UploadListVisibilityUpdater implements DeviceEvent {
    final UploadManagerActivity activity;
    private final List list;

    UploadListVisibilityUpdater(UploadManagerActivity activity_, List list_) {
        activity = activity_;
        list = list_;
    }

    @Override
    public final void onEvent() {
        // The list is read when onEvent runs, not when the object is built, so changes made to it
        // in between are counted.
        if (list == null || list.isEmpty()) {
            activity.finishFooter.setVisibility(View.VISIBLE);
        } else {
            activity.finishFooter.setVisibility(View.GONE);
        }
    }
}
