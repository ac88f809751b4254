/*
 * Callback given to the adapter with a non-root directory listing; once invoked, it sets the file
 * list selection to position 0.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class ScrollToTopOnLoadCallback implements DeviceEvent {
    final LoadDirectoryThread owner;

    ScrollToTopOnLoadCallback(LoadDirectoryThread owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent() {
        owner.activity.fileList.setSelection(0);
    }
}
