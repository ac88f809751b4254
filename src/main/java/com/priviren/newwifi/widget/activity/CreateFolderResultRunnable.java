/*
 * Applies a folder-creation result on the UI thread, reaching the MyFileMoveNewActivity through
 * CreateFolderThread2 and its CreateFolderClickListener. It first dismisses the shared loading
 * dialog. On success it marks the activity changed, makes sure the current folder's path is in
 * selectedFiles, and reloads that folder; each failure kind maps to its own toast.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.status.FileOpResult;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.Iterator;

final class CreateFolderResultRunnable implements Runnable {
    final CreateFolderThread2 owner;
    private final FileOpResult result;

    CreateFolderResultRunnable(CreateFolderThread2 owner, FileOpResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        if (owner.owner.activity.loadingDialog3 != null && owner.owner.activity.loadingDialog3.isShowing()) {
            owner.owner.activity.loadingDialog3.dismiss();
        }
        switch (result) {
            case SUCCESS: {
                owner.owner.activity.hasChanged = true;
                // Linear scan of selectedFiles for the current folder's absolute path; notListed
                // ends true only when the loop runs out without a match. Example: if selectedFiles
                // holds only some other path, notListed stays true and the current path is added.
                Iterator iterator = owner.owner.activity.selectedFiles.iterator();
                boolean notListed;
                while (true) {
                    if (!iterator.hasNext()) {
                        notListed = true;
                        break;
                    }
                    if (((String) iterator.next()).equals(owner.owner.activity.currentFolder.getAbsolutePath())) {
                        notListed = false;
                        break;
                    }
                }
                if (owner.owner.activity.selectedFiles != null ? notListed : true) {
                    owner.owner.activity.selectedFiles.add(owner.owner.activity.currentFolder.getAbsolutePath());
                }
                owner.owner.activity.loadFolder(owner.owner.activity.currentFolder);
                break;
            }
            case FAILED_EXISTS:
                ToastUtils.showResource(R.string.folder_exists, 0);
                break;
            case FAILED_DISK_NOT_MOUNT:
                ToastUtils.showResource(R.string.disk_not_mounted, 0);
                break;
            case FAILED_DISK_READONLY:
                ToastUtils.showResource(R.string.disk_readonly, 0);
                break;
            case FAILED_DISK_NO_SPACE:
                ToastUtils.showResource(R.string.disk_no_space, 0);
                break;
            // Any other result value, including kinds not listed here, falls back to the generic
            // failure toast.
            default:
                ToastUtils.showResource(R.string.folder_create_failed, 0);
                break;
        }
    }
}
