/*
 * Runs the download dispatch loop on TransferManager2's static state. After reloading the task
 * lists, it repeatedly takes a waiting DownloadTask and starts a TransferWorker for it, but does
 * not start a new worker while runningThreads holds maxThreads or more. The loop ends when the
 * running flag is cleared, when the network is not Wi-Fi while auto-download is on, or when no
 * task is waiting and no worker is left. Every exit then goes through clearRunning.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.image.DownloadWorker;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.status.TaskType;

final class TransferThread extends Thread
{

  final TransferManager2 manager;

  TransferThread(TransferManager2 manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void run() {
    TransferManager2.reloadTaskLists(TransferManager2.app.getContext());

    while (TransferManager2.running) {
      DownloadTask item;
      DownloadWorker worker;
      
      // Without a connection only one worker may run at a time; with a connection, three may.
      if (!TransferManager2.app.isConnected())
        TransferManager2.maxThreads = 1;
      else
        TransferManager2.maxThreads = 3;
      
      /* 无网络类型时重新初始化网络状态 */
      if (TransferManager2.app.getNetworkType() == NetworkType.NETWORK_TYPE_NONE)
      {
        TransferManager2.app.initNetworkType(this.manager.context);
      }
      // With auto-download on, any network other than Wi-Fi stops the whole transfer, and
      // flushSecondaryList runs only if a task is still waiting.
      if (TransferManager2.app.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI
          && TransferManager2.app.isAutoDownload()) {
        Logger.debugWithTag("xCloud", "已连接,不满足下载任务的条件，退出任务");
        if (TransferManager2.nextAnyWaitingTask() != null) {
          TransferManager2.app.flushSecondaryList();
        }
        manager.stopTransfer();
        break;
      }
      if (NetworkUtils.isMobileNetwork(this.manager.context)) {
        // Priorities 1 and 10 are Thread.MIN_PRIORITY and MAX_PRIORITY, so on mobile data this
        // thread gets the lowest priority.
        setPriority(1);
      } else {
        setPriority(10);
      }

      /* 运行中的任务数达到上限时等待 */
      if (TransferManager2.runningThreads.size() >= TransferManager2.maxThreads) {
        // Polls every 100 ms until a worker slot frees up or the running flag is cleared.
        do {
          try {
            Thread.sleep(100L);
          } catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        } while (TransferManager2.runningThreads.size() >= TransferManager2.maxThreads
            && TransferManager2.running);
      }

      
      // Without a connection, only share-download tasks are taken.
      if (TransferManager2.app.isConnected())
        item = TransferManager2.nextAnyWaitingTask();
      else
        item = TransferManager2.nextWaitingTask(TaskType.TASK_XCLOUD_SHARE_DOWNLOAD);
      
      if ((item != null) && (TransferManager2.running)) {
        /* 隐藏任务类型暂停，等待至可以激活该类任务 */
        while ((TransferManager2.isTypeRunning(TaskType.TASK_HIDDEN)) && 
          (item.getType() == TaskType.TASK_HIDDEN))
          try {
            Thread.sleep(100L);
          }
          catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        if (TransferManager2.running)
        {
          worker = new DownloadWorker(this.manager.context, item,
                TransferManager2.taskListeners);
          new TransferWorker(this.manager, worker).start();
          try {
            // The pause gives the new worker time to register through addWorker before the slot
            // count is checked again. If the same task is handed out twice, the second worker
            // returns at once.
            Thread.sleep(100L);
          } catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        }
      } else { /* 为空或者停止 */
        // There is nothing to start, but workers are still busy, so the loop checks again in a
        // second rather than ending while they run.
        if (!TransferManager2.runningThreads.isEmpty()) {
          try {
            Thread.sleep(1000L);
          } catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        } else {
          Logger.debugWithTag("xCloud", "所有任务完成,停止下载");
          // If TransferManager still has a task pending, it restarts the transfer service before
          // this thread ends.
          if (TransferManager.hasNextTask()) {
            TransferManager.startTransferService(manager.context);
          }
          break;
        }
      }
    }

    TransferManager2.clearRunning();

    Logger.debugWithTag("xCloud", "下载线程结束，线程池中还有" + TransferManager2.runningThreads.size() + "个任务");
  }
}
