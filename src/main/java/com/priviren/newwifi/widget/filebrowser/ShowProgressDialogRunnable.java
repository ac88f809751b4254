/*
 * UI task that hides the settings button and opens an "opening" progress dialog. The dialog is
 * stored in loadingDialog so that LoadFilesCallback can dismiss it later.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class ShowProgressDialogRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    ShowProgressDialogRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Any exception is swallowed; if the dialog call throws, loadingDialog keeps its previous
        // value.
        try {
            owner.settingsButton.setVisibility(View.GONE);
            owner.loadingDialog = ProgressDialog.showWithMessageRes(owner.getActivity(),
                R.string.lb_opening);
        } catch (Exception e) {
            // do nothing
        }
    }
}
