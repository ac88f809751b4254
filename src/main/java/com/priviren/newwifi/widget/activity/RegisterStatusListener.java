package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.ResponseCallback;
import com.priviren.xcloud.status.LoginResult;

/**
 * Maps the login result to one of two outcomes.
 */
final class RegisterStatusListener implements ResponseCallback 
{
    final RegisterLoginRunnable activity;
	
    RegisterStatusListener(RegisterLoginRunnable activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void onResponse(LoginResult result)
    {
		switch (result) {
			// Only SUCCESS_NOT_CONNECTED takes the first path.
			case SUCCESS_NOT_CONNECTED:
				InitAccountActivity.access$1400(activity.activity);
				break;
			// Every failure, and any other result, takes the same second path.
			case FAILED_USERNAME_PASSWORD_ERROR:
			    InitAccountActivity.access$1500(activity.activity);
				break;
			case FAILED_NET_ERROR:
			    InitAccountActivity.access$1500(activity.activity);
				break;
			case FAILED_OTHER:
			    InitAccountActivity.access$1500(activity.activity);
				break;
			default:
			    InitAccountActivity.access$1500(activity.activity);
				break;
		}
    }
}
