/*
 * A connection listener registered once by RouterAuthManager.getInstance. It ignores device state
 * changes; on dismissal it clears the manager's authenticating flag, so isAuthenticating returns
 * false until the next successful attempt.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.data.Device;

/**
 * 路由器状态监听器
 */
final class RouterStateListener implements DeviceStateListener {

    @Override
    public final void onDeviceState(Device device, boolean connected) {
    }

    @Override
    public final void onDismiss() {
        if (RouterAuthManager.instance != null) {
            RouterAuthManager.instance.resetAuthenticating();
        }
    }
}
