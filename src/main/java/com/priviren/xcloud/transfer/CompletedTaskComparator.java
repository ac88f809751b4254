/*
 * Orders DownloadTask objects by name in reverse string order, so Z comes before A; other element
 * types throw ClassCastException.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.data.DownloadTask;

import java.util.Comparator;

final class CompletedTaskComparator implements Comparator
{
  @Override
  public final int compare(Object o1, Object o2)
  {
    DownloadTask d1 = (DownloadTask)o1;
    DownloadTask d2 = (DownloadTask)o2;
    return d2.getName().compareTo(d1.getName());
  }
}
