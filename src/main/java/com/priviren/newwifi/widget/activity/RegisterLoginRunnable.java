/*
 * Logs a message, then starts an internal login with the activity's stored user name and password.
 * The RegisterStatusListener it passes decides the next step from the result.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.image.Logger;

final class RegisterLoginRunnable implements Runnable 
{
	final InitAccountActivity activity;
	
    RegisterLoginRunnable(InitAccountActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void run()
    {
		Logger.debug("REG: \u8d26\u53f7\u767b\u5f55.");
		CloudConnectionHelper.loginInternal(this.activity, this.activity.userName, this.activity.password, new RegisterStatusListener(this), null, false, false);
    }
}
