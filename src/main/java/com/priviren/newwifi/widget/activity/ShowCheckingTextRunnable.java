/*
 * Runnable that sets checkTimeText to the checking tip string resource and reads no other state.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;

final class ShowCheckingTextRunnable implements Runnable
{

    final RouterCheckRateActivity activity;

    ShowCheckingTextRunnable(RouterCheckRateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.checkTimeText.setText(R.string.router_check_tips_checking);
    }

}
