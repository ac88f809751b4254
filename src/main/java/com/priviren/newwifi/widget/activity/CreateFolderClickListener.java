/*
 * Reads a folder name from the dialog's text field and checks it. On a valid name it shows a
 * progress dialog that cannot be cancelled and starts a CreateFolderThread2 to create the folder
 * off the UI thread. The activity's loadingDialog3 is shared with CreateFolderResultRunnable,
 * which dismisses it when the result arrives.
 */
package com.priviren.newwifi.widget.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.priviren.newwifi.R;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class CreateFolderClickListener implements View.OnClickListener {
    final MyFileMoveNewActivity activity;
    private final EditText input;
    private final AlertDialog dialog;

    CreateFolderClickListener(MyFileMoveNewActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String name = input.getText().toString();
        // The dialog is dismissed before any check, so an empty or invalid name closes it and only
        // shows a toast.
        dialog.dismiss();
        if (!TextUtils.isEmpty(name)) {
            if (!FileUtils.isValidFileName(name)) {
                ToastUtils.showResource(R.string.folder_name_invalid, 0);
            } else {
                // A loading dialog that is already showing is reused rather than stacked with a
                // second one.
                if (activity.loadingDialog3 == null || !activity.loadingDialog3.isShowing()) {
                    activity.loadingDialog3 = ProgressDialog.showWithMessageRes(activity, R.string.folder_creating);
                    activity.loadingDialog3.setCancelable(false);
                }
                new CreateFolderThread2(this, name).start();
            }
        } else {
            ToastUtils.showResource(R.string.folder_name_empty, 0);
        }
    }
}
