/*
 * Runnable that writes the finished-check tip into checkTimeText, formatted with the activity's
 * checkResultText as its only argument.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;

final class ShowCheckedTextRunnable implements Runnable
{

    final RouterCheckRateActivity activity;

    ShowCheckedTextRunnable(RouterCheckRateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        String formatText = activity.getString(R.string.router_check_tips_finished, activity.checkResultText);
        activity.checkTimeText.setText(formatText);
    }

}
