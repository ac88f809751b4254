/*
 * Builds SyncAlbumListActivity's folder list on a background thread and marks which folders are
 * checked for sync. It loads the user's saved sync directories and adds them to originalDirs,
 * rebuilds items from the local media folders that ServiceInspector reports, and checks each
 * folder whose path matches a saved directory. It ends by posting AlbumLoadDoneTask with whether
 * LocalInspectService is still scanning.
 */
package com.priviren.newwifi.widget.activity;

import android.text.TextUtils;

import com.priviren.newwifi.sync.SyncUtil;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.data.SyncDirectory;
import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.util.Iterator;
import java.util.List;

final class SyncAlbumResumeWorker extends Thread {
    final SyncAlbumListActivity activity;

    SyncAlbumResumeWorker(final SyncAlbumListActivity arg2) {
        super();
        activity = arg2;
    }

    public final void run() {
        boolean scanning;
        if (activity.syncSource != null) {
            // Saved directories are read only when a sync source exists; without one, selectedDirs
            // keeps its previous value.
            activity.selectedDirs = activity.syncDirectoryStore.listDirectories(activity.syncSource.getUserId());
            if (activity.selectedDirs != null && !activity.selectedDirs.isEmpty()) {
                activity.originalDirs.addAll(activity.selectedDirs);
            }
        }

        List list = ServiceInspector.getInstance().getLocalFolders();
        // When ServiceInspector reports no folders, items is left untouched and the done task
        // still runs.
        if (list != null && !list.isEmpty()) {
            synchronized (activity.items) {
                activity.items.clear();
            }
            Iterator ite = list.iterator();
            while (ite.hasNext()) {
                LocalMediaFolder folder = (LocalMediaFolder) ite.next();
                String path = folder.getFile().getAbsolutePath();
                // Folders under the inspect service's cache path are always listed, and are
                // pre-checked when there is no sync source or sync is off for that user name. Any
                // other folder is listed unless its path equals the activity's storagePath.
                if (!TextUtils.isEmpty(path) && path.startsWith(LocalInspectService.cachePath)) {
                    activity.items.add(folder);
                    if (activity.syncSource == null
                            || !SyncUtil.isSyncTurnedOn(activity.getApplicationContext(), activity.syncSource.getUserName())) {
                        folder.setChecked(true);
                    }
                } else {
                    if (!activity.storagePath.equals(path)) {
                        activity.items.add(folder);
                    }
                }
            }

            if (activity.selectedDirs != null && !activity.selectedDirs.isEmpty()) {
                SyncDirectory dir;
                Iterator dirite = activity.selectedDirs.iterator();
                while (dirite.hasNext()) {
                    dir = (SyncDirectory) dirite.next();
                    Iterator dite = activity.items.iterator();
                    while (dite.hasNext()) {
                        LocalMediaFolder directory = (LocalMediaFolder) dite.next();
                        // Matching is an exact string comparison of absolute paths, so a saved
                        // path that differs only by a trailing separator or by letter case checks
                        // nothing.
                        if (directory.getFile() != null && dir.getPath().equals(directory.getFile().getAbsolutePath())) {
                            directory.setChecked(true);
                        }
                    }
                }
            }
        }

        scanning = LocalInspectService.isScanning();
        // This scanning flag decides what AlbumLoadDoneTask does when no folders were listed.
        activity.runOnUiThread(new AlbumLoadDoneTask(this, scanning));
    }
}
