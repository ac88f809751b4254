/*
 * Callback that, once invoked, sets MyFileMoveActivity's file list selection to the
 * listviewFirstPosition stored on the RemoteFile it was built with.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.RemoteFile;

final class SelectItemCallback implements DeviceEvent {
    final MyFileMoveActivity activity;
    private final RemoteFile item;

    SelectItemCallback(MyFileMoveActivity activity, RemoteFile item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onEvent() {
        activity.fileList.setSelection(item.listviewFirstPosition);
    }
}
