/*
 * Runs one SyncMatchTask's folder scan on its own thread. It registers with SyncScanManager, scans
 * the task's folder, and passes the results to SyncMatchTask.onMatched. It unregisters whether the
 * scan finishes, is interrupted or throws. The running flag must be set before start, and run
 * clears it at the end so the task can start a new thread later.
 */
package com.priviren.newwifi.sync;

import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.MediaScanner;

import java.util.Map;

/**
 * 自定义同步扫描匹配执行线程。
 */
final class MatchThread extends Thread {

    final SyncMatchTask owner;
    /**
     * 标识:线程任务是否正在执行
     */
    boolean running = false;

    MatchThread(SyncMatchTask task) {
        this.owner = task;
    }


    public final void setRunning(boolean running) {
        this.running = running;
    }


    @Override
    public final void run() {
        Map fileList;
        // A thread stopped before run begins exits here without registering, so no start or finish
        // is reported for it.
        if (!running) {
            // 标识:线程任务是否正在执行
            return;
        }
        // 向SyncScanManager添加匹配器。
        SyncScanManager.registerMatchTask(owner.path, owner, owner.albumName);
        try {
            // 扫描本地相册[注意:是一个耗时操作]
            fileList = MediaScanner.getLocalImages(owner.context, owner.path, owner.recursive);

            // 获取扫描匹配的结果(同步上传扫描结果[待同步的文件集合])
            SyncMatchTask.onMatched(owner, fileList);
        } catch (InterruptedException e) {
            // 匹配任务被中断
            e.printStackTrace();
            Logger.debugWithTag("xCloud", "Sync ：中断文件夹匹配任务：" + owner.path + owner.albumName);
        } finally {
            // 任务结束,在SyncScanManager中移除同步匹配扫描器
            SyncScanManager.unregisterMatchTask(owner.path, owner.albumName);
            // 标识:线程任务[同步任务扫描]是否正在执行
            running = false;
        }
    }
}
