/*
 * Orders LocalMonthMedia groups newest first by their createDate.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.LocalMonthMedia;

import java.util.Comparator;
import java.util.Date;

final class AlbumSortComparator implements Comparator {
    final SyncedAlbumActivity activity;

    AlbumSortComparator(final SyncedAlbumActivity arg2) {
        super();
        activity = arg2;
    }

    public final int compare(final Object arg2, final Object arg3) {
        LocalMonthMedia first = (LocalMonthMedia) arg2;
        LocalMonthMedia second = (LocalMonthMedia) arg3;
        int result = 0;

        Date date1 = first.getCreateDate();
        Date date2 = second.getCreateDate();
        // A later date returns -1 so it sorts ahead, an earlier one returns 1, and equal dates
        // return 0. For example, a group dated one month after another compares as -1 and is
        // listed first.
        if (date1.after(date2)) {
            result = -1;
        } else {
            if (date1.before(date2)) {
                result = 1;
            }
        }
        return result;
    }
}
