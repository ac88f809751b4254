/*
 * UI-thread step posted after a directory-type search. It hides the header and breadcrumb bar,
 * shows the footer, and writes two numbers into emptyTextView: the value from countDirectories and
 * the rest of currentFiles.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class UpdateDirCountRunnable implements Runnable
{
    final FileListLoader owner;

    UpdateDirCountRunnable(FileListLoader paramFileListLoader)
    {
      this.owner = paramFileListLoader;
    }

    public final void run()
    {
      RemoteFileFragment localRemoteFileFragment = this.owner.fragment;
      int i = RemoteFileFragment.countDirectories(this.owner.fragment.currentFiles);
      this.owner.fragment.headerView.setVisibility(View.GONE);
      this.owner.fragment.breadcrumbBar.setVisibility(View.GONE);
      this.owner.fragment.footerView.setVisibility(View.VISIBLE);
      // The second number is the list size minus the first; for example, 10 entries with a count
      // of 3 give 3 and 7.
      String str = this.owner.fragment.getString(R.string.dir_file_count, new Object[] { Integer.valueOf(i), Integer.valueOf(this.owner.fragment.currentFiles.size() - i) });
      this.owner.fragment.emptyTextView.setText(str);
    }
}
