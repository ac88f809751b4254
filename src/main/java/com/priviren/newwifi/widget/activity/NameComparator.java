/*
 * Comparator for MyFileMoveNewActivity listings. Example: a directory first and a file second
 * gives 0 - 1 = -1, so the directory sorts ahead; two files give 0 and fall through to the
 * case-insensitive name comparison.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.RemoteFile;

import java.util.Comparator;

final class NameComparator implements Comparator {
    final MyFileMoveNewActivity activity;

    NameComparator(MyFileMoveNewActivity activity) {
        this.activity = activity;
    }

    // Directories first, then by name ignoring case
    @Override
    public final int compare(Object first, Object second) {
        RemoteFile firstFile = (RemoteFile) first;
        RemoteFile secondFile = (RemoteFile) second;
        int firstIsDir = firstFile.isDirectory() ? 1 : 0;
        int diff = (!secondFile.isDirectory() ? 0 : 1) - firstIsDir;
        return diff == 0 ? firstFile.getName().compareToIgnoreCase(secondFile.getName()) : diff;
    }
}
