package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class ShowProgressRunnable implements Runnable {
    final LoadDirectoryThread owner;

    ShowProgressRunnable(LoadDirectoryThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Errors while showing the dialog are ignored; createFolderDialog keeps its old value and loading
        // goes on.
        try {
            owner.activity.createFolderDialog = ProgressDialog.showWithMessageRes(owner.activity, R.string.global_loding);
        } catch (Exception e) {
            // ignored
        }
    }
}
