/*
 * Runs a file operation off the UI thread for a mixed selection. Local DownloadTask entries are
 * dropped from TransferManager2 and their saved files deleted at once. RemoteFile paths go to the
 * cloud in one asynchronous request, whose status is then polled every half second. The latest
 * status is kept in the fragment's currentTask, which FinishTaskUiUpdater reads later on the UI
 * thread to report failures and reload the listing.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.d.response.CreateAsyncFileOperateResponse;
import com.priviren.xcloud.transfer.TransferManager2;
import com.priviren.xcloud.status.FileOperationResult;
import com.priviren.xcloud.status.TransferState;
import com.priviren.xcloud.image.NetworkUtils;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileOperationThread2 extends Thread {
    final RemoteFileFragment owner;
    private final List tasks;

    FileOperationThread2(RemoteFileFragment owner, List tasks) {
        this.owner = owner;
        this.tasks = tasks;
    }

    @Override
    public final void run() {
        List fileTasks = new ArrayList();
        DownloadTask downloadTask;
        // Elements that are neither RemoteFile nor DownloadTask are ignored.
        for (Object obj : tasks) {
            if (obj instanceof RemoteFile) {
                fileTasks.add(((RemoteFile) obj).getAbsolutePath());
            } else if (obj instanceof DownloadTask) {
                downloadTask = (DownloadTask) obj;
                // Finished downloads go through removeCompletedTask; a task in any other state
                // goes through removeTask with true.
                if (downloadTask.getTransferState() == TransferState.SUCCESS)
                    TransferManager2.removeCompletedTask(downloadTask);
                else
                    TransferManager2.removeTask(downloadTask, true);
                // The saved copy on this device is deleted only if it exists, and
                // notifyFileRemoved then gets its path.
                File file = new File(downloadTask.getSavePath());
                if (file.exists()) {
                    file.delete();
                    NetworkUtils.notifyFileRemoved(file.getAbsolutePath());
                }
                // The transfer list is reloaded once for each DownloadTask, not once after the
                // loop.
                owner.loadTransferList();
            }
        }

        // With no RemoteFile in the input, the remote request and polling are skipped and
        // currentTask is left as it was.
        if (fileTasks.size() > 0) {
            // All remote paths go in a single request, and the polling below follows the task id
            // this response returns.
            CreateAsyncFileOperateResponse response = CloudConnectionHelper.createFileOperation(3, fileTasks, null);
            // On these three storage errors a toast is shown and the method returns.
            // FinishTaskUiUpdater is never posted, so the listing is not reloaded. Nothing is
            // posted once the fragment has left its activity.
            Activity host = owner.getActivity();
            if (response.getErrorType() == FileOperationResult.TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE) {
                if (host != null)
                    host.runOnUiThread(new NotMountedNotifier(this));
                return;
            } else if (response.getErrorType() == FileOperationResult.TYPE_DISK_READONLY) {
                if (host != null)
                    host.runOnUiThread(new ReadOnlyNotifier(this));
                return;
            } else if (response.getErrorType() == FileOperationResult.TYPE_DISK_NO_SPACE) {
                if (host != null)
                    host.runOnUiThread(new NoSpaceNotifier(this));
                return;
            }
            // Cleared before polling, so if the request was not accepted, FinishTaskUiUpdater
            // finds null and shows no failure toast.
            owner.currentTask = null;
            if (response.isSuccess() && response.getErrorType() == FileOperationResult.TYPE_SUCCESS) {
                // consecutive failed status polls; more than 3 ends the polling
                int i = 0;
                boolean complete = false;
                // Each pass sleeps 500 ms and then polls. The loop ends on
                // TYPE_SUCCESS_OPERATION_FINISH or on the fourth failed poll in a row. For
                // example, error, error, ok, then four errors ends after seven polls, about 3.5 s.
                do {
                    try {
                        Thread.sleep(500L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    owner.currentTask = CloudConnectionHelper.getFileOperationStatus(response.getTaskId());
                    if (owner.currentTask.getErrorType() == FileOperationResult.TYPE_SUCCESS_OPERATION_FINISH) {
                        complete = true;
                    }
                    // A negative task id counts as a failed poll, just like the listed error
                    // types. Any other status resets the streak to zero.
                    if (owner.currentTask.getErrorType() == FileOperationResult.TYPE_FAILED_ERROR_NET
                            || owner.currentTask.getErrorType() == FileOperationResult.TYPE_FAILED_TASK_ID_NOT_EXISTS
                            || owner.currentTask.getErrorType() == FileOperationResult.TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE
                            || owner.currentTask.getErrorType() == FileOperationResult.TYPE_FAILED_DEST_DIR_NOT_EXISTS
                            || owner.currentTask.getErrorType() == FileOperationResult.TYPE_FAILED_TASK_ID_NOT_EXISTS
                            || owner.currentTask.getTaskId() < 0) {
                        i++;
                    } else {
                        i = 0;
                    }
                    if (i > 3)
                        complete = true;
                } while (!complete);
            }
        }
        // Posted to the UI thread because it touches views. Skipped if the fragment has already
        // left its activity.
        Activity activity = owner.getActivity();
        if (activity != null)
            activity.runOnUiThread(new FinishTaskUiUpdater(this));
    }
}
