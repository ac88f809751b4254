/*
 * Posts and cancels status-bar notifications that, when tapped, bring the app's current activity
 * back to the front.
 */
package com.priviren.xcloud.image;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.AppState;

public final class NotificationUtil {
	public static void cancelNotification(Context context, int id){
		// Ids of zero or below are ignored, matching showNotification, which never posts them.
		if (id > 0){
			NotificationManager notificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationMgr.cancel(id);
		}
	}
	
	public static void showNotification(Context context, String tickerMsg, String contentMsg, 
			int id, boolean sound, int icon){
		if(context != null && tickerMsg != null && contentMsg != null && id > 0) {
			NotificationManager notificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			Notification notification = new Notification(icon, tickerMsg, System.currentTimeMillis());
			
			// The notification is ongoing, so the user cannot swipe it away. Lights are always
			// requested; sound is added only when asked for.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			
			if (sound){
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			
			Intent intent = new Intent(Intent.ACTION_MAIN);
			
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			
			Class activityClass = null;
			
			// The target is the activity AppState currently holds, falling back to the calling
			// context's own class when there is none.
			if(AppState.getInstance().getActivity() != null) {
				activityClass = AppState.getInstance().getActivity().getClass();
			}
			
			if(activityClass != null) {
				intent.setClass(context, activityClass);
			} else {
				intent.setClass(context, context.getClass());
			}
			
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and updates
			// it instead of creating another.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			notification.setLatestEventInfo(context, tickerMsg, contentMsg, contentIntent);
			
			notificationMgr.notify(id, notification);
		}
	}
}
