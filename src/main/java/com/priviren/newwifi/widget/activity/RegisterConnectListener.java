/*
 * Logs a login result and posts a RegisterStatusHandler carrying it to the activity's UI thread,
 * where the result picks the next step.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.ResponseCallback;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.LoginResult;

final class RegisterConnectListener implements ResponseCallback 
{
	final InitAccountActivity activity;
	
    RegisterConnectListener(InitAccountActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void onResponse(LoginResult result)
    {
		Logger.debug("REG: \u8fde\u63a5\u8bbe\u5907\u7ed3\u679c = " + result);
		activity.runOnUiThread(new RegisterStatusHandler(this, result));
    }
}
