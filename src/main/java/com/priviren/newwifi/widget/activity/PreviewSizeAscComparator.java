/*
 * Sorts camera sizes by width plus height, smallest first; 640x480 against 1280x720 returns -880,
 * so 640x480 comes first.
 */
package com.priviren.newwifi.widget.activity;

import android.hardware.Camera;

import java.util.Comparator;

final class PreviewSizeAscComparator
  implements Comparator<Camera.Size>
{
  final NewWifiCameraActivity activity;

  PreviewSizeAscComparator(NewWifiCameraActivity capture)
  {
    this.activity = capture;
  }

  public final int compare(Camera.Size a, Camera.Size b)
  {
    return a.width - b.width + a.height - b.height;
  }
}
