/*
 * Runs one download to the end on the caller's thread while a DownloadMonitor thread polls
 * progress, then turns the result into the task's final state. The monitor shares running,
 * keepRunning and stopRequested, and both sides lock on listeners when they notify.
 */
package com.priviren.xcloud.image;

import android.content.Context;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.callback.TaskListener;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.status.TransferResult;
import com.priviren.xcloud.status.TransferState;

import java.io.File;
import java.util.List;

public final class DownloadWorker
{

	private Context context;
	boolean running;
	boolean keepRunning;
	/**
	 * volatile because the monitor thread reads it while start writes it.
	 */
	volatile boolean stopRequested=false;
	private DownloadTask item;
	private DownloadMonitor monitor;
	private boolean succeeded;
	List listeners;
	

	public DownloadWorker(Context context, DownloadTask task, List listeners)
	{
		item = task;
		this.listeners = listeners;
		this.context=context;
	}

	private void stopMonitor()
	{
		if(monitor!=null && monitor.isAlive())
		{
			keepRunning = false;
			monitor.interrupt();
		}
	}

	public final void start()
	{
		// A second call made while running returns at once.
		if(running)
		    return;
		running = true;
		monitor = new DownloadMonitor(this, item);
		File file = new File(FileUtils.buildDownloadDir(item.getSaveDir()));
		if(!file.exists())
		    file.mkdirs();
		// If checkFileSize rejects the size, the task fails before the monitor starts or any
		// listener hears of it.
		if(!FileUtils.checkFileSize(item.getFileSize()))
		{
			item.setState(TransferState.FAILED);
			return;
		}
		monitor.start();
		item.setState(TransferState.TRANSMITING);
		FileUtils.prepareTransfer();
		try
		{
			synchronized(listeners)
			{
				for(TaskListener listener : (List<TaskListener>) listeners)
				    listener.onAdded(item);

			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		// Cleared before downloadFile and set right after it, so a NO_JOB stage ends the monitor
		// only once the download call is over.
		stopRequested = false;
		TransferResult result = CloudConnectionHelper.downloadFile(context, item);
		stopRequested = true;
		stopMonitor();
		if(result == TransferResult.SUCCESS)
		{
			item.setTransferredSize(item.getFileSize());
			item.setState(TransferState.SUCCESS);
			succeeded = true;
		} else
		{
			// Only a server refusal counts as a failure; other results pause the task unless it is
			// already FAILED, for example through stop(true).
			if(result == TransferResult.FAILED_SERVER_REFUSE)
				item.setState(TransferState.FAILED);
			else
			if(item.getState() != TransferState.FAILED)
				item.setState(TransferState.PAUSE);
			succeeded = false;
		}
	}

	/**
	 * Cancels the remote transfer and the monitor; the state becomes FAILED when failed is true,
	 * otherwise PAUSE, and a SUCCESS state is kept.
	 */
	public final void stop(boolean failed)
	{
		if(!running)
		    return;
		Logger.debugWithTag("xCloud", "调用了c组的停止下载方法");
		if(item.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD)
			CloudConnectionHelper.stopShareTransmission(item.getShareId(), item.getFileName(), item.getTransmitId());
		else
			CloudConnectionHelper.stopFileTransmission(item.getFileName(), item.getTransmitId());
		stopMonitor();
		running = false;
		if(item.getState() != TransferState.SUCCESS)
			if(failed)
				item.setState(TransferState.FAILED);
			else
				item.setState(TransferState.PAUSE);
		Logger.debugWithTag("xCloud", (new StringBuilder("停止当前下载任务：")).append(item).toString());
	}

	public final boolean isSucceeded()
	{
		return succeeded;
	}

	public final boolean isRunning()
	{
		return running;
	}

	public final boolean isKeepRunning()
	{
		return keepRunning;
	}

	
	public final DownloadTask getItem()
	{
		return item;
	}
}
