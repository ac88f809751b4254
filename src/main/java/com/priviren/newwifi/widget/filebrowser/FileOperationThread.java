/*
 * Background thread that deletes one remote file or directory through CloudConnectionHelper while
 * a progress dialog is shown. On SUCCESS it removes the file from the fragment's list; on any
 * other result it posts an error toast. It then posts a task that dismisses the dialog. Each of
 * these UI posts is skipped once the fragment is no longer attached.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.status.FileCopyResult;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class FileOperationThread extends Thread {
    final RemoteFileFragment owner;
    
    private final RemoteFile file;
    
    private final ProgressDialog dialog;
    
    FileOperationThread(RemoteFileFragment owner, RemoteFile remoteFile, ProgressDialog createDialog) {
        this.owner = owner;
        this.file = remoteFile;
        dialog = createDialog;
    }
    
    /**
     * Deletes the remote file in the background and dismisses the dialog afterwards.
     * 
     */
    @Override
    public void run() {
        // This is also false for a null file, in which case the thread goes straight to dismissing
        // the dialog.
        if (file instanceof RemoteFile) {
            FileCopyResult result = CloudConnectionHelper.deleteDirOrFile(file.getAbsolutePath());
            if (result == FileCopyResult.SUCCESS) {
                RemoteFileFragment.removeCurrentFile(owner, file);
                if (owner.isAttached()) {
                    owner.getActivity().runOnUiThread(new NoopRunnable(this));
                }
            } else {
                if (owner.isAttached()) {
                    owner.getActivity().runOnUiThread(new ShowErrorToastRunnable(this));
                }
            }
        }
        
        if (owner.isAttached()) {
            owner.getActivity().runOnUiThread(new DismissDialogRunnable(this, dialog));
        }
    }
}
