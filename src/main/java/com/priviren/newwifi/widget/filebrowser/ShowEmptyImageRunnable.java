/*
 * UI-thread step posted when an image-type search returns nothing; it hides the image grid and
 * shows the empty icon and label in its place.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class ShowEmptyImageRunnable implements Runnable
{
    final FileListLoader owner;

    ShowEmptyImageRunnable(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    public final void run()
    {
      this.owner.fragment.imageGridView.setVisibility(View.GONE);
      this.owner.fragment.emptyIcon.setVisibility(View.VISIBLE);
      this.owner.fragment.emptyLabel.setVisibility(View.VISIBLE);
    }
}
