/*
 * Orders CameraBestSize entries by the sum of picture width and height, largest first.
 */
package com.priviren.newwifi.widget.activity;

import java.util.Comparator;

final class CameraSizeItemComparator implements Comparator<CameraBestSize>
{
  final NewWifiCameraActivity activity;

  CameraSizeItemComparator(NewWifiCameraActivity capture)
  {
    this.activity = capture;
  }

  public final int compare(CameraBestSize a, CameraBestSize b)
  {
    // For a at 640x480 and b at 1280x720 this returns 640 + 240 = 880, which is positive, so b
    // sorts ahead of a.
    return b.picSize.width - a.picSize.width + b.picSize.height - a.picSize.height;
  }
}
