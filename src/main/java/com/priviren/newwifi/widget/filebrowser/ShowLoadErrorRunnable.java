/*
 * UI-thread step posted when a type search fails or is cancelled. It hides both the grid and the
 * list, switches the empty icon to the load-failed image, sets the network-error text and shows
 * both.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class ShowLoadErrorRunnable implements Runnable
{
    final FileListLoader owner;

    ShowLoadErrorRunnable(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    public final void run()
    {
      this.owner.fragment.imageGridView.setVisibility(View.GONE);
      this.owner.fragment.fileListView.setVisibility(View.GONE);
      this.owner.fragment.emptyIcon.setImageResource(R.drawable.main_devices_load_failed);
      this.owner.fragment.emptyLabel.setText(R.string.file_list_network_error);
      this.owner.fragment.emptyIcon.setVisibility(View.VISIBLE);
      this.owner.fragment.emptyLabel.setVisibility(View.VISIBLE);
    }
}
