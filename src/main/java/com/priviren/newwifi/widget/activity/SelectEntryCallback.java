/*
 * DeviceEvent that scrolls fileList to the stored entry's position field and then loads thumbnails
 * from index 0 up to preloadCount.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.ListView;

import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.callback.DeviceEvent;

/**
 * Callback that moves the list to an entry's position and loads thumbnails.
 */
final class SelectEntryCallback implements DeviceEvent {
    final LocalFileBrowseActivity activity;
    private final LocalFile entry;

    SelectEntryCallback(LocalFileBrowseActivity activity, LocalFile entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onEvent() {
        ListView listView = activity.fileList;
        listView.setSelection(this.entry.position);
        // The thumbnail range always starts at index 0, whatever position the list just moved to.
        activity.loadThumbnails(0, activity.preloadCount);
    }
}
