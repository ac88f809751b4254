/*
 * Shows the register_success toast, opens the welcome activity with the isShowLogin extra set to
 * true, and finishes the current activity so it is removed from the back stack.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class RegisterSuccessRunnable implements Runnable
{ 
    final InitAccountActivity activity;
    
	RegisterSuccessRunnable(InitAccountActivity activity)
	{
		this.activity = activity;
	}
    
    @Override
    public final void run() 
    {
		ToastUtils.show(this.activity.getString(R.string.register_success), 0);
		Intent intent = new Intent(this.activity, NewWifiWelcomeActivity.class);
		intent.putExtra("isShowLogin", true);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
