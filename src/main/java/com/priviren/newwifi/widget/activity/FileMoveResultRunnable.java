/*
 * Applies a create-folder result on the UI thread, reached through CreateFolderThread and its
 * listener. It closes the activity's progress dialog and the name dialog. On success it marks the
 * activity moved and reloads the current folder; otherwise it shows a toast.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.status.FileOpResult;
import com.priviren.xcloud.widget.expand.EditDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class FileMoveResultRunnable implements Runnable {
    final CreateFolderThread owner;
    private final EditDialog dialog;
    private final FileOpResult result;

    FileMoveResultRunnable(CreateFolderThread owner, EditDialog dialog, FileOpResult result) {
        this.owner = owner;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public final void run() {
        if (owner.listener.activity.progressDialog != null && owner.listener.activity.progressDialog.isShowing()) {
            owner.listener.activity.progressDialog.dismiss();
        }
        // The name dialog closes on every outcome, not only on success.
        dialog.dismiss();
        switch (result) {
            case SUCCESS:
                owner.listener.activity.moved = true;
                owner.listener.activity.loadFolder(owner.listener.activity.currentFolder);
                break;
            case FAILED_EXISTS:
                ToastUtils.showResource(R.string.folder_exists, 0);
                break;
            // Any result other than SUCCESS or FAILED_EXISTS gets the generic failure toast.
            default:
                ToastUtils.showResource(R.string.folder_create_failed, 0);
                break;
        }
    }
}
