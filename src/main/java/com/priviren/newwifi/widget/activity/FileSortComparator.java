/*
 * Orders LocalFile entries for the browse list in three tiers: directories before files, then
 * paths ending in AppConstants.FILE_SUFFIX before others, then names compared ignoring case.
 */
package com.priviren.newwifi.widget.activity;

import java.util.Comparator;

import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.data.LocalFile;

/**
 * Comparator for sorting files: directories first, then files ending with the
 * special suffix, then by name.
 */
final class FileSortComparator implements Comparator {
    final LocalFileBrowseActivity activity;

    FileSortComparator(LocalFileBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        LocalFile file1 = (LocalFile) obj1;
        LocalFile file2 = (LocalFile) obj2;
        boolean dir1 = file1.getFile().isDirectory();
        boolean dir2 = file2.getFile().isDirectory();
        // When only the first is a directory, 0 - 1 = -1 and it sorts first; equal flags give 0
        // and fall through to the next tier. The suffix tier below works the same way.
        int dirCompare = (dir2 ? 1 : 0) - (dir1 ? 1 : 0);
        if (dirCompare != 0) {
            return dirCompare;
        }
        boolean ext1 = file1.getFile().getAbsolutePath().endsWith(AppConstants.FILE_SUFFIX);
        boolean ext2 = file2.getFile().getAbsolutePath().endsWith(AppConstants.FILE_SUFFIX);
        int extCompare = (ext2 ? 1 : 0) - (ext1 ? 1 : 0);
        if (extCompare != 0) {
            return extCompare;
        }
        return file1.getFile().getName().compareToIgnoreCase(file2.getFile().getName());
    }
}
