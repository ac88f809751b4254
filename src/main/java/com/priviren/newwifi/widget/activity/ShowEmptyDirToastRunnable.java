/*
 * Shows a short toast from the str_open_directory_false format string with the failed folder's
 * name as its argument; DirectoryListThread posts it when loading throws.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Shows an error toast when the directory fails to load.
 */
final class ShowEmptyDirToastRunnable implements Runnable {
    final DirectoryListThread task;

    ShowEmptyDirToastRunnable(DirectoryListThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        String message = task.activity.getString(R.string.str_open_directory_false);
        // folder is non-null here, since DirectoryListThread returns before any work when it is
        // null.
        String str = String.format(message, task.folder.getFile().getName());
        int duration = 0;
        ToastUtils.show(str, duration);
    }
}
