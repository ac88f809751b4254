/*
 * Background thread that polls the cloud service for a download's stage while DownloadWorker runs
 * the transfer, and copies progress into the DownloadTask. Each poll maps the stage through
 * getResponseCodeMap to a case. Progress updates bytes and speed and notifies the worker's
 * listeners, completion or failure ends the thread, and other stages wait for the next poll. It
 * shares running, keepRunning, stopRequested and listeners with the worker, and it clears running
 * and keepRunning before it returns.
 */
package com.priviren.xcloud.image;

import android.text.TextUtils;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.callback.TaskListener;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.status.TransferStage;

import java.util.List;

final class DownloadMonitor extends Thread
{

	/**
	 * Time of the last speed sample, paired with the byte count then; both advance only when a
	 * sample is taken.
	 */
	private long lastSampleTime;
	private long previousBytes;
	private DownloadTask item;
	private long totalSize;
	/**
	 * Last byte count parsed from the server; it is kept when the server sends an empty reply.
	 */
	private long transferredBytes;
	final DownloadWorker worker;

	public DownloadMonitor(DownloadWorker worker, DownloadTask task)
	{
		
		super();
		lastSampleTime = 0L;
		previousBytes = 0L;
		this.worker = worker;
		item = task;
		totalSize = task.getFileSize();
	}

	public final void run()
	{
		int slowCount=0;
		lastSampleTime = System.currentTimeMillis();
		previousBytes = item.getTransferredSize();
		// Set here so the loop runs; DownloadWorker.stopMonitor clears it to end polling.
		worker.keepRunning = true;
		do
		{
			if(!worker.keepRunning || worker.stopRequested)
				break;
			TransferStage stage;
			// Share downloads and own-file downloads use different status calls; code 5 asks for
			// the stage.
			if(item.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD)
				stage = TransferStage.fromValue(CloudConnectionHelper.getShareTransmitStatus(item.getShareId(), item.getFileName(), 5, item.getTransmitId()));
			else
				stage = TransferStage.fromValue(CloudConnectionHelper.getTransmitStatus(5, item.getFileName(), item.getTransmitId()));
			if(stage != null)
			{
				String s;
				// A stage missing from the map reads 0 and falls to default, which treats it as a
				// failure.
				switch(getResponseCodeMap()[stage.ordinal()])
				{
				case 9:
					if(item.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD)
						s = CloudConnectionHelper.getShareTransmitStatus(item.getShareId(), item.getFileName(), 3, item.getTransmitId());
					else
						s = CloudConnectionHelper.getTransmitStatus(3, item.getFileName(), item.getTransmitId());
					// The same query with code 3 returns the transferred byte count as text.
					if(!TextUtils.isEmpty(s))
						transferredBytes = Long.parseLong(s);
					long now = System.currentTimeMillis();
					// Speed is sampled at most once per second, but bytes and listeners update on
					// every poll.
					boolean sampleDue = now - lastSampleTime >= 1000L;
					if(transferredBytes >= totalSize)
						Logger.debugWithTag("xCloud", (new StringBuilder(String.valueOf(item.getFileName()))).append("下载完成..............").toString());
					item.setTransferredSize(transferredBytes);
					if(sampleDue)
					{
						long speed = RandomUtil.transferSpeed(previousBytes, transferredBytes, now - lastSampleTime);
						// report zero speed only after several idle samples in a row
						if(speed == 0L)
							if(slowCount < 2)
							{
								// The task sees zero only on the third zero sample in a row:
								// slowCount goes 0, 1, 2, and the third sample resets it.
								slowCount++;
							} else
							{
								item.setSpeed(0L);
								slowCount = 0;
							}
						else
						{
							// A rate above the file size is capped at that size.
							if(speed > item.getFileSize())
								speed = item.getFileSize();
							item.setSpeed(speed);
							slowCount = 0;
						}
						lastSampleTime = now;
						previousBytes = transferredBytes;
					}
					// This is the same lock DownloadWorker.start holds for onAdded; if one
					// listener throws, the rest are not notified on this poll.
					synchronized(worker.listeners)
					{
						try
						{
							for(TaskListener listener : (List<TaskListener>) worker.listeners)
							{
								listener.onRemoved(item);
							}

						}
						catch(Exception exception)
						{
							exception.printStackTrace();
						}
					}
					break;

				// Transfer finished: mark the task as fully transferred and stop.
				case 8:
					item.setTransferredSize(item.getFileSize());
					worker.running = false;
					worker.keepRunning = false;
					Logger.debugWithTag("xCloud", "监听线程停止");
					return;

				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				// Stages mapped to 2 through 7, and unmapped ones, are failures: cancel the remote
				// transfer and stop.
				default:
					Logger.debugWithTag("xCloud", (new StringBuilder(String.valueOf(item.getDisplayName()))).append("文件下载失败，正在停止此任务").toString());
					if(item.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD)
						CloudConnectionHelper.stopShareTransmission(item.getShareId(), item.getFileName(), item.getTransmitId());
					else
						CloudConnectionHelper.stopFileTransmission(item.getFileName(), item.getTransmitId());
					worker.running = false;
					worker.keepRunning = false;
					worker.running = false;
					worker.keepRunning = false;
					Logger.debugWithTag("xCloud", "监听线程停止");
					return;

				// NO_JOB ends polling only once the worker has set stopRequested after
				// downloadFile returned; before that, polling goes on.
				case 10:
					if(worker.stopRequested)
					{
						worker.running = false;
						worker.keepRunning = false;
						Logger.debugWithTag("xCloud", "监听线程停止");
						return;
					}
					break;

				case 1:
					break;
				}
			} else
			{
				// An unknown stage value always ends polling; it is reported and cancelled only
				// while the download is still marked in progress.
				if(!worker.stopRequested)
				{
					Logger.debugWithTag("xCloud", (new StringBuilder(String.valueOf(item.getDisplayName()))).append("文件下载失败，正在停止此任务").toString());
					if(item.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD)
						CloudConnectionHelper.stopShareTransmission(item.getShareId(), item.getFileName(), item.getTransmitId());
					else
						CloudConnectionHelper.stopFileTransmission(item.getFileName(), item.getTransmitId());
					worker.running = false;
					worker.keepRunning = false;
				}
				break;
			}
			try
			{
				// Pause between polls; an interrupt from stopMonitor cuts the sleep short so the
				// flags are checked again at once.
				Thread.sleep(RandomUtil.randomInt(50, 50));
			}
			catch(InterruptedException ignored) { }
		} while(true);
		worker.running = false;
		worker.keepRunning = false;
		Logger.debugWithTag("xCloud", "监听线程停止");
	}

	/**
	 * Built on the first call and cached in responseCodeMap; each NoSuchFieldError guard leaves an
	 * entry at 0 if the enum lacks that constant.
	 */
	static int[] getResponseCodeMap()
	{
		int map[] = responseCodeMap;
		if(map != null)
		    return map;
		int newMap[] = new int[TransferStage.values().length];
		try
		{
			newMap[TransferStage.BEFTRANS.ordinal()] = 4;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			newMap[TransferStage.INITIALIZATION.ordinal()] = 1;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			newMap[TransferStage.NO_JOB.ordinal()] = 10;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			newMap[TransferStage.PCWRONG.ordinal()] = 3;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			newMap[TransferStage.READWRONG.ordinal()] = 2;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			newMap[TransferStage.SOCKBROK.ordinal()] = 7;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			newMap[TransferStage.TRANSCHECK.ordinal()] = 6;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			newMap[TransferStage.TRANSON.ordinal()] = 9;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			newMap[TransferStage.TRANSOVER.ordinal()] = 8;
		}
		catch(NoSuchFieldError ignored) { }
		try
		{
			newMap[TransferStage.TRANSSTOP.ordinal()] = 5;
		}
		catch(NoSuchFieldError ignored) { }
		responseCodeMap = newMap;
		return newMap;
	}

	private static int responseCodeMap[]=null;

}
