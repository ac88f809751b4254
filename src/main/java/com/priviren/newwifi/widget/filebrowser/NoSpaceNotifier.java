/*
 * Posted by FileOperationThread2 to the UI thread when the cloud request reports no free disk
 * space. It shows a toast and closes the progress dialog, because that path skips
 * FinishTaskUiUpdater.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class NoSpaceNotifier implements Runnable {
    final FileOperationThread2 owner;

    NoSpaceNotifier(FileOperationThread2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtils.showResource(R.string.space_not_enough, Toast.LENGTH_SHORT);
        if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
            owner.owner.progressDialog.dismiss();
        }
    }
}
