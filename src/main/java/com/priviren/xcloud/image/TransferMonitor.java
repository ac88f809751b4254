/*
 * Background thread that polls the cloud connection about one upload and feeds the answers into
 * the UploadTask and its TransferTask. Each pass asks for the transfer stage. While the transfer
 * is running, a pass also asks for the byte count, updates progress and speed, and calls each
 * listener's onProgress. It stops when the owner clears keepMonitoring or sets aborted, when the
 * stage reports the transfer over or failed, or on NO_JOB after an abort. On each of these exits
 * it clears the owner's running and keepMonitoring flags.
 */
package com.priviren.xcloud.image;

import android.text.TextUtils;

import com.priviren.xcloud.callback.TransferListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.status.TransferStage;

import java.util.Iterator;

/**
 * 文件上传监听类
 *  
 */
final class TransferMonitor extends Thread {
    
    /**
     * Time of the last speed sample; this and lastUploadedBytes advance only when a sample is
     * taken, so speed covers at least one second, or less when the upload has just completed.
     */
    private long lastCheckTime;
    private long lastUploadedBytes;
    private long uploadedBytes;
    private long totalSize;
    private UploadTask task;
    final TransferTask owner;

    public TransferMonitor(TransferTask owner, UploadTask task) {
        super();
        lastCheckTime = 0L;
        lastUploadedBytes = 0L;
        this.owner = owner;
        this.task = task;
        totalSize = task.getFileSize();
    }

    @Override
    public final void run() {
        lastCheckTime = System.currentTimeMillis();
        lastUploadedBytes = task.getUploadedBytes();
        owner.keepMonitoring = true;
        // Counts consecutive samples that measured zero speed.
        int frequencyLimit = 0;
        do {

            if (!owner.keepMonitoring || owner.aborted) {
            	break;
            }
            //根据远程设备ID及目标地址获取当前传输的状态
            TransferStage transferStage = TransferStage.fromValue(CloudConnectionHelper.queryTransmission(5, task.getDeviceId(), task.getTargetPath()));
            if (transferStage != null) {
                switch (transferStage) {
                //初始化
                case INITIALIZATION:
                    break;
                
                //没有任务
                case NO_JOB:
					// NO_JOB ends monitoring only after the upload call has returned and set
					// aborted; before that it is simply polled again.
					if (owner.aborted) {
						owner.running = false;
						owner.keepMonitoring = false;
						Logger.debugWithTag("xCloud", "监听线程停止");
						return;
					}
					break;
				
                //传输中
                case TRANSON:
                    long transferredBytes = 0L;
                    //获取已传输的字节
                    String transferredSize = CloudConnectionHelper.queryTransmission(3, task.getDeviceId(), task.getTargetPath());
                    if (!TextUtils.isEmpty(transferredSize)) {
                        transferredBytes = Long.parseLong(transferredSize);
                        uploadedBytes = transferredBytes;
                    }
                    long lastCheckTmp = System.currentTimeMillis();
                    
                    // A sample is taken at most once per second, except that reaching the file
                    // size forces one so the final speed and progress are recorded.
                    boolean frequencyPassed = lastCheckTmp - lastCheckTime >= 1000L ? true : false;
                    
					if (uploadedBytes >= totalSize) {
						Logger.debugWithTag("xCloud", (new StringBuilder(
								String.valueOf(task.getFilePath())))
								.append("上传完成..............").toString());
						frequencyPassed = true;
					}
					// Progress is stored on every poll, while speed changes only when a sample is
					// taken.
					task.setUploadedBytes(uploadedBytes);
					if (frequencyPassed) {
						long uploadSpeed = RandomUtil.transferSpeed(lastUploadedBytes,
										uploadedBytes, lastCheckTmp
												- lastCheckTime);
						// A zero speed is published only on the third zero sample in a row.
						// frequencyLimit goes from 0 to 1 to 2, and the next zero sets speed 0 and
						// resets the count, so short stalls keep the last non-zero speed. A
						// non-zero speed is capped at the file size and resets the count.
						if (uploadSpeed == 0L) {
							if (frequencyLimit >= 2) {
								task.setSpeed(0L);
								frequencyLimit = 0;
							} else {
								frequencyLimit++;
							}
						} else {
							if (uploadSpeed > task.getFileSize()) {
								uploadSpeed = task.getFileSize();
							}
							task.setSpeed(uploadSpeed);
							frequencyLimit = 0;
						}
						lastCheckTime = lastCheckTmp;
						lastUploadedBytes = uploadedBytes;
					}

					// 回调监听者
					synchronized (owner.listeners) {
						// Listeners are called under the owner's list lock on every running poll,
						// not only on samples; the first listener that throws skips the remaining
						// ones for this poll.
						try {
							for (Iterator iterator = owner.listeners
									.iterator(); iterator.hasNext();) {
								TransferListener fileTransferListener = (TransferListener) iterator
										.next();
								fileTransferListener.onProgress(task,
										uploadedBytes);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;

                case TRANSOVER://传输结束
                	Logger.debugWithTag("xCloud", (new StringBuilder(String.valueOf(task.getFilePath())))
                            .append("上传完成..............").toString());
                    // A completed stage marks the full file size as uploaded even if the last
                    // polled byte count was lower.
                    task.setUploadedBytes(task.getFileSize());
                    owner.running = false;
                    owner.keepMonitoring = false;
                    Logger.debugWithTag("xCloud", "监听线程停止");
                    return;
                
                //其他状态均视为传输失败
                default:
					Logger.debugWithTag("xCloud", (new StringBuilder(
							String.valueOf(task.getFileName())))
							.append("文件上传失败，正在停止此任务").toString());
					// Any stage besides the four handled above counts as failure:
					// loginRemoteServer is called with the task's device and target path, and
					// monitoring stops.
					CloudConnectionHelper.loginRemoteServer(task.getDeviceId(),
							task.getTargetPath());
					owner.running = false;
					owner.keepMonitoring = false;
					owner.running = false;
					owner.keepMonitoring = false;
					Logger.debugWithTag("xCloud", "监听线程停止");
					return;
                }
                try {
					// An interrupt, such as one from TransferTask.interruptMonitor, only cuts this
					// sleep short; it is swallowed, and the loop then rechecks keepMonitoring and
					// aborted.
					Thread.sleep(RandomUtil.randomInt(50, 50));
                } catch (InterruptedException interruptedexception2) {
                }
            } else {
                Logger.debugWithTag("xCloud", (new StringBuilder(String.valueOf(task.getFileName())))
                        .append("文件上传失败，正在停止此任务").toString());
                CloudConnectionHelper.loginRemoteServer(task.getDeviceId(), task.getTargetPath());
                owner.running = false;
                owner.keepMonitoring = false;
                break;
            }
        } while (true);
        
        owner.running = false;
        owner.keepMonitoring = false;
        Logger.debugWithTag("xCloud", "监听线程停止");
    }
}
