/*
 * Shows the header and breadcrumb bar unless the current directory's path is the literal
 * "$DEFAULT$". It then sets the empty-folder text with both counts at zero.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class ShowDefaultPathTask implements Runnable {
    final RemoteFileFragment owner;

    ShowDefaultPathTask(RemoteFileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // currentDirectory must not be null. These views are only ever made visible here, never
        // hidden.
        if (!"$DEFAULT$"
                .equals(owner.currentDirectory.getAbsolutePath())) {
            owner.headerView.setVisibility(View.VISIBLE);
            owner.breadcrumbBar.setVisibility(View.VISIBLE);
        }

        String emptyText = owner.getString(R.string.msg_folder_empty, 0, 0);

        owner.emptyTextView.setText(emptyText);
    }
}
