/*
 * Callback passed to the image adapter after a directory is loaded in image mode. With entries in
 * currentFiles it hides the empty icon and label; otherwise it hides the footer. It then shows the
 * image grid instead of the file list.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import com.priviren.xcloud.callback.DeviceEvent;

final class ShowImageListCallback implements DeviceEvent
{
    final FileListLoader owner;

    ShowImageListCallback(FileListLoader paramFileListLoader)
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
      this.owner.fragment.imageGridView.setVisibility(View.VISIBLE);
      this.owner.fragment.fileListView.setVisibility(View.GONE);
    }
}
