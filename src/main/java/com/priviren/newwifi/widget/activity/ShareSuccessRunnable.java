/*
 * UI-thread handler for a successful share: shows the success toast and closes the progress dialog
 * from ShareResultRunnable.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ShareSuccessRunnable implements Runnable
{

    final ShareResultCallback parent;
    private final ProgressDialog dialog;

    ShareSuccessRunnable(ShareResultCallback shareResultCallback, ProgressDialog proDlg)
    {
        parent = shareResultCallback;
        dialog = proDlg;
    }

    @Override
    public final void run()
    {
        ToastUtils.show(parent.parent.activity.getString(R.string.wb_share_succ), Toast.LENGTH_SHORT);
        // A null or already hidden dialog is left alone.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

}
