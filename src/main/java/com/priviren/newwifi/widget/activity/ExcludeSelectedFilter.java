/*
 * Filter for LoadRootThread's listing. It keeps every file and drops a directory whose
 * unnormalized absolute path is in the activity's remoteFileList.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.ItemFilter;
import com.priviren.xcloud.data.RemoteFile;

final class ExcludeSelectedFilter implements ItemFilter {
    final LoadRootThread owner;

    ExcludeSelectedFilter(LoadRootThread owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(RemoteFile file) {
        return !file.isDirectory() || !owner.activity.remoteFileList.contains(file.getAbsolutePath());
    }
}
