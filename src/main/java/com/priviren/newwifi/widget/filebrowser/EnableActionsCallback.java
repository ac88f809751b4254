/*
 * Event callback that turns the edit, select and menu toggles back on, undoing
 * DisableActionsCallback; FileListLoader posts it at the end of a load if the fragment is attached
 * and has an overlay view.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.DeviceEvent;

final class EnableActionsCallback
  implements DeviceEvent
{
    final FileListLoader owner;

    EnableActionsCallback(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    @Override
    public final void onEvent()
    {
      this.owner.fragment.editToggle.setEnabled(true);
      this.owner.fragment.selectToggle.setEnabled(true);
      this.owner.fragment.menuToggle.setEnabled(true);
    }
}
