/*
 * Background loop that polls the router's connected-device list through the activity's
 * storageHelper while the activity's scanning flag is true. On each success it marks the device
 * whose MAC matches this phone's MAC as host, posts DeviceCountUpdater to the UI thread and gives
 * the list to the adapter. Three failures in a row call stopScan, clear the busy flag and post
 * DeviceListErrorShower. The pause between polls is 1 second until the first success and 30
 * seconds after it.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.d.router.model.RouterConnectDeviceNew;
import com.priviren.xcloud.d.router.model.RouterConnectedDeviceNewList;
import com.priviren.xcloud.image.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

final class DeviceListPollThread extends Thread {
    final MyDeviceManagementActivity activity;

    DeviceListPollThread(MyDeviceManagementActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        int failCount = 0;
        // The loading popup opens only when the empty view exists, is not already shown and the
        // activity is not busy. The busy flag is set before the popup is shown.
        if (activity.emptyView != null && !activity.emptyView.isShown() && !activity.busy) {
            activity.setBusy(true);
            activity.showPopup(activity.getString(R.string.device_list_loading), new PollNoopCallback(this));
        }

        activity.scanIntervalMs = 1000;

        while (activity.scanning) {
            RouterConnectedDeviceNewList response = activity.storageHelper.getDeviceList();

            // This check comes after the blocking request, so a thread that is interrupted, or an
            // activity that starts finishing, during the request returns without touching the UI.
            // Thread.interrupted also clears the interrupt flag.
            if (Thread.interrupted() || activity.isFinishing()) {
                return;
            }

            if (response.getSuccess()) {
                List<RouterConnectDeviceNew> devices = response.getDevices();
                // If hostMac is null, no MAC can match, so every device is marked with isHost
                // false.
                String hostMac = NetworkUtils.formatMac(":", NetworkUtils.getMacAddress());
                List<RouterConnectDeviceNew> updated = new ArrayList<>();

                // 标记本机设备
                for (RouterConnectDeviceNew device : devices) {
                    String mac = device.getMac();
                    if (hostMac != null && hostMac.equalsIgnoreCase(mac)) {
                        device.setAttribute("isHost", true);
                    } else {
                        device.setAttribute("isHost", false);
                    }
                    updated.add(device);
                }

                // After the first list arrives, polling slows from 1000 ms to 30000 ms, and
                // nothing in this loop sets it back.
                activity.scanIntervalMs = 30000;
                activity.runOnUiThread(new DeviceCountUpdater(this, updated));
                // The adapter receives the list from this background thread itself, while the
                // count update goes through runOnUiThread.
                activity.deviceAdapter.setItems(updated);

                if (activity.emptyView != null && activity.emptyView.isShown()) {
                    activity.hidePopup(new PollNoopCallbackTwo(this));
                }
                // Any success resets the streak, so only consecutive failures reach the limit. For
                // example, fail, fail, success, fail leaves the count at 1.
                failCount = 0;
            } else {
                failCount++;
                // 连续失败三次后停止扫描并提示
                if (failCount >= 3) {
                    activity.stopScan();
                    activity.setBusy(false);

                    if (activity.emptyView != null && activity.emptyView.isShown()) {
                        activity.hidePopup(new PollNoopCallbackThree(this));
                    }

                    activity.runOnUiThread(new DeviceListErrorShower(this));
                    // After the error is shown the count starts again, so if scanning continues,
                    // three more failures in a row are needed before the error appears again.
                    failCount = 0;
                }
            }

            try {
                // The pause uses whatever interval was last set: 1000 ms before any success and
                // 30000 ms afterwards.
                Thread.sleep(activity.scanIntervalMs);
            } catch (InterruptedException e) {
                // An interrupt during the sleep is caught and printed. Because the exception
                // clears the interrupt flag, the loop continues while scanning stays true.
                e.printStackTrace();
            }
        }
    }
}
