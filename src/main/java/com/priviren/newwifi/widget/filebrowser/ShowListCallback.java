/*
 * Callback passed to the list adapter after a search for any non-image type. With entries in
 * currentFiles it hides the empty icon and label; otherwise it hides the footer. It then shows the
 * file list instead of the image grid.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import com.priviren.xcloud.callback.DeviceEvent;

final class ShowListCallback implements DeviceEvent
{
    final FileListLoader owner;

    ShowListCallback(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    @Override
    public final void onEvent()
    {
      if (this.owner.fragment.currentFiles.size() > 0)
      {
        this.owner.fragment.emptyIcon.setVisibility(View.INVISIBLE);
        this.owner.fragment.emptyLabel.setVisibility(View.INVISIBLE);
      }
      else
      {
        this.owner.fragment.footerView.setVisibility(View.GONE);
      }
      this.owner.fragment.imageGridView.setVisibility(View.GONE);
      this.owner.fragment.fileListView.setVisibility(View.VISIBLE);
    }
}
