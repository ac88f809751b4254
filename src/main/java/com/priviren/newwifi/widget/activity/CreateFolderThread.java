/*
 * Background thread that creates a folder with the user-typed name inside MyFileMoveActivity's
 * current folder through CloudConnectionHelper. It then hands the result, the edit dialog and
 * itself to FileMoveResultRunnable on the UI thread.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.status.FileOpResult;
import com.priviren.xcloud.widget.expand.EditDialog;

final class CreateFolderThread extends Thread {
    final FolderCreateClickListener listener;
    private final EditDialog dialog;
    private final String folderName;

    CreateFolderThread(FolderCreateClickListener l, String name, EditDialog d) {
        listener = l;
        folderName = name;
        dialog = d;
    }

    @Override
    public final void run() {
        String basePath = listener.activity.currentFolder.getAbsolutePath();
        // 空路径表示默认根目录
        if (basePath.equals("")) {
            basePath = "$DEFAULT$";
        }
        // The request path is the base path, a slash, then the name. For example, base "/a" and
        // name "b" give "/a/b".
        FileOpResult result = CloudConnectionHelper.createFolder(basePath + "/" + folderName);
        // The network call runs on this thread, and only the handling of the result is posted back
        // to the UI thread.
        listener.activity.runOnUiThread(new FileMoveResultRunnable(this, dialog, result));
    }
}
