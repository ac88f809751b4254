package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * Passed to updateList when nothing needs to happen after the root listing is shown.
 */
final class NoOpCallback implements DeviceEvent {
    final LoadRootThread owner;

    NoOpCallback(LoadRootThread owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent() {
        // nothing to do after the list update
    }
}
