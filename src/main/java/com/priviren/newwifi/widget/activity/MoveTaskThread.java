/*
 * Moves the paths in the activity's remoteFileList into the current folder as a single
 * asynchronous server-side file operation. It polls the operation's status every 500 ms, then
 * posts ShowResultTask with the failed count and a result code. Four setup errors each post their
 * own DismissDialogTask runnable and end the thread without posting a result. The latest status
 * response is kept in the activity's pendingRequest, which is cleared right after the operation is
 * created.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.d.response.CreateAsyncFileOperateResponse;
import com.priviren.xcloud.status.FileOperationResult;

import java.util.ArrayList;
import java.util.List;

final class MoveTaskThread extends Thread {
    final MyFileMoveNewActivity activity;

    MoveTaskThread(MyFileMoveNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean nothingMoved = false;
        String targetDir = activity.currentFolder.getAbsolutePath();
        // An empty path becomes "$DEFAULT$" as the destination.
        if ("".equals(targetDir)) {
            targetDir = "$DEFAULT$";
        }
        List paths = new ArrayList<>();
        paths.addAll(activity.remoteFileList);
        int failedCount;
        // With no paths, nothing is sent, and the result reports nothing moved with zero failures.
        if (paths.size() > 0) {
            CreateAsyncFileOperateResponse response = CloudConnectionHelper.createFileOperation(2, paths, targetDir);
            activity.pendingRequest = null;
            if (response.getErrorType() == FileOperationResult.TYPE_FAILED_DEST_DIR_NOT_EXISTS) {
                activity.runOnUiThread(new DismissDialogTaskOne(this));
                return;
            }
            if (response.getErrorType() == FileOperationResult.TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE) {
                activity.runOnUiThread(new DismissDialogTaskTwo(this));
                return;
            }
            if (response.getErrorType() == FileOperationResult.TYPE_DISK_READONLY) {
                activity.runOnUiThread(new DismissDialogTaskThree(this));
                return;
            }
            if (response.getErrorType() == FileOperationResult.TYPE_DISK_NO_SPACE) {
                activity.runOnUiThread(new DismissDialogTaskFour(this));
                return;
            }
            if (response.isSuccess() && response.getErrorType() == FileOperationResult.TYPE_SUCCESS) {
                boolean finished = false;
                int errorCount = 0;
                // poll the task until it finishes or fails more than three times in a row
                do {
                    // An interrupted or failed sleep is only printed, and polling goes on.
                    try {
                        Thread.sleep(500L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.pendingRequest = CloudConnectionHelper.getFileOperationStatus(response.getTaskId());
                    if (activity.pendingRequest.getErrorType() == FileOperationResult.TYPE_SUCCESS_OPERATION_FINISH) {
                        finished = true;
                    }
                    // A poll counts as good only when its error type is none of the listed failure
                    // kinds and its error code is not negative; a good poll resets errorCount.
                    // Example: three bad polls give 3, a good one resets it to 0, and four bad
                    // polls in a row reach 4 and stop the loop.
                    if (activity.pendingRequest.getErrorType() != FileOperationResult.TYPE_FAILED_ERROR_NET
                            && activity.pendingRequest.getErrorType() != FileOperationResult.TYPE_FAILED_TASK_ID_NOT_EXISTS
                            && activity.pendingRequest.getErrorType() != FileOperationResult.TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE
                            && activity.pendingRequest.getErrorType() != FileOperationResult.TYPE_FAILED_DEST_DIR_NOT_EXISTS
                            && activity.pendingRequest.getErrorType() != FileOperationResult.TYPE_FAILED_TASK_ID_NOT_EXISTS
                            && activity.pendingRequest.getErrorCode() >= 0) {
                        errorCount = 0;
                    } else {
                        errorCount++;
                    }
                    if (errorCount > 3) {
                        finished = true;
                    }
                } while (!finished);
                // After a stop on errors, these counts come from the last failed poll.
                // nothingMoved is set when the count minus the error count is zero or less, as
                // with 5 items and 5 errors.
                failedCount = activity.pendingRequest.getErrorCount();
                if (activity.pendingRequest.getCount() - activity.pendingRequest.getErrorCount() <= 0) {
                    nothingMoved = true;
                }
            } else {
                // A response that is neither a success with TYPE_SUCCESS nor one of the four
                // handled errors ends as nothing moved, with no polling.
                failedCount = 0;
                nothingMoved = true;
            }
        } else {
            failedCount = 0;
            nothingMoved = true;
        }
        // 3 tells the UI that no file was moved
        int resultCode = nothingMoved ? 3 : 1;
        activity.runOnUiThread(new ShowResultTask(this, failedCount, resultCode));
    }
}
