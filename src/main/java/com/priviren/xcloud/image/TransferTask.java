/*
 * Runs one upload on the calling thread while a TransferMonitor thread reports its progress. start
 * launches the monitor, notifies listeners and fills in a missing MD5. It then blocks in
 * CloudConnectionHelper.uploadFile and maps the result onto the task state. stop can be called
 * from another thread to pause or fail the task. The running, keepMonitoring and aborted fields
 * are shared with the monitor, which reads them on each poll and clears running and keepMonitoring
 * when it exits.
 */
package com.priviren.xcloud.image;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.callback.TransferListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.FileHashRecord;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.status.TransferResult;
import com.priviren.xcloud.status.TransferState;
import com.priviren.xcloud.transfer.TransferManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 上传文件实现逻辑
 *  
 */
public final class TransferTask {
    
    //上下文对象
    private Context context;
    
    //上传文件监听集合
    List listeners;

    //是否成功标志
    private boolean success;

    //是否正在运行标志
    boolean running;
    //是否继续监听标志
    boolean keepMonitoring;

    /**
     * Written by start around the upload call and read by the monitor on each poll, hence
     * volatile. It is set true before the monitor is interrupted, so the woken loop sees it at its
     * top and exits.
     */
    volatile boolean aborted;

    private Thread monitorThread;
    //上传任务对象
    private UploadTask task;

    public TransferTask(Context context, UploadTask task, List listeners) {
        this.task = task;
        this.listeners = listeners;
        this.context = context;
    }

    /**
     * Interrupting only wakes the monitor from its sleep. With stop set, keepMonitoring is cleared
     * first so the woken loop exits; otherwise the monitor keeps polling until aborted or the
     * server stage ends it.
     */
    private void interruptMonitor(boolean stop) {
        if (monitorThread != null && monitorThread.isAlive()) {
            if (stop) {
                keepMonitoring = false;
            }
            monitorThread.interrupt();
        }
    }

    public final void start() {
        // A second call while the task is running is ignored; running is cleared by the monitor
        // when it exits, or by stop.
        if (running) {
            return;
        }
        running = true;
        
        // A missing local file fails the task before any monitor thread or upload starts.
        if (!(new File(task.getFilePath())).exists()) {
            task.setState(TransferState.FAILED);
            return;
        }
        //起进度监听线程
        this.monitorThread = new TransferMonitor(this, task);
        this.monitorThread.start();
        
        task.setState(TransferState.TRANSMITING);
        //通知监听者任务开始
        try {
            synchronized (listeners) {
                for (Iterator i = listeners.iterator(); i.hasNext();) {
                    ((TransferListener) i.next()).onTransferStart(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }    
        //如果任务的MD5没有值
        if (TextUtils.isEmpty(task.getMd5())) {
            // The MD5 is computed only when the task has none. It is stored upper-case on the
            // task, the task is persisted, and the hash is saved as a FileHashRecord for the file
            // path.
            Logger.debugWithTag("xCloud", (new StringBuilder("正在为")).append(task.getFileName()).append("计算MD5").toString());
            //则开始计算MD5值
            String md5String = FileMd5.partialMd5(task.getFilePath());
            task.setMd5(md5String.toUpperCase());
            Logger.debugWithTag("xCloud", (new StringBuilder(String.valueOf(task.getFileName()))).append("的MD5计算完毕").append(md5String).toString());
            //更新MD5值，持久化上传任务
            TransferManager.persistTask(task);
            //保存文件MD5记录
            DownloadRecordHelper.saveRecord(context, new FileHashRecord(md5String, task.getFilePath()));
        }
        
        //初始化该任务的速度值
        task.setSpeed(0L);
        //初始化中止标志
        aborted = false;
        //处理服务端的文件上传
        TransferResult transferResult = CloudConnectionHelper.uploadFile(task);
        //上传结束，通知监听线程停止
        aborted = true;
        //中断监听线程
        interruptMonitor(true);
        //文件上传成功
        if (transferResult == TransferResult.SUCCESS) {
            // Success records the whole file as uploaded regardless of the last polled byte count.
            task.setUploadedBytes(task.getFileSize());
            task.setState(TransferState.SUCCESS);
            success = true;
        } else {
            //上传失败，并且服务端拒绝
            if (transferResult == TransferResult.FAILED_SERVER_REFUSE) {
                // A server refusal always fails the task; any other failure pauses it unless it is
                // already FAILED, for example through stop(true) during the upload.
                task.setState(TransferState.FAILED);
            } else if (task.getState() != TransferState.FAILED) {
                //如果当前任务不是失败的状态，则把任务设置为暂停状态
                task.setState(TransferState.PAUSE);
            }
            success = false;
        }
    }

    /**
     * Does nothing unless running. Otherwise it calls loginRemoteServer for the task's device and
     * target path and wakes the monitor without clearing keepMonitoring. It marks the task FAILED
     * or PAUSE according to failed, unless the task already succeeded, and persists the task in
     * every case.
     */
    public final void stop(boolean failed) {
        if (!running) {
            return;
        }
        //登录远程服务器
        CloudConnectionHelper.loginRemoteServer(task.getDeviceId(), task.getTargetPath());
        interruptMonitor(false);
        running = false;
        if (task.getState() != TransferState.SUCCESS) {
            if (failed) {
                task.setState(TransferState.FAILED);
            } else {
                task.setState(TransferState.PAUSE);
            }
        }
        
        TransferManager.persistTask(task);
        Logger.debugWithTag("xCloud", (new StringBuilder("停止当前上传任务：")).append(task).toString());
    }

    
    public final boolean isSuccess() {
        return success;
    }


    public final boolean isRunning() {
        return running;
    }


    public final boolean isKeepMonitoring() {
        return keepMonitoring;
    }


    public final UploadTask getTask() {
        return task;
    }

}
