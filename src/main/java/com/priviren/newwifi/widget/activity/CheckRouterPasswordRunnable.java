/*
 * Checks a router password typed in RouterManagerPWActivity: it encrypts the text, has
 * AccountBinder verify and save it, asks whether the router already has a bound account, then
 * waits briefly and posts both results to the UI thread.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.update.AccountBinder;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.d.response.LoginResponse;
import com.priviren.xcloud.image.Logger;

final class CheckRouterPasswordRunnable implements Runnable
{

    final RouterManagerPWActivity activity;
    private final String password;

    CheckRouterPasswordRunnable(RouterManagerPWActivity activity, String value)
    {
        this.activity = activity;
        password = value;
    }

    @Override
    public final void run()
    {
        Logger.debug("REG:检测路由器密码是否正确.");

        // 加密密码
        String encryptPW = CloudConnectionHelper.desEncrypt(password);
        // pwOnly is the verifyAndSave result and travels to PwQueryResultTask together with the
        // login response.
        boolean pwOnly = AccountBinder.getInstance().verifyAndSave(activity.getApplicationContext(), activity.router, null,
                encryptPW);

        // 检测是否已绑定
        LoginResponse response = activity.queryLoginAccount(activity.getApplicationContext(), activity.router.getRouterId());
        Logger.debug("REG:检测路由器是否已绑定账号 -- " + response);

        // 加等待时间
        try
        {
            // Fixed 800 ms pause, so this belongs on a worker thread; an interrupt only prints the
            // stack trace and the result is still posted.
            Thread.sleep(800);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        // 显示结果
        activity.runOnUiThread(new PwQueryResultTask(this, pwOnly, response));
    }

}
