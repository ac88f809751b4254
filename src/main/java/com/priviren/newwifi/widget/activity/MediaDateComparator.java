/*
 * Compares two local files by date, returning -1 when the first is later, 1 when it is earlier and
 * 0 when the dates are equal. The held activity is never read.
 */
package com.priviren.newwifi.widget.activity;

import java.util.Comparator;
import java.util.Date;

import com.priviren.xcloud.data.LocalFile;

final class MediaDateComparator implements Comparator
{
    final LocalAlbumsActivity activity;
    
    MediaDateComparator(LocalAlbumsActivity activity)
    {
    	this.activity = activity;
    }
    
    // Newest first.
    @Override
    public final int compare(Object object1, Object object2) 
    {
        LocalFile file1 = (LocalFile) object1;
        LocalFile file2 = (LocalFile) object2;
        Date date1 = file1.getDate();
        Date date2 = file2.getDate();
        if (date1.after(date2)) {
            return -1;
        }
        if (date1.before(date2)) {
            return 1;
        }
        return 0;
    }
}
