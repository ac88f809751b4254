/*
 * Posts the checking state, waits 1500 ms on its own thread, then posts the finished state; an
 * interrupt cuts the wait short but the finished state is still posted.
 */
package com.priviren.newwifi.widget.activity;

final class RouterCheckThread extends Thread
{

    final RouterCheckRateActivity activity;

    RouterCheckThread(RouterCheckRateActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // 显示检测中状态
        activity.postCheckProgress();
        try
        {
            Thread.sleep(1500);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // 显示结果
        activity.postCheckFinished();
    }
}
