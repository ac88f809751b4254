/*
 * Item filter for LoadDirectoryThread's root listing. Files always pass, and a directory is
 * dropped when its normalized absolute path is in the activity's selectedPaths.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.ItemFilter;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.image.FileUtils;

final class ExcludeChildDirFilter implements ItemFilter {
    final LoadDirectoryThread owner;

    ExcludeChildDirFilter(LoadDirectoryThread owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(RemoteFile file) {
        return !file.isDirectory() || !owner.activity.selectedPaths.contains(FileUtils.normalizePath(file.getAbsolutePath()));
    }
}
