/*
 * UI task posted by FileOperationThread when a delete does not succeed; it shows the
 * unsupported-operation message as a toast through ToastUtils.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ShowErrorToastRunnable implements Runnable {
    final FileOperationThread owner;
    
    ShowErrorToastRunnable(FileOperationThread owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        ToastUtils.showResource(R.string.err_unsupported_operation, 0);
    }
}
