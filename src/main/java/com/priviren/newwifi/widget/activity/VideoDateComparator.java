/*
 * Orders LocalFile items by getDate with the newest first.
 */
package com.priviren.newwifi.widget.activity;

import java.util.Comparator;
import java.util.Date;

import com.priviren.xcloud.data.LocalFile;

/**
 * Comparator for sorting LocalFile items by date (newest first).
 */
final class VideoDateComparator implements Comparator {
    final LocalVideosActivity activity;

    VideoDateComparator(LocalVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        LocalFile file1 = (LocalFile) obj1;
        LocalFile file2 = (LocalFile) obj2;
        Date date1 = file1.getDate();
        Date date2 = file2.getDate();
        // A file dated later than the other returns -1 and sorts ahead; equal dates give 0, and a
        // null date throws NullPointerException.
        if (date1.after(date2)) {
            return -1;
        }
        if (date1.before(date2)) {
            return 1;
        }
        return 0;
    }
}
