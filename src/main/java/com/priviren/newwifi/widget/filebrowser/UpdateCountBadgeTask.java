/*
 * Keeps the running total in the static RemoteFileFragment.savedPosition in step with two views:
 * selectionTitle and the menu grid badge tagged menuTitles[pageSize]. While
 * RemoteFileFragment.refreshing is set, count is added and both views show the total. Otherwise
 * the total goes back to 0 and both views are hidden.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.TextView;

final class UpdateCountBadgeTask implements Runnable {
    final RemoteFileFragment owner;
    private final int count;

    UpdateCountBadgeTask(RemoteFileFragment owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public final void run() {
        if (RemoteFileFragment.refreshing) {
            // Counts add up across runs. For example, savedPosition 2 and count 3 show 5 in both
            // views.
            RemoteFileFragment.savedPosition = RemoteFileFragment.savedPosition
                    + count;
            owner.selectionTitle.setText(String
                    .valueOf(RemoteFileFragment.savedPosition));
            if (!owner.selectionTitle.isShown()) {
                owner.selectionTitle.setVisibility(View.VISIBLE);
            }

            // The badge is looked up by tag on each run and skipped when the grid holds no view
            // with that tag.
            TextView downloadCountBadge = (TextView)owner.menuGridView.findViewWithTag(
                    owner.menuTitles[RemoteFileFragment.pageSize]);
            if (downloadCountBadge != null) {
                downloadCountBadge.setText(String.valueOf(RemoteFileFragment.savedPosition));
                if (!downloadCountBadge.isShown()) {
                    downloadCountBadge.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The passed count is ignored in this branch.
            RemoteFileFragment.savedPosition = 0;
            owner.selectionTitle.setText(String.valueOf(RemoteFileFragment.savedPosition));
            if (owner.selectionTitle.isShown()) {
                owner.selectionTitle.setVisibility(View.GONE);
            }
            TextView downloadCountBadge = (TextView)owner.menuGridView.findViewWithTag(
                    owner.menuTitles[RemoteFileFragment.pageSize]);
            if (downloadCountBadge != null) {
                downloadCountBadge.setText(String.valueOf(RemoteFileFragment.savedPosition));
                if (downloadCountBadge.isShown()) {
                    downloadCountBadge.setVisibility(View.GONE);
                }
            }
        }
    }
}
