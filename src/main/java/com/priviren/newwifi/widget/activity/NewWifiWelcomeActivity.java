/*
 * Runs the welcome screen, which checks whether the phone is on Wi-Fi behind a cloud router and
 * sends the user on to a guide, a login or registration screen, or router management. A
 * check-network tap on Wi-Fi shows a progress dialog and runs CloudRouterLookupTask on a new
 * thread, and without Wi-Fi it posts the guide task. The static helpers retry network queries up
 * to maxRetries times and post each router outcome to the UI thread through small task objects.
 * The back key must be pressed twice within about three seconds to exit.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.d.response.LoginResponse;
import com.priviren.xcloud.d.response.LoginResult;
import com.priviren.xcloud.d.response.WanInfoResponse;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.Timer;

public class NewWifiWelcomeActivity extends BaseNewWiFiActivity implements View.OnClickListener
{
	TextView loginLinkView;
	ProgressDialog progressDialog;

	/**
	 * Upper bound on attempts in both query helpers. With 3, each query is tried at most three
	 * times.
	 */
	int maxRetries = 3;
	/**返回键按下次数*/
	int backPressCount = 0;
	private Button checkNetworkButton;
	private boolean showLogin;
	String loginName;
	/**
	 * Timer that schedules the back-press reset, and onDestroy cancels it.
	 */
	private Timer exitTimer = new Timer();

	/**
	 * 多次尝试获取外网连接状态，成功即返回
	 */
	static WanInfoResponse checkConnectionStatus(NewWifiWelcomeActivity activity, Context context, String address)
	{
		int attempt = 0;
		WanInfoResponse result = null;
		// Stops at the first successful response, and otherwise returns the last failed one after
		// maxRetries attempts.
		while (attempt < activity.maxRetries)
		{
			result = CloudConnectionHelper.queryConnectionStatus(context, address);
			if (result.isSuccess())
			{
				break;
			}
			attempt++;
			Logger.debugWithTag("xCloud",
					"REG:\u83b7\u53d6\u5916\u7f51\u8fde\u63a5\u72b6\u6001 = \u7b2c " + attempt + "\u6b21");
		}
		return result;
	}

	/**
	 * 无Wifi时执行操作
	 */
	final void handleNoWifi()
	{
		runOnUiThread(new OpenGuideTask(this));
	}

	static void handleCloudRouter(NewWifiWelcomeActivity activity, Device device)
	{
		activity.runOnUiThread(new OpenRouterManagerTask(activity, device));
	}

	/**
	 * 记录登录账号并打开登录界面
	 */
	static void openLogin(NewWifiWelcomeActivity activity, String loginName)
	{
		activity.loginName = loginName;
		// Reuses the login link click handler, so the stored name travels in the intent extras.
		activity.onClick(activity.loginLinkView);
	}

	/**
	 * 多次尝试广播查询路由器已登录账号，得到明确结果即返回
	 */
	static LoginResponse checkLoginAccount(NewWifiWelcomeActivity activity, Context context, String address)
	{
		int attempt = 0;
		LoginResponse result = null;
		// Returns early only on a success whose result is not logged in, logged in, or a parameter
		// error. Any other success is retried like a failure.
		while (attempt < activity.maxRetries)
		{
			result = CloudConnectionHelper.queryLoginAccount(context, address);
			if (result.isSuccess())
			{
				LoginResult state = result.getResult();
				if (state == LoginResult.TYPE_NOT_LOGIN || state == LoginResult.TYPE_LOGGED
						|| state == LoginResult.TYPE_PARAM_ERROR)
				{
					return result;
				}
			}
			attempt++;
			Logger.debugWithTag("xCloud",
					"REG:\u5e7f\u64ad\u67e5\u8be2\u8def\u7531\u5668\u5df2\u767b\u5f55\u8d26\u53f7 = \u7b2c " + attempt
					+ "\u6b21");
		}
		return result;
	}

	static void handleLoggedRouter(NewWifiWelcomeActivity activity, Device device)
	{
		activity.runOnUiThread(new OpenRegisterTask(activity, device));
	}

	static void handleNotCloudRouter(NewWifiWelcomeActivity activity)
	{
		activity.runOnUiThread(new NotCloudRouterTask(activity));
	}

	static void resetBackPressCount(NewWifiWelcomeActivity activity)
	{
		activity.backPressCount = 0;
	}

	@Override
	public void onBackPressed()
	{
		// The first press only warns and arms a 3000 ms timer task. Any press before the count is
		// reset exits the app.
		if (backPressCount == 0)
		{
			ToastUtils.showResource(R.string.prompt_press_again_to_exit, Toast.LENGTH_SHORT);
			backPressCount++;
			exitTimer.schedule(new WelcomeTimerTask(this), 3000);
		}
		else
		{
			NetworkUtils.exitApp(this, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check_network:
			Logger.debug("REG:检测网络连接状态.");
			/*判断当前网络是否为WiFi*/
			if(appManager.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI) {
                // Closes an earlier dialog before showing a new one, so repeated taps do not stack
                // dialogs.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = ProgressDialog.showWithMessage(this, getString(R.string.dl_message_cloud_router));
                Logger.debug("REG:检测是否为云路由.");
                WelcomeRouterCheck welcomeRouterCheck = new WelcomeRouterCheck(this);
                // The lookup runs off the UI thread and receives the dialog so it can be closed
                // when done.
                new Thread(new CloudRouterLookupTask(this,welcomeRouterCheck,progressDialog)).start();
			} else {
				handleNoWifi();
			}
			break;
		case R.id.tv_login_expand:
			Intent loginIntent = new Intent(this, LoginDialogActivity.class);
			// The login name is added only when one is known, either from the launching intent or
			// from openLogin.
			if (!TextUtils.isEmpty(loginName)) {
				loginIntent.putExtra("loginName", loginName);
			}
			startActivity(loginIntent);
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_welcome);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// When the launching intent asks for login, the login screen opens right after setup.
			showLogin = intent.getBooleanExtra("isShowLogin", false);
			if (showLogin) {
				loginName = intent.getStringExtra("loginName");
			}
		}
        this.checkNetworkButton = ((Button)findViewById(R.id.btn_check_network));
        this.loginLinkView = ((TextView)findViewById(R.id.tv_login_expand));

		this.checkNetworkButton.setOnClickListener(this);
		this.loginLinkView.setOnClickListener(this);

		if (showLogin) {
			this.onClick(loginLinkView);
		}

	}

	@Override
	protected void onDestroy() {
		// Cancels the back-press timer so a scheduled reset cannot run after the activity is gone.
		exitTimer.cancel();
		super.onDestroy();
	}

}
