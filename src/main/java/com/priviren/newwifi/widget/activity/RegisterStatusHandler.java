/*
 * Chooses the next step of account setup on the UI thread from a login result. Five results update
 * the task manager with the app settings and then pass the result to handleLoginResult. Username
 * or password errors, network errors, no free time and any unlisted result open the device list
 * instead.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.status.LoginResult;

final class RegisterStatusHandler implements Runnable 
{
	final RegisterConnectListener activity;
	private final LoginResult status;
	
	RegisterStatusHandler(RegisterConnectListener activity, LoginResult status)
	{
		this.activity = activity;
		this.status = status;
	}
	
	@Override
	public final void run()
	{
		switch (status) {
		// The two success results do not set the logged-in flag here. An exception from the task
		// update is only printed, so handleLoginResult still runs.
		case SUCCESS_AND_CONNECTED:
			try {
				TaskManager.getInstance(activity.activity).updateTask(activity.activity.appManager.getSetting());
		    } catch (Exception e) {
				e.printStackTrace();
		    }
			activity.activity.handleLoginResult(status);
			break;
		case SUCCESS_NOT_CONNECTED:
			try {
				TaskManager.getInstance(activity.activity).updateTask(activity.activity.appManager.getSetting());
		    } catch (Exception e) {
				e.printStackTrace();
		    }
			activity.activity.handleLoginResult(status);
			break;
		case FAILED_USERNAME_PASSWORD_ERROR:
			activity.activity.goToDeviceList();
			break;
		// These failure results set the logged-in flag before the task update. If either call
		// throws, the exception is printed and handleLoginResult is still called.
		case FAILED_NO_DEVICE:
			try {
			    activity.activity.appManager.setLoggedIn(true);
				TaskManager.getInstance(activity.activity).updateTask(activity.activity.appManager.getSetting());
			} catch (Exception e) {
			    e.printStackTrace();
		    }
			activity.activity.handleLoginResult(status);
			break;
		case FAILED_CONNECT_DEVICE:
			try {
			    activity.activity.appManager.setLoggedIn(true);
				TaskManager.getInstance(activity.activity).updateTask(activity.activity.appManager.getSetting());
			} catch (Exception e) {
			    e.printStackTrace();
			}
			activity.activity.handleLoginResult(status);
			break;
		case FAILED_NET_ERROR:
			activity.activity.goToDeviceList();
			break;
		// Sets the logged-in flag and updates tasks like the failure results above, but then opens
		// the device list instead of calling handleLoginResult.
		case FAILED_NO_FREE_TIME:
			try {
			    activity.activity.appManager.setLoggedIn(true);
				TaskManager.getInstance(activity.activity).updateTask(activity.activity.appManager.getSetting());
			} catch (Exception e) {
			    e.printStackTrace();
			}
			activity.activity.goToDeviceList();
			break;
		case FAILED_MULTI_ONLINE_DEVICE:
			try {
			    activity.activity.appManager.setLoggedIn(true);
				TaskManager.getInstance(activity.activity).updateTask(activity.activity.appManager.getSetting());
			} catch (Exception e) {
			    e.printStackTrace();
			}
			activity.activity.handleLoginResult(status);
			break;
		default:
		    activity.activity.goToDeviceList();
			break;
		}
	}
}
