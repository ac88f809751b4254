/*
 * Startup connection attempt for WelcomeActivity. It scans the LAN for devices on this thread and
 * logs in to the first one found as root. It then either schedules navigation with
 * scheduleNavigate(0, false) or finishes the activity.
 */
package com.priviren.newwifi.widget.activity;

import java.util.List;
import com.priviren.xcloud.auth.AuthHelper;
import com.priviren.xcloud.auth.LoginResult;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.transfer.OnlineDeviceManager;

final class WelcomeConnectThread extends Thread {
    final WelcomeActivity activity;

    WelcomeConnectThread(WelcomeActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        Device device;
        OnlineDeviceManager onlineDeviceManager = OnlineDeviceManager.getInstance();
        // This scan blocks the thread. A null result would throw at the isEmpty call below and end
        // the thread.
        List list = onlineDeviceManager.scanLanDevices(activity.getApplicationContext(), false,
                null);

        // If no device is found, only a console message is printed; the activity is neither
        // navigated nor finished here.
        if (list.isEmpty()) {
            System.out.println("没有找到设备");
        } else {
            if (list.isEmpty()) {
                System.out.println("没有设备");
            } else {
                // Only the first device in the list is tried.
                device = (Device) list.get(0);
                LoginResult result = AuthHelper.authenticate(activity, device, "root",
                        AuthHelper.encode("<PASSWORD>"));

                if (result == LoginResult.TYPE_SUCCESS) {
                    activity.scheduleNavigate(0, false);
                } else {
                    // Any result other than TYPE_SUCCESS finishes the welcome activity.
                    System.out.println("连接失败");
                    activity.finish();
                }
            }
        }
    }
}
