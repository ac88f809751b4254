/*
 * Static helpers for the download engine. They delete the backed-up task list file, map engine
 * error codes to common error codes, and convert task types in both directions. When a task
 * reaches state 3 or 4, they also send a statistics report that combines task timing, file
 * details, an API key from app metadata and byte counters read from DownloadCounterDB. No state is
 * shared between the methods except the log tag.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.content.Context;

import com.cyvolio.downloadplatforms.db.DownloadCounterDB;
import com.cyvolio.downloadplatforms.entity.DownloadInfo;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;
import com.cyvolio.downloadplatforms.util.ReportSingleInstance;
import com.cyvolio.downloadplatforms.util.XLUtil;

import java.io.File;
import java.util.List;

/**
 * 下载器辅助类：主要提供各种转换<br>
 */
class DownloadHelper {

	/**
	 * Log tag built by XLUtil from this class and used by every log call below.
	 */
	private final static String TAG = XLUtil.getTagString(DownloadHelper.class);
	/**
	 * 删除下载器的任务备份文件
	 * 
	 * @return 是否删除成功
	 */
	public static boolean deleteDownloadBakFile() {
		XLUtil.logDebug(TAG, "func deleteDownloadBakFile begins");
		// Stays false both when the file is missing and when the delete fails, so callers cannot
		// tell these cases apart.
		boolean isSuccess = false;
		File file = new File(DownloadEngineConstant.HISTORY_TASK_LIST_PATH);
		if (file.exists()) {
			XLUtil.logDebug(TAG, "func initDirs, try to delete history tasks");
			isSuccess = file.delete();
		} else {
			XLUtil.logDebug(TAG, "func initDirs, not find history tasks");
		}
		XLUtil.logDebug(TAG, "func deleteDownloadBakFile ends, isSuccess:" + isSuccess);
		return isSuccess;
	}

	/**
	 * 根据下载引擎错误码获取通用错误码
	 * 
	 * @param engineErrorcode
	 * @return 通用错误码
	 */
	public static int getCommonErrorcode(int engineErrorcode) {
		XLUtil.logDebug(TAG, "func getCommonErrorcode begins, errorCode:" + engineErrorcode);
		// Fallback code, kept for any value outside the pass-through range that matches no case
		// below.
		int commonError = 27;
		// 引擎错误码和通用错误码相通, 直接返回(包括没有错误)
		if (engineErrorcode >= -1 && engineErrorcode < 27) {
			// Values from -1 to 26 pass through unchanged; for example -1 returns -1 and 26
			// returns 26, while 27 reaches the switch, matches no case and returns 27.
			commonError = engineErrorcode;
			XLUtil.logDebug(TAG, "func getCommonErrorcode ends, commonError:" + commonError);
			return commonError;
		}

		// 其余引擎错误码映射为通用错误码, 未知的保持为27
		switch (engineErrorcode) {
		// Several engine codes can share one common code; both -8888 and 1624 become 3.
		case -8888:
		case 1624:
			commonError = 3;
			break;
		case -8887:
			commonError = 14;
			break;
		case 1:
			commonError = 5;
			break;
		case 4200:
			commonError = 8;
			break;
		case 4202:
			commonError = 9;
			break;
		case 20482:
			commonError = 19;
			break;
		case 3173:
		case 112:
			commonError = 21;
			break;
		case 102:
			commonError = 17;
			break;
		case 104:
		case 103:
			commonError = 15;
			break;
		case 107:
		case 113:
		case 109:
			commonError = 22;
			break;
		case 105:
		case 106:
			commonError = 16;
			break;
		case 15400:
			commonError = 18;
			break;
		case 102416:
			commonError = 13;
			break;
		case 102409:
			commonError = 11;
			break;
		case 130:
			commonError = 10;
			break;
		case 102434:
			commonError = 7;
			break;
		case 102436:
			commonError = 23;
			break;
		default:
			break;
		}
		XLUtil.logDebug(TAG, "func getCommonErrorcode ends, commonError:" + commonError);
		return commonError;
	}

	/**
	 * 将下载引擎的任务类型转换为虚拟机的任务类型，主要用于查询任务时的对应
	 * 
	 * @param srcType
	 *            下载引擎的任务类型
	 * @return XLDownloadTask中的任务类型, 未知时为-1
	 */
	public static int getRealTaskType(int srcType) {
		XLUtil.logDebug(TAG, "func getRealTaskType begins, type:" + srcType);
		// Any source type other than 0, 1 or 2 gives -1.
		int taskType = -1;
		switch (srcType) {
		case 0:
			taskType = 0;
			break;

		case 1:
			taskType = 1;
			break;

		// Engine type 2 corresponds to task type 4; getVirtualTaskType holds the reverse mapping,
		// so 2 becomes 4 here and 4 becomes 2 there.
		case 2:
			taskType = 4;
			break;

		default:
			break;
		}
		XLUtil.logDebug(TAG, "func getRealTaskType ends, taskType:" + taskType);
		return taskType;
	}

	/**
	 * 将虚拟机的任务类型转换为下载引擎的任务类型，主要用于添加任务时的对应
	 * 
	 * @param srcType
	 *            虚拟机的任务类型
	 * @return 下载引擎中的任务类型, 未知时为-1
	 */
	public static int getVirtualTaskType(int srcType) {
		XLUtil.logDebug(TAG, "func getRealTaskType begins, type:" + srcType);
		// Reverse of getRealTaskType: 0 and 1 map to themselves, 4 maps to 2, and any other input,
		// such as 2 or 3, gives -1.
		int taskType = -1;
		switch (srcType) {
		case 0:
			taskType = 0;
			break;

		case 1:
			taskType = 1;
			break;

		case 4:
			taskType = 2;
			break;
		default:
			break;
		}

		XLUtil.logDebug(TAG, "func getRealTaskType ends, taskType:" + taskType);
		return taskType;
	}

	/**
	 * 下载完毕或失败时，根据下载结果上报
	 * 
	 * @param taskInfo
	 * @param context
	 */
	public static void reportIfDownloadComplete(DownloadTaskInfo taskInfo, Context context) {
		XLUtil.logDebug(TAG, "func reportIfDownloadSuccess begins,taskInfo:" + taskInfo);
		// Start and end times are read only through this subtype, so any other DownloadTaskInfo
		// implementation would throw ClassCastException here; a null argument casts to null
		// without error.
		XLDownloadTaskInfo localTask = (XLDownloadTaskInfo) taskInfo;
		// 异常情况(NPE)
		if (taskInfo == null) {
			XLUtil.logWarn(TAG, "func reportIfDownloadSuccess ends, WRONG PARAM!");
		} else if (3 != taskInfo.getTaskState()
				&& 4 != taskInfo.getTaskState()) {
			// Any state other than 3 or 4 only logs, and nothing is reported.
			XLUtil.logDebug(TAG, "func reportDownloadSuccess, STILL downloading...");
		} else {
			String fileType = XLUtil.getFileExt(taskInfo.getFileName(), taskInfo.getUrl());
			// Remains -1 for state 4, which is logged as failed; only state 3 computes a speed
			// from start time, end time and file size.
			long averageSpeed = -1;
			if (3 == taskInfo.getTaskState()) {
				averageSpeed = XLUtil.getAverageDownloadSpeed(localTask.getStartTime(), localTask.getEndTime(), taskInfo.getFileSize());
				XLUtil.logDebug(TAG, "func reportDownloadSuccess, download COMPLETE!");
			} else {
				XLUtil.logDebug(TAG, "func reportDownloadSuccess, download FAILS!");
			}
			// The key is read through XLDownloader's context rather than the context parameter,
			// and may be null; only its presence is logged.
			String key = XLUtil.getMetaData(XLDownloader.getContext(), "xunlei_api_key");
			XLUtil.logDebug(TAG, "func reportIfDownloadComplete,hasAppKey:" + (key != null));
			// Both counters stay 0 when the counter database has no row for this task id; when
			// there are several rows, only the first is used.
			long originResDlBytes = 0;
			long downloadedDlBytes = 0;
			// 获取原始资源下载字节数,以及已下载资源字节数
			List<DownloadInfo> downloadInfoList = DownloadCounterDB.getInstance(context).queryDownloadInfo(taskInfo.getTaskId());
			// 确保在数据库中能够查到该条记录
			if (downloadInfoList != null && downloadInfoList.size() != 0) {
				DownloadInfo downloadInfo = downloadInfoList.get(0);
				originResDlBytes = downloadInfo.mOriginResDlBytes;
				downloadedDlBytes = downloadInfo.mDownloadedDlBytes;
			}
			// 统计信息上报
			ReportSingleInstance.getInstance(XLDownloader.getContext()).reportDownloadTaskEnd(
					// 申请到的key
					key,
					// 任务的url
					taskInfo.getUrl(), 
					// 任务开始时间
					localTask.getStartTime(),
					// 任务结束时间
					localTask.getEndTime(),
					// 文件大小
					taskInfo.getFileSize(),
					// 文件类型,如rmvb
					fileType,
					// 平均下载速度
					averageSpeed,
					// 原资源字节数
					originResDlBytes,
					// 已下载字节数
					downloadedDlBytes,
					//资源文件名
					taskInfo.getFileName()
					);
			// Logs the reported values after the report call has been made.
			XLUtil.logDebug(TAG, ("func reportDownloadSuccess, try to report, url:" + taskInfo.getUrl()) + ",startTime:" + localTask.getStartTime() + 
					",endTime:" + localTask.getEndTime() + ",fileSize:" + taskInfo.getFileSize() + 
					",fileSuffix:" + fileType	+ ",avgSpeed:" + averageSpeed);
		}
		// Reached on every path, including the null and still-downloading cases.
		XLUtil.logDebug(TAG, "func reportIfDownloadSuccess ends");
	}
}
