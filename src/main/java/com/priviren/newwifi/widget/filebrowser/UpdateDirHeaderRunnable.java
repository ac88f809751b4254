/*
 * UI-thread step posted after a directory is listed in directory mode. It shows the footer with
 * the countDirectories value and the remaining entries, so 5 entries with a count of 2 give 2 and
 * 3. The header and breadcrumb bar are left as they are.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class UpdateDirHeaderRunnable implements Runnable
{
    final FileListLoader owner;

    UpdateDirHeaderRunnable(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    public final void run()
    {
      RemoteFileFragment localRemoteFileFragment = this.owner.fragment;
      int i = RemoteFileFragment.countDirectories(this.owner.fragment.currentFiles);
      this.owner.fragment.footerView.setVisibility(View.VISIBLE);
      String str = this.owner.fragment.getString(R.string.dir_file_count, new Object[] { Integer.valueOf(i), Integer.valueOf(this.owner.fragment.currentFiles.size() - i) });
      this.owner.fragment.emptyTextView.setText(str);
    }
}
