/*
 * Runs one TransferTask on its own thread and then settles the task's state in TransferManager's
 * shared collections. It registers itself as a worker, runs the job, and on success marks the task
 * SUCCESS and moves it to the temp or finished lists. On failure it bumps the retry count and
 * marks the task FAILED once the limit is reached. Listeners in TransferManager.stateListeners are
 * told the result under a lock on that list, and progress is stored unless the app is in guest
 * mode. The thread removes itself from the workers at the end.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.callback.TransferListener;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.TransferTask;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.status.TransferState;

import java.util.Date;
import java.util.List;

final class TaskRunThread extends Thread {

    final TransferManager manager;
    private TransferTask job;

    public TaskRunThread( TransferManager manager, TransferTask job ) {
        this.manager = manager;
        this.job = job;
    }

    public final TransferTask getJob() {
        return job;
    }

    @Override
    public final void run() {

        // Returns before registering as a worker when TransferManager reports the task as running,
        // so a duplicate thread changes nothing.
        if (TransferManager.isTaskRunning(job.getTask()))
            return;

        TransferManager.addWorker( this );

        // A background app gets minimum thread priority, a foreground one maximum.
        if ( NetworkUtils.isInBackground( manager.context ))
            setPriority( MIN_PRIORITY );
        else
            setPriority( MAX_PRIORITY );

        Logger.debugWithTag( "xCloud", "开始任务" + job.getTask() );
        long startTime = System.currentTimeMillis();

        job.start();

        try {
            job.getTask().setStartTime( new Date());
            // The result is read from job.isSuccess() right after start() returns.
            if ( job.isSuccess()) {
                // 成功，判断时间是否超过1秒
                long endTime = System.currentTimeMillis();
                // Example: a non-instant task done in 300 ms is shown as fully sent with status
                // TRANSMITING, listeners get onProgress with the total size, and the thread waits
                // one second before marking SUCCESS; instant tasks skip this.
                if (( !job.getTask().isInstant()) && (( endTime - startTime ) < 1000L )) {
                    // 如果任务小于1秒时间
                    job.getTask().setProgress( (int) job.getTask().getTotalSize());
                    job.getTask().setStatus( TransferState.TRANSMITING );
                    // 更新正在执行的任务通知
                    synchronized (TransferManager.stateListeners) {
                        try {
                            // One listener throwing stops the loop for the listeners after it,
                            // since the try wraps the whole loop; the error is only logged.
                            for (TransferListener transferListener : (List<TransferListener>) TransferManager.stateListeners) {
                                transferListener.onProgress(job.getTask(), job.getTask().getTotalSize());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 休眠1秒
                    try {
                        Thread.sleep( 1000L );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                job.getTask().setProgress( 0 );
                job.getTask().setStatus( TransferState.SUCCESS );

                // Synchronization tasks leave ordinaryTasks and go to the temp list; other tasks
                // are removed, and only non-priority ones are kept as finished.
                if ( TaskType.isSynchronizationType( job.getTask().getTaskType())) {
                    TransferManager.ordinaryTasks.remove( job.getTask());
                    TransferManager.addTempTask( job.getTask());
                } else {
                    TransferManager.removeTask(job.getTask());
                    if ( !job.getTask().isPriority())
                        TransferManager.addFinishedTask( job.getTask());
                }
            } else {
                // 如果失败
                job.getTask().setProgress( 0 );
                // Example: retryCount 2 with a maximum of 3 becomes 3, so the task is marked
                // FAILED; below the limit its status is left unchanged.
                int retryCount = job.getTask().getRetryCount() + 1;
                job.getTask().setRetryCount( retryCount );
                if ( retryCount >= job.getTask().getMaxRetryCount()) {// 重传次数达到最大限制
                    Logger.debugWithTag( "xCloud", "上传任务" + job.getTask().getFileName() + "失败次数达到最大限制，不再自动重传" );
                    job.getTask().setStatus( TransferState.FAILED );
                } // end if
                // The heartbeat service is started for any failed run, whether or not the retry
                // limit was reached.
                if ( job.getTask().getStatus() != TransferState.SUCCESS ) {
                    Logger.debugWithTag( "xCloud", "传输失败，强制检测心跳" );
                    HeartbeatManager.startTransmissionService( manager.context );
                }
            } // end if

            // Only a FAILED task is dropped here: a sync task from ordinaryTasks, a priority task
            // from priorityTasks; a task still under the retry limit stays where it was.
            if ( job.getTask().getStatus() == TransferState.FAILED ) {
                if ( TaskType.isSynchronizationType( job.getTask().getTaskType())) {
                    TransferManager.ordinaryTasks.remove( job.getTask());
                }
            }// end if

            if ( job.getTask().isPriority()) {
                if ( job.getTask().getStatus() == TransferState.FAILED ) {
                    TransferManager.priorityTasks.remove( job.getTask());
                }
            }

            synchronized (TransferManager.stateListeners) {
                // A success is reported to listeners as onPaused, every failure (a final FAILED
                // too) as onComplete: so the listeners read them (a synced photo is recorded on
                // onPaused).
                if (job.isSuccess()) {
                    for (TransferListener transferListener : (List<TransferListener>) TransferManager.stateListeners) {
                        transferListener.onPaused(job.getTask());
                    }
                } else {
                    for (TransferListener transferListener : (List<TransferListener>) TransferManager.stateListeners) {
                        transferListener.onComplete(job.getTask());
                    }
                }

            }
            if (!TransferManager.app.isGuest()) {
                TransferManager.taskStore.updateProgress(job.getTask()); // 不保存游客模式下的任务
            }
            Logger.debugWithTag( "xCloud", job.getTask() + "任务完成，结果：" + job.isSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }

        TransferManager.removeWorker( this );
    }

}
