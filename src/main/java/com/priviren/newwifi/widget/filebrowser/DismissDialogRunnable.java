/*
 * UI-thread task posted by FileOperationThread to close its progress dialog after the delete
 * attempt ends; a null dialog is simply skipped.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.widget.expand.ProgressDialog;

final class DismissDialogRunnable implements Runnable {
    final FileOperationThread owner;
    
    private final ProgressDialog dialog;
    
    DismissDialogRunnable(FileOperationThread owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.dialog = progressDialog;
    }
    
    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
