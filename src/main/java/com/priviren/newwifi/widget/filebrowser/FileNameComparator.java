/*
 * Orders remote files with directories first, then by name ignoring case. The difference is rhsDir
 * minus lhsDir: a directory on the left against a plain file on the right gives 0 - 1 = -1, so the
 * directory sorts first. When both are the same kind, the names decide.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.data.RemoteFile;

import java.util.Comparator;

final class FileNameComparator implements Comparator<RemoteFile> {
    final RemoteFileFragment owner;
    
    FileNameComparator(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    /**
     * compare.
     * 
     * {@inheritDoc}
     *
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(RemoteFile lhs, RemoteFile rhs) {
        boolean lhsDir = lhs.isDirectory();
        boolean rhsDir = rhs.isDirectory();
        int diff = (rhsDir ? 1 : 0) - (lhsDir ? 1 : 0);
        return diff == 0 ? lhs.getName().compareToIgnoreCase(rhs.getName()) : diff;
    }
}
