/*
 * Pushes the account and logs in through the activity. On true it connects the device; on false it
 * logs a message and opens the device list.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.image.Logger;

final class RegisterPushRunnable implements Runnable 
{
	final InitAccountActivity activity;
	
    RegisterPushRunnable(InitAccountActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public final void run()
	{
		if (activity.pushAccountAndLogin()) {
			activity.connectDevice();
		} else {
            Logger.debug("REG:\u8def\u7531\u5668\u63a8\u9001\u8d26\u53f7\u5931\u8d25.");
		    activity.goToDeviceList();
		}
	}
}
