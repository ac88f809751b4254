/*
 * Runs on the handler's thread after a check finishes. It dismisses the progress dialog if it is
 * still showing, then reacts to the thread's status with a dialog or a toast.
 */
package com.priviren.newwifi.update;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class CheckResultRunnable
        implements Runnable
{
    final CheckThread thread;

    CheckResultRunnable(CheckThread paramCheckThread)
    {
        this.thread = paramCheckThread;
    }

    @Override
    public final void run()
    {
        if ((this.thread.owner.progressDialog != null) && (this.thread.owner.progressDialog.isShowing()))
            this.thread.owner.progressDialog.dismiss();
        switch (this.thread.status)
        {
            // When the app is already up to date, a silent check shows nothing; otherwise the
            // is-latest dialog appears.
            case IS_LATEST_STATUS:
                if (!this.thread.silent)
                    UpdateUtils.showMandatoryUpdateDialog(this.thread.context, this.thread.owner.callback);
                break;
            // An available update is announced even for silent checks, because the silent flag is
            // not consulted here.
            case NEED_UPDATE_STATUS:
                UpdateUtils.showUpdateDialog(this.thread.context, this.thread.owner.callback);
                break;
            case NETWORK_ERROR:
                // Network errors produce a toast only for non-silent checks.
                if (!this.thread.silent)
                    ToastUtils.showResource(R.string.update_check_network_error, 0);
                break;
            default:
                break;
        }
    }
}
