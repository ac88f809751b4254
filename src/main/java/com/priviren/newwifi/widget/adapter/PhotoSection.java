package com.priviren.newwifi.widget.adapter;

import java.util.Date;
import java.util.List;

/**
 * Section header. Contains photos in certain month.
 */
final class PhotoSection {
    /**
     * photos in this section
     */
    List photos;
    /**
     * date of the photo that opened the section
     */
    Date date;
    /**
     * number of photos
     */
    int count;
    /**
     * year number
     */
    int year;
    /**
     * month
     */
    int month;
    /**
     * owner adapter
     */
    final PhotoGridAdapter owner;

    /**
     * Initialize PhotoSection.
     * 
     * @param adapter
     *            Parent adapter
     */
    PhotoSection(PhotoGridAdapter adapter) {
        // Fields are set by groupSections. Count stays 0 until the sections are sorted, and month
        // runs from 1 to 12.
        owner = adapter;
    }
}
