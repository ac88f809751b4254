/*
 * Background check for newer router firmware. When the app manager reports a connection and
 * autoLogin succeeds, it reads the router's ROM version and product type, asks
 * RouterApi.checkVersion for the latest version, and sets ConnectGuard's flag to whether the
 * current version is lower. If any step fails, the flag is left as it was.
 */
package com.priviren.newwifi.widget.activity;

import android.text.TextUtils;

import com.priviren.newwifi.misc.ConnectGuard;
import com.priviren.xcloud.transfer.RouterApi;
import com.priviren.xcloud.d.router.model.RouterBasicInfo;
import com.priviren.xcloud.d.router.model.RouterLatestVersion;
import com.priviren.xcloud.status.CompareResult;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.image.AppVersion;

final class UpdateCheckThread extends Thread {
    final MainActivity activity;

    UpdateCheckThread(MainActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        if (activity.appManager.isConnected()) {
            RouterApi api = RouterApi.getInstance(activity);
            // autoLogin runs on this thread before any router query, and any result other than
            // SUCCESS ends the check.
            ErrorCode loginResult = activity.autoLogin();
            if (loginResult == ErrorCode.SUCCESS) {
                RouterBasicInfo info = api.getRouterBasicInfo();
                if (info != null && info.getSuccess()) {
                    String version = info.getRomVersion();
                    String model = info.getProductType();
                    // Both the version and the model must be non-empty before the remote lookup is
                    // made.
                    if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(model)) {
                        RouterLatestVersion latest = RouterApi.checkVersion(version, model);
                        // The flag changes only when the lookup succeeds, reports a size of 0 and
                        // returns a non-empty version code.
                        if (latest.getSuccess() && latest.getSize() == 0 && !TextUtils.isEmpty(latest.getVersionCode())) {
                            // Only the remote code is normalized before the comparison; the local
                            // version is compared as the router returned it.
                            String remote = AppVersion.normalizeVersion(latest.getVersionCode(), 4);
                            // 当前固件版本低于最新版本时置位标记
                            if (AppVersion.compareVersion(version, remote) == CompareResult.LESS_THAN) {
                                // Only LESS_THAN sets the flag; equal or higher versions clear it.
                                ConnectGuard.setConnected(true);
                            } else {
                                ConnectGuard.setConnected(false);
                            }
                        }
                    }
                }
            }
        }
    }
}
