/*
 * Mutable holder for one speed update's status, rate and level, tied to the download-rate
 * activity.
 */
package com.priviren.newwifi.widget.activity;

final class RateCheckState
{

    final RouterCheckDownloadRateActivity activity;
    com.priviren.xcloud.g.status.TaskStatus status;
    int rate;
    int level;

    RateCheckState(RouterCheckDownloadRateActivity activity)
    {
        this.activity = activity;
    }

}
