/*
 * Posts one access-statistics record to a fixed statistics address: the version, AppState's
 * channel type and a fixed platform value. UpdateUtils.reportAccess runs it on its own thread. Any
 * failure is printed and logged rather than rethrown, so the thread simply ends.
 */
package com.priviren.newwifi.update;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.image.DownloadRegistry;
import com.priviren.xcloud.image.Logger;

import java.util.HashMap;
import java.util.Map;

final class StatisticsRunnable
  implements Runnable
{
  private final String version;

  StatisticsRunnable(String paramString)
  {
    this.version = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      Map localHashMap = new HashMap();
      localHashMap.put("version", this.version);
      localHashMap.put("access", AppState.getInstance().getChannelType().getValue());
      localHashMap.put("platform", "nan");
      DownloadRegistry.post("http://www.vendor.example/app/accessStatistic.html", localHashMap);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Logger.debugWithTag("xCloud", "send reply error." + localException.getClass().getName());
    }
  }
}
