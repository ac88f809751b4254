/*
 * Compares two month albums by their creation date, giving -1 when the first is later, 1 when it
 * is earlier and 0 when the dates are equal. It only casts its two arguments and never reads the
 * activity it holds.
 */
package com.priviren.newwifi.widget.activity;

import java.util.Comparator;
import java.util.Date;

import com.priviren.xcloud.data.LocalMonthMedia;

final class AlbumDateComparator implements Comparator
{
    final LocalAlbumsActivity activity;
    
	AlbumDateComparator(LocalAlbumsActivity activity)
	{
		this.activity = activity;
	}
	
	// Newest first.
	@Override
	public final int compare(Object object1, Object object2)
    {
		LocalMonthMedia media1 = (LocalMonthMedia) object1;
        LocalMonthMedia media2 = (LocalMonthMedia) object2;
        Date date1 = media1.getCreateDate();
        Date date2 = media2.getCreateDate();
        // Equal dates fall through both checks to 0. A null date on the first album throws from
        // after.
        if (date1.after(date2)) {
            return -1;
        }
        if (date1.before(date2)) {
            return 1;
        }
        return 0;
    }
}
