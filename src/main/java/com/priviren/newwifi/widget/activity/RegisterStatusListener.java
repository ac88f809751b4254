/*
 * Decides the step after the internal login. SUCCESS_NOT_CONNECTED starts the activity's connect
 * thread; every other result, named or not, runs the activity's initial UI task.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.ResponseCallback;
import com.priviren.xcloud.status.LoginResult;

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
		// The named failure cases behave exactly like default, so a new result needs its own case
		// only if it should also connect.
		switch (result) {
			case SUCCESS_NOT_CONNECTED:
				activity.activity.startConnectThread();
				break;
			case FAILED_USERNAME_PASSWORD_ERROR:
			    activity.activity.runInitUiTask();
				break;
			case FAILED_NET_ERROR:
			    activity.activity.runInitUiTask();
				break;
			case FAILED_OTHER:
			    activity.activity.runInitUiTask();
				break;
			default:
			    activity.activity.runInitUiTask();
				break;
		}
    }
}
