/*
 * Callback given to the adapter with the root listing; once invoked, it scrolls the activity's
 * file list to its first row.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class ScrollToTopCallback implements DeviceEvent {
    final LoadDirectoryThread owner;

    ScrollToTopCallback(LoadDirectoryThread owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent() {
        owner.activity.fileList.setSelection(0);
    }
}
