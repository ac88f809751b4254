/*
 * Orders PhotoSection objects by their date field, newest first, for the sort in
 * PhotoGridAdapter.groupSections.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.Comparator;
import java.util.Date;

/**
 * Sort sections by date, newest first.
 */
final class SectionDateComparator implements Comparator {

    /**
     * owner adapter
     */
    final PhotoGridAdapter owner;

    /**
     * Initialize SectionDateComparator.
     * 
     * @param adapter
     *            Parent adapter
     */
    SectionDateComparator(PhotoGridAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        PhotoSection section1 = (PhotoSection) o1;
        PhotoSection section2 = (PhotoSection) o2;
        Date date1 = section1.date;
        Date date2 = section2.date;
        // A later date returns -1 and so sorts ahead; equal dates return 0. Both dates must be
        // non-null.
        if (date1.after(date2)) {
            return -1;
        } else {
            return date1.before(date2) ? 1 : 0;
        }
    }
}
