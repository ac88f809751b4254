/*
 * UI-thread step posted when the connected device's disk is read-only; it shows the empty icon and
 * label and sets the label to the no-storage hint text.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class ShowEmptyHintRunnable implements Runnable
{
    final FileListLoader owner;

    ShowEmptyHintRunnable(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    public final void run()
    {
      this.owner.fragment.emptyIcon.setVisibility(View.VISIBLE);
      this.owner.fragment.emptyLabel.setVisibility(View.VISIBLE);
      this.owner.fragment.emptyLabel.setText(R.string.no_storage_hint);
    }
}
