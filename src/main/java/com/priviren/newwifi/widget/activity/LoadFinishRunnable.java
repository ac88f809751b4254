/*
 * Runs on the UI thread after LoadDirectoryThread ends. On failure it shows a toast formatted with
 * the directory's name. On every outcome it dismisses the progress dialog held in
 * createFolderDialog if that dialog is showing.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class LoadFinishRunnable implements Runnable {
    final LoadDirectoryThread owner;
    private final boolean success;

    LoadFinishRunnable(LoadDirectoryThread owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void run() {
        if (!success) {
            ToastUtils.show(owner.activity.getString(R.string.folder_loaded, owner.dir.getName()), 0);
        }
        if (owner.activity.createFolderDialog != null && owner.activity.createFolderDialog.isShowing()) {
            owner.activity.createFolderDialog.dismiss();
        }
    }
}
