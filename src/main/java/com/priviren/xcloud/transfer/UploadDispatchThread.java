/*
 * Loops while TransferManager.running, handing waiting upload tasks to new TaskRunThread workers
 * up to a thread limit. Each pass sets the limit, stops the manager when there is no connection or
 * when the network is not Wi-Fi while auto download is on, and sleeps in 100 ms steps while
 * workers are full or an instant-photo or sync task runs. When no task waits and no worker is
 * left, it restarts the transmission service through TransferManager2 if tasks wait there, then
 * exits. TransferManager.running is cleared on every exit.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.TransferTask;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.status.TaskType;

final class UploadDispatchThread extends Thread {

    final TransferManager manager;

    UploadDispatchThread( TransferManager manager ) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        while ( TransferManager.running ) {

            // The value 1 has little effect: a disconnected app leaves the loop a few lines below
            // in the same pass.
            if ( TransferManager.app.isConnected())
                TransferManager.maxThreads = 3;
            else
                TransferManager.maxThreads = 1;

            // The network type is re-read from the context while it is still NONE, before the
            // checks below use it.
            if ( TransferManager.app.getNetworkType() == NetworkType.NETWORK_TYPE_NONE ) {
                TransferManager.app.initNetworkType( manager.context );
            }

            if ( !TransferManager.app.isConnected()) {
                manager.stop();
                break;
            }

            // Example: on a mobile network with auto download on, the secondary list is flushed if
            // an upload is waiting, and the loop stops.
            if ( TransferManager.app.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI && TransferManager.app.isAutoDownload()) {
                Logger.debugWithTag( "xCloud", "不满足上传任务的条件，退出任务" );
                if ( TransferManager.nextWaitingTask() != null ) {
                    com.priviren.xcloud.callback.TaskType transferDirection = com.priviren.xcloud.callback.TaskType.TYPE_UPLOAD;
                    TransferManager.app.flushSecondaryList();
                }

                manager.stop();
                break;
            }

            if ( NetworkUtils.isInBackground( manager.context ))
                setPriority( Thread.MIN_PRIORITY );
            else
                setPriority( Thread.MAX_PRIORITY );

            // Example: with maxThreads 3 and three workers, this polls every 100 ms until one
            // finishes or running turns false.
            if ( TransferManager.workerThreads.size() >= TransferManager.maxThreads ) {
                do {
                    try {
                        sleep( 100L );// 休眠，等待消息完成
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (TransferManager.workerThreads.size() >= TransferManager.maxThreads && TransferManager.running);
            }

            // The waiting task is fetched only after the wait, so the one taken reflects the queue
            // at that moment.
            UploadTask uploadTask = TransferManager.nextWaitingTask();
            if ( uploadTask != null && TransferManager.running ) {

                // Instant-photo and sync tasks run alone: uploads poll here every 100 ms until
                // none of them runs, and running is checked again only afterwards.
                while (TransferManager.hasRunningOfType(TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO) || TransferManager.hasSyncTaskRunning()) { //有即时拍照或者文件夹同步
                    // 任务执行，抢占性任务完成才能执行
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (TransferManager.running) {
                    if (uploadTask.getTaskType() == TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO) {
                        TransferManager.setAllPaused(false); // 要执行即时拍照任务时，把已经暂停的同步任务重新恢复成待处理状态
                    }
                    TransferTask transferTask = new TransferTask(manager.context, uploadTask, TransferManager.stateListeners);
                    // 启动新的线程执行任务
                    new TaskRunThread(manager, transferTask).start();

                    // Without this pause the next pass could check workerThreads before the new
                    // thread's addWorker call.
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no task waiting but workers still busy, the loop polls again after one
                // second instead of exiting.
                if (!TransferManager.workerThreads.isEmpty()) {
                    try {
                        Thread.sleep( 1000L );// 休眠，等待消息完成
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.debugWithTag( "xCloud", "所有任务完成,停止上传" );

                    if ( TransferManager2.hasWaitingTask()) {
                        // 如果有等待的任务存在
                        TransferManager2.startTransmissionService( manager.context );
                    }
                    break;
                }
            }
        }

        // 此线程完成上传
        TransferManager.running = false;
        Logger.debugWithTag( "xCloud", "上传线程结束，线程池中还有" + TransferManager.workerThreads.size() + "个任务" );
    }
}
