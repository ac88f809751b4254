/*
 * Event callback that disables the fragment's edit, select and menu toggles; FileListLoader passes
 * it to showMessageText along with the loading message.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.DeviceEvent;

final class DisableActionsCallback
  implements DeviceEvent
{
    final FileListLoader owner;

    DisableActionsCallback(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    @Override
    public final void onEvent()
    {
      this.owner.fragment.editToggle.setEnabled(false);
      this.owner.fragment.selectToggle.setEnabled(false);
      this.owner.fragment.menuToggle.setEnabled(false);
    }
}
