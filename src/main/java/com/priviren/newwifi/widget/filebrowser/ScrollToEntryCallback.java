package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.RemoteFile;

final class ScrollToEntryCallback implements DeviceEvent {
    final RemoteFileFragment owner;
    
    private final RemoteFile file;
    
    ScrollToEntryCallback(RemoteFileFragment owner, RemoteFile file) {
        this.owner = owner;
        this.file = file;
    }
    
    /**
     * Scrolls the list to the file's saved position after a short delay.
     * 
     */
    @Override
    public void onEvent() {
        // Posted 20 ms later instead of run at once, so the list handles the new data before the
        // position is set.
        owner.handler.postDelayed(new ScrollToEntryRunnable(this, file), 20);
    }
}
