/*
 * Runs one DownloadWorker on its own thread and applies the outcome. It registers with
 * TransferManager2 so the dispatch loop counts it, and reads isSucceeded right after start
 * returns. It then updates the task's size, state and lists, notifies the task listeners, and
 * saves the task to the local database unless the user is a guest. Finally it unregisters to free
 * its slot.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.callback.TaskListener;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.FileHashRecord;
import com.priviren.xcloud.image.DownloadRecordHelper;
import com.priviren.xcloud.image.DownloadWorker;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.status.TransferState;

import java.util.Date;
import java.util.List;

final class TransferWorker extends Thread
{
  final TransferManager2 manager;
  private DownloadWorker task;

  public TransferWorker(TransferManager2 manager, DownloadWorker task) {
    super();
    this.manager = manager;
    this.task = task;
  }

  public final DownloadWorker getWorker() {
    return this.task;
  }

  @Override
  public final void run() {
    long startTime;

    /* 任务已在运行时不再执行 */
    if (TransferManager2.isTaskRunning(this.task.getItem())) {
      // Another worker already runs this item; returning before addWorker leaves the running count
      // untouched.
      return;
    }

    // Enters runningThreads, which TransferThread counts against maxThreads.
    TransferManager2.addWorker(this);
    
    if (NetworkUtils.isMobileNetwork(this.manager.context))
      setPriority(1);
    else
      setPriority(10);

    Logger.debugWithTag("xCloud", "开始任务" + this.task.getItem());
    startTime = System.currentTimeMillis();

    this.task.start();

    boolean succ = false;
    try {
      this.task.getItem().setStartDate(new Date());
      succ = this.task.isSucceeded();
      if (succ) {
        long endTime = System.currentTimeMillis();
        /* 非缓存任务完成过快时，先显示满进度并停留一秒 */
        if ((!this.task.getItem().isCached()) && (endTime - startTime < 1000L)) {
          // For example, a download done in 300 ms shows full progress for one second before
          // switching to SUCCESS.
          this.task.getItem().setCompletedSize(this.task.getItem().getTotalSize());
          this.task.getItem().setState(TransferState.TRANSMITING);

          synchronized (TransferManager2.taskListeners) {
            try {
              for (TaskListener listener : (List<TaskListener>) TransferManager2.taskListeners) {
                DownloadTask item = this.task.getItem();
                long totalSize = this.task.getItem().getTotalSize();
                listener.onRemoved(item);
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
          try {
            Thread.sleep(1000L);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        this.task.getItem().setCompletedSize(this.task.getItem().getTotalSize());
        this.task.getItem().setState(TransferState.SUCCESS);

        TransferManager2.removeTask(this.task.getItem(), false);
        if ((this.task.getItem().getType() != TaskType.TASK_HIDDEN) && (!this.task.getItem().isPersisted()))
        {
          // Hidden and persisted tasks stay out of the completed list.
          TransferManager2.addCompletedTask(this.task.getItem());
        }
        /* 保存下载记录 */
        DownloadRecordHelper.saveRecord(this.manager.context,
              new FileHashRecord(this.task.getItem().getHash(), this.task.getItem().getPath()));
      } else {
        // On failure, progress drops to zero and the attempt count rises. With getMaxRetries 3,
        // the third failure marks the task FAILED, so it is not retried automatically.
        this.task.getItem().setCompletedSize(0);
        this.task.getItem().setFailedAttempts(this.task.getItem().getFailedAttempts() + 1);
        if (this.task.getItem().getFailedAttempts() >= this.task.getItem().getMaxRetries()) {
          Logger.debugWithTag("xCloud", "下载任务" + this.task.getItem().getFileName() + "失败次数达到最大限制，不再自动重传");
          this.task.getItem().setState(TransferState.FAILED);
        }
        // A failure that leaves a non-share task in the PAUSE state triggers a heartbeat check.
        if ((this.task.getItem().getState() == TransferState.PAUSE) && (this.task.getItem().getType() != TaskType.TASK_XCLOUD_SHARE_DOWNLOAD)) {
          Logger.debugWithTag("xCloud", "传输失败，强制检测心跳");
          HeartbeatManager.startTransmissionService(this.manager.context);
        }

      }
      // Failed hidden tasks, and persisted tasks whatever the result, are removed with the true
      // flag.
      if (((this.task.getItem().getState() == TransferState.FAILED) && (this.task.getItem().getType() == TaskType.TASK_HIDDEN)) || (this.task.getItem().isPersisted()))
      {
        TransferManager2.removeTask(this.task.getItem(), true);
      }
      synchronized (TransferManager2.taskListeners) {
        // a copy: listeners may remove themselves when told the task is done
        for (TaskListener listener : new java.util.ArrayList<TaskListener>(TransferManager2.taskListeners)) {
          // Which callback each listener gets depends on isSucceeded, which is read again here.
          if (!this.task.isSucceeded())
            listener.onCompleted(this.task.getItem());
          else {
            listener.onStarted(this.task.getItem());
          }
        }
      }
      if (!TransferManager2.app.isGuest())
        TransferManager2.localDb.updateTask(this.task.getItem());
      Logger.debugWithTag("xCloud", this.task.getItem() + "任务完成，结果：" + this.task.isSucceeded());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Frees the slot the dispatch loop waits on; the catch-all above lets errors in the outcome
    // handling still reach this line.
    TransferManager2.unregisterWorker(this);
  }
}
