/*
 * Polls the remote disk mount status while the app stays connected and pushes each change to the
 * app. It runs on the monitor's running flag and shares the monitor's status field, which it
 * compares each new result against and overwrites. A result of -1 is retried after 500 ms; any
 * other result waits 5 seconds, and devices without sync support are always treated as mounted.
 * Disk space is queried whenever the status turns mounted and again every 20000 ms of sleep while
 * mounted. Losing the connection clears the running flag, which ends the thread.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.DeviceState;
import com.priviren.xcloud.status.DiskStatus;
import com.priviren.xcloud.status.MountStatus;

/**
 * 继承 Thread 类，监控线程主逻辑
 *
 */
final class MonitorThread extends Thread {

    /**
     * Monitor whose running flag, status and app state this thread reads and writes.
     */
    final StorageStatusMonitor owner;

    /**
     * 绑定所属的监视器.
     */
    MonitorThread(final StorageStatusMonitor storageStatusMonitor) {
        super();
        this.owner = storageStatusMonitor;
    }

    /**
     * 线程主逻辑：连接期间每隔5秒查询远端磁盘挂载状态，状态变化时通知应用.
     *
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        MountStatus status = null;
        // Milliseconds slept in finished 5-second waits; reset only after the periodic disk-space
        // query.
        int ticks = 0;
        while (owner.running) {
            if (owner.app.isConnected()) {
                int m = CloudConnectionHelper.getRemoteConnectStatus();
                // -1 is handled as no answer: status and ticks stay untouched and the poll is
                // retried after 500 ms.
                if (m != -1) {
                    status = MountStatus.fromStatusCode(m);

                    // True when there is no current device or the device supports sync.
                    boolean statusFlag = owner.app.getCurConnectedDevice() == null
                            || owner.app.getCurConnectedDevice().getDeviceConfig().isSyncSupported();
                    if (!statusFlag) {
                        status = MountStatus.STATUS_MOUNTED;
                    }

                    // 4 * 5 * 1000 = 20000 ms, so after four full 5-second sleeps the next mounted
                    // pass queries disk space again; ticks also grows while not mounted, so the
                    // first mounted pass after a long wait queries at once.
                    if (status == MountStatus.STATUS_MOUNTED && ticks >= 4 * 5 * 1000) {
                        CloudConnectionHelper.getDevDiskSpace();
                        ticks = 0;
                    }

                    // Only changes are reported; onDeviceState and onDismiss overwrite
                    // owner.status, which makes the next poll count as a change.
                    if (status != owner.status) {
                        if (status == MountStatus.STATUS_MOUNTED) {
                            CloudConnectionHelper.getDevDiskSpace();
                        }
                        owner.status = status;

                        // A fresh DeviceState marking the disk as not mounted is posted only while
                        // a device is connected.
                        if (status == MountStatus.STATUS_NOT_MOUNT
                                && owner.app.getCurConnectedDevice() != null) {
                            DeviceState deviceState = new DeviceState();
                            deviceState.setDiskStatus(DiskStatus.STATUS_NOT_MOUNT);
                            owner.app.setDeviceState(deviceState);
                        }
                        owner.app.setDeviceStatus(owner.status);
                    }
                    try {
                        // An interrupt from interruptWorker or stop ends the sleep early, and
                        // ticks is then not advanced for that pass.
                        sleep(5 * 1000);
                        ticks += 5 * 1000;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Ends the loop; the thread can only be restarted through the monitor's start.
                owner.running = false;
            }
        }
    }

}
