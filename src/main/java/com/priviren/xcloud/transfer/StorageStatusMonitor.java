/*
 * Singleton that owns at most one live MonitorThread and holds the mount status that thread
 * compares against. It registers itself for device state callbacks when first created, and those
 * callbacks overwrite the status so the next poll reports again. start, stop and interruptWorker
 * synchronize on the instance, and status, app and running stay package-visible for the thread.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.data.Device;

import com.priviren.xcloud.status.MountStatus;

/**
 * 监视存储状态.
 *
 */
public final class StorageStatusMonitor implements DeviceStateListener {

    /**
     * Current monitor thread; replaced by start once it has died.
     */
    private Thread worker;

    /** 
     * 监视的磁盘设备状态，例如{@link MountStatus#STATUS_MOUNTED}，磁盘设备挂载成功.
     */
    MountStatus status;

    /**
     * APP状态初始化，应用中的常用资源.
     */
    AppState app;

    /**
     * 通过此参数运行死循环动作，主要让父类线程循环监控远端档次状态情况.
     */
    volatile boolean running;

    /**
     * 实例.
     */
    private static StorageStatusMonitor instance;

    /**
     * 设置状态和监控资源初始化
     */
    private StorageStatusMonitor() {
        // Starting from STATUS_INIT_AND_CHECKING makes any other first poll result count as a
        // change and reach the app.
        status = MountStatus.STATUS_INIT_AND_CHECKING;
        app = AppState.getInstance();
        running = false;
        // Registered once, since the constructor only runs from getInstance.
        app.addDeviceStateListener(this);
    }

    /**
     * 获取单例实例.
     * @return 实例
     */
    public static synchronized StorageStatusMonitor getInstance() {
        // Lazy creation under the class lock, so concurrent callers share one instance.
        if (null == instance) {
            instance = new StorageStatusMonitor();
        }
        return instance;
    }

    @Override
    public final void onDeviceState(Device device, boolean connected) {
        // Resetting the status forces the next poll result to be reported, unless it is
        // STATUS_INIT_AND_CHECKING itself.
        status = MountStatus.STATUS_INIT_AND_CHECKING;
    }

    /**
     * 开始运行线程.
     */
    public final synchronized void start() {
        // A running worker makes this call do nothing; a finished one, such as after a disconnect,
        // is replaced by a new thread.
        if (null == worker || !worker.isAlive()) {
            running = true;
            worker = new MonitorThread(this);
            worker.start();
        }
    }

    /** 
     * 停止监视线程，并最多等待300毫秒直到其结束.
     */
    public final synchronized void stop() {
        if (null != worker && worker.isAlive()) {
            // The flag is cleared before the interrupt so the woken thread leaves its loop instead
            // of polling again.
            running = false;
            worker.interrupt();
            try { //等待线程结束
                // join may return after 300 ms with the thread still alive.
                worker.join(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDismiss() {
        // A mounted result on the next poll then differs and is reported.
        status = MountStatus.STATUS_NOT_MOUNT;
    }

    public final synchronized void interruptWorker() {
        // Wakes a sleeping worker for an immediate poll without stopping it.
        if (null != worker && worker.isAlive()) {
            worker.interrupt();
        }
    }

}
