/*
 * Handles a device sync result for AlbumSyncActivity: on success it records the device, its id and
 * a resolved local path on the activity, then toggles sync on the UI thread.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.sync.SyncCallback;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.image.DownloadPathHelper;

final class AlbumSyncCallback implements SyncCallback {
    final AlbumSyncActivity activity;

    AlbumSyncCallback(AlbumSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSyncResult(boolean success, Device dev) {
        // A failed sync is ignored and nothing on the activity changes.
        if (success) {
            activity.cachedDevice = dev;
            activity.deviceId = dev.getDeviceId();
            activity.localId = DownloadPathHelper.resolveLocalPath(activity);
            activity.runOnUiThread(new AlbumSyncDoneRunnable(this));
        }
    }

}
