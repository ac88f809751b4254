/*
 * UI-thread step posted when an other-type search returns nothing; it makes the fragment's empty
 * icon and label visible.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class ShowEmptyOtherRunnable implements Runnable
{
    final FileListLoader owner;

    ShowEmptyOtherRunnable(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    public final void run()
    {
      this.owner.fragment.emptyIcon.setVisibility(View.VISIBLE);
      this.owner.fragment.emptyLabel.setVisibility(View.VISIBLE);
    }
}
