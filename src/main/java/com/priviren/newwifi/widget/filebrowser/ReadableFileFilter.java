/*
 * Listing filter that accepts an entry only when it is not hidden; FileListLoader passes it to
 * CloudConnectionHelper.listDirectory for directory loads.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.ItemFilter;
import com.priviren.xcloud.data.RemoteFile;

final class ReadableFileFilter
  implements ItemFilter
{
    final FileListLoader owner;

    ReadableFileFilter(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    @Override
    public final boolean accept(RemoteFile paramRemoteFile)
    {
      return !paramRemoteFile.isHidden();
    }
}
