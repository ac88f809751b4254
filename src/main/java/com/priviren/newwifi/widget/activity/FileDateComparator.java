/*
 * Comparator for MyFileMoveActivity listings that puts directories before files. It orders items
 * of the same kind by their create-date strings, parsed with the shared date-time format.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.constants.DateFormats;
import com.priviren.xcloud.data.RemoteFile;

import java.util.Comparator;
import java.util.Date;

final class FileDateComparator implements Comparator {
    final MyFileMoveActivity activity;

    FileDateComparator(MyFileMoveActivity activity) {
        this.activity = activity;
    }

    // Directories first; items of the same kind newest first
    private static int compareItems(RemoteFile first, RemoteFile second) {
        int result = 0;
        // For two items of the same kind the result is second's date compared to first's, so the
        // newer item sorts first. Example: if either date fails to parse, the exception is printed
        // and the result stays 0, so the pair counts as equal.
        if (first.isDirectory() && second.isDirectory() || !first.isDirectory() && !second.isDirectory()) {
            try {
                Date firstDate = DateFormats.dateTimeFormat.parse(first.getCreateDate());
                result = DateFormats.dateTimeFormat.parse(second.getCreateDate()).compareTo(firstDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (first.isDirectory() && !second.isDirectory()) {
            result = -1;
        } else if (!first.isDirectory() && second.isDirectory()) {
            result = 1;
        }
        return result;
    }

    @Override
    public final int compare(Object first, Object second) {
        return compareItems((RemoteFile) first, (RemoteFile) second);
    }
}
