/*
 * Runs on the UI thread after FileOperationThread2 finishes. It reads the fragment's currentTask
 * to report failures, reloads the current listing when browsing remotely, and dismisses the
 * progress dialog.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.d.response.OperateErrorItem;
import com.priviren.xcloud.status.FileType;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class FinishTaskUiUpdater implements Runnable {
    final FileOperationThread2 owner;

    FinishTaskUiUpdater(FileOperationThread2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.owner.currentTask != null) {
            // Failures are the total minus the successes. For example, count 5 and successCount 3
            // give 2, which takes the multi-file toast below.
            int failCount = owner.owner.currentTask.getCount() - owner.owner.currentTask.getSuccessCount();
            if (failCount > 0) {
                if (failCount == 1) {
                    // A single failure is reported by the name in the first error item, so
                    // getErrorList() must hold at least one entry here.
                    String fileName = FileUtils.getFileName(((OperateErrorItem) owner.owner.currentTask.getErrorList().get(0)).getFile().toString());
                    // Only the first error item's type picks the message. Types without their own
                    // case fall back to the generic failure toast.
                    switch (((OperateErrorItem) owner.owner.currentTask.getErrorList().get(0)).getErrorType()) {
                        case TYPE_FAILED_DEST_FILE_NOT_EXISTS:
                            ToastUtils.show(owner.owner.getString(R.string.error_file_not_existed, fileName), Toast.LENGTH_SHORT);
                            break;
                        case TYPE_FAILED_CANT_DELETE:
                            ToastUtils.show(owner.owner.getString(R.string.operation_not_support, fileName), Toast.LENGTH_SHORT);
                            break;
                        default:
                            ToastUtils.showResource(R.string.operation_failed, Toast.LENGTH_SHORT);
                            break;
                    }
                } else {
                    // The number of failures is formatted into this long toast.
                    ToastUtils.show(owner.owner.getString(R.string.error_delete_multifiles, failCount), Toast.LENGTH_LONG);
                }
            }
        }

        // A non-directory file type reloads the typed listing of the current directory, and the
        // directory type reopens the directory. In local mode neither runs, so nothing is reloaded
        // here.
        if (owner.owner.fileType != FileType.TYPE_DIR && !owner.owner.localMode) {
            RemoteFileFragment.loadTypedDirectory(owner.owner, owner.owner.currentDirectory, owner.owner.fileType);
        } else if (owner.owner.fileType == FileType.TYPE_DIR && !owner.owner.localMode) {
            RemoteFileFragment.openDirectory(owner.owner, owner.owner.currentDirectory);
        }

        // The dialog may never have been created or may already be closed, hence both checks.
        if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
            owner.owner.progressDialog.dismiss();
        }
    }
}
