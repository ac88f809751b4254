/*
 * Dialog click handler for MyFileMoveActivity's new-folder prompt. It reads the typed name and
 * rejects an empty or invalid name with a toast. It then shows a progress dialog that cannot be
 * cancelled and starts CreateFolderThread to create the folder off the UI thread.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.widget.expand.EditDialog;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class FolderCreateClickListener implements DialogInterface.OnClickListener {
    final MyFileMoveActivity activity;

    FolderCreateClickListener(MyFileMoveActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clicks coming from any dialog that is not an EditDialog are ignored.
        if (dialog instanceof EditDialog) {
            EditDialog editDialog = (EditDialog) dialog;
            String text = editDialog.getEditText().getEditableText().toString();
            // An empty field stops here with a prompt toast, and no thread is started.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showResource(R.string.device_file_input_foler_prompt, Toast.LENGTH_SHORT);
                return;
            }

            // The name must also pass FileUtils.isValidFileName before any request is made.
            if (!FileUtils.isValidFileName(text)) {
                ToastUtils.showResource(R.string.device_file_folder_error, Toast.LENGTH_SHORT);
                return;
            }

            // A progress dialog that is already showing is reused, so repeated clicks do not stack
            // dialogs. setCancelable(false) keeps it on screen while the folder is being made.
            if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
                activity.progressDialog = ProgressDialog.showWithMessageRes(activity, R.string.device_file_folder_making);
                activity.progressDialog.setCancelable(false);
            }
            // The EditDialog goes to the thread so that the result handler on the UI thread can
            // work with it.
            new CreateFolderThread(this, text, editDialog).start();
        }
    }
}
