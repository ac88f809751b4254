/*
 * UI-thread step that reports the end of a load and does nothing when the load succeeded. On
 * failure it shows a toast made from the folder_loaded string and the directory name. It then
 * labels the settings button with retry text if the device manager is still connected, or with the
 * router-settings text otherwise.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ReportLoadResultRunnable
  implements Runnable
{
    private final boolean succeeded;
    
    final FileListLoader owner;

    ReportLoadResultRunnable(FileListLoader paramFileListLoader, boolean paramBoolean)
    {
      this.owner = paramFileListLoader;
      this.succeeded = paramBoolean;
    }

    public final void run()
    {
      if (!this.succeeded)
      {
        ToastUtils.show(this.owner.fragment.getString(R.string.folder_loaded, new Object[] { this.owner.directory.getName() }), 0);
        if (this.owner.fragment.deviceManager.isConnected())
        {
          this.owner.fragment.settingsButton.setVisibility(View.VISIBLE);
          this.owner.fragment.settingsButton.setText(this.owner.fragment.getActivity().getString(R.string.file_list_retry));
        }
        else
        {
          // Only the label changes in this case; the button's visibility is left as it was.
          this.owner.fragment.settingsButton.setText(this.owner.fragment.getActivity().getString(R.string.router_settings_link));
        }
      }
    }
}
