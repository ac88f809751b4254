/*
 * UI-thread step posted when a video-type search returns nothing; it makes the fragment's empty
 * icon and label visible.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class ShowEmptyVideoRunnable implements Runnable
{
    final FileListLoader owner;

    ShowEmptyVideoRunnable(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    public final void run()
    {
      this.owner.fragment.emptyIcon.setVisibility(View.VISIBLE);
      this.owner.fragment.emptyLabel.setVisibility(View.VISIBLE);
    }
}
