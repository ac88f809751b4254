/*
 * Bridges a native download engine to the ISynDownloader interface: task commands such as create,
 * pause, resume and delete call native methods and pass back their integer codes. Queries share
 * one pattern under mSyncObj: a fresh list is put in a field, the native query runs, the public
 * callbacks onSingleTaskInfoObtained or onSeedFileItemFound add entries to that field, and the
 * list then goes to the caller while the field is nulled. State changes and messages go out
 * through taskStateChangedNotify and sendMessage to the INotifier and IMessageSender given at
 * construction. countDownloadInfo keeps per-task byte counts in DownloadCounterDB, and setContext
 * must run before init, which uses the context and the path derived from it.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.content.Context;

import com.cyvolio.downloadplatforms.db.DownloadCounterDB;
import com.cyvolio.downloadplatforms.entity.CreatedTaskId;
import com.cyvolio.downloadplatforms.entity.DownloadInfo;
import com.cyvolio.downloadplatforms.entity.DownloadOperParam;
import com.cyvolio.downloadplatforms.entity.DownloadParam;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;
import com.cyvolio.downloadplatforms.interfaces.IMessageSender;
import com.cyvolio.downloadplatforms.interfaces.INotifier;
import com.cyvolio.downloadplatforms.interfaces.ISynDownloader;
import com.cyvolio.downloadplatforms.util.XLUtil;

import java.util.ArrayList;
import java.util.List;

class XLDownloader implements ISynDownloader {
	private static final String DOWNLOAD_DEFAULT_PATH = "/sdcard/PFDOWNLOAD/";
	private static final int ETM_NT_3G = 0x40000;
	private static final int ETM_NT_WLAN = 0x80000;
	private static final int ETM_UNKNOWN_NET = 0xF0000000;
	private static final String FILTER_HOSTS = "91rb.com,sj.91.com,kuaiapk.com,newapk.net,54maker.com";
	private static Context mCtx = null;
	private static String mfHost = null;
	private final static String SYSTEM_DEFAULT_PATH = "DownloadPlatform/";
	private final static String TAG = XLUtil.getTagString(XLDownloader.class);
	private static String mSystemPath = null;
	static {
		// Runs once when the class is initialized, so all four libraries are loaded before any
		// native method below can be called.
		System.loadLibrary("xl_common");
		System.loadLibrary("embed_thunder");
		System.loadLibrary("embed_thunder_manager");
		System.loadLibrary("xldpbrothers");
	}

	public static Context getContext() {
		return mCtx;
	}

	public static void setContext(Context pCtx) {
		mCtx = pCtx;
		// Derives the engine's working folder inside the app's private data area, e.g. package
		// com.example.app gives /data/data/com.example.app/DownloadPlatform/; a null context
		// throws NullPointerException here.
		mSystemPath = "/data/data/" + mCtx.getPackageName() + "/" + SYSTEM_DEFAULT_PATH;
	}

	/**
	 * Becomes true only when native init returns 0 and false only when unInit returns 0; while
	 * true init returns 4, while false uninit returns 5.
	 */
	private boolean mIsInit = false;

	private INotifier mObjNotified = null;
	private IMessageSender mMsgSender = null;

	/**
	 * Non-null only while getAllTaskInfos or getTaskInfoById holds mSyncObj around its native
	 * query; onSingleTaskInfoObtained adds to it and reports 1 when it is null.
	 */
	private List mDownloadTaskInfos = null;
	/**
	 * Created by parseBtSeedFile, filled by onSeedFileItemFound and set back to null before
	 * parseBtSeedFile returns.
	 */
	private List mSeedInfoList = null;	
	/**
	 * Guards both result lists and the reads of mTaskId, so one list is created, filled and
	 * detached within a single locked block.
	 */
	private Object mSyncObj = new Object();
	
	/**
	 * Written only by deleteDownloadTaskByUrl with the id it looked up for the URL; getTaskId
	 * reads it under mSyncObj.
	 */
	private int mTaskId;
	public long mOriginResDlBytes = -1;
	public long mDownloadedDlBytes = -1;
	
	public int mTestId = -1;

	/**
	 * The Java wrappers below treat a return of 0 from these native methods as success and mostly
	 * hand other values back to their callers unchanged.
	 */
	private native int createtaskByEttBT(String pFilePath, String pFileName,
			String pSeedPath, int[] pFileIndex);

	private native int createtaskByEttUrl(String pUrl, String pFilePath,
			String pFileName, long pbOriginUrl, int pbFilterHosts,String cookies,String pRefUrl);

	private native int destroytask(int pTaskId, boolean pIsDeleteRes);

	private native int getAllTaskDownloadingInfo(int pTaskId);
	
	private native int getAllTasks();

	private native int getSeedFileInfo(String pSeedPath, int pType);

	private native int getTaskIdByUrl(String pUrl, int pType);

	private native int getTaskInfo(int pTaskId);

	private native int getdownloadtaskinfo(int pTaskId);

	private native int init(Context pCtx, XLDownloader pDownloadObj,
			String pPath, String pUiVersion, int pAppId, int pRd);

	private native int pausetask(int pTaskId);

	private native int resumetask(int pTaskId);

	private static native void sendMessageHandler(int pCallback, int pParam);

	private native int setNetType(int pNtType);

	private native int setOriginalMode(int pbRequestOrigin, int pbFilterHosts);

	private native int setdownloadpath(String pDownloadPath);

	private native int unInit();

	/**
	 * Either argument may be null: sendMessage and taskStateChangedNotify then skip forwarding.
	 */
	public XLDownloader(INotifier pNotified,IMessageSender pMsgSender) {
		mObjNotified = pNotified;
		mMsgSender = pMsgSender;
	}
	
	
	/**
	 * For a finished task, stores the final downloaded size and estimates the origin bytes from
	 * the ratio saved by the last in-progress update, e.g. a saved 300 origin over 1200 downloaded
	 * gives 0.25, so a final size of 2000 stores 500.
	 */
	private void countSuccessTaskDownloadInfo(DownloadTaskInfo pDownloadTaskInfo){
		if(pDownloadTaskInfo!=null){
			int taskId = pDownloadTaskInfo.getTaskId();

			DownloadInfo mDownloadTaskInfo = new DownloadInfo();		
			mDownloadTaskInfo.mTaskId = taskId;
			mDownloadTaskInfo.mDownloadedDlBytes =  pDownloadTaskInfo.getDownloadedSize();
			
			// Scale the final downloaded size by the last known origin/downloaded ratio
			List result = DownloadCounterDB.getInstance(mCtx).queryDownloadInfo(taskId);			
			// With no saved row there is no ratio, so only the task id and downloaded size are
			// inserted.
			if(result.size() == 0){				
				DownloadCounterDB.getInstance(mCtx).insertDownloadInfo(mDownloadTaskInfo);
			}else{
				DownloadInfo old = (DownloadInfo)result.get(0);
				
				// If the saved downloaded count is 0, this double division yields NaN or infinity,
				// which the long cast below turns into 0 or Long.MAX_VALUE.
				double processs =  (double)old.mOriginResDlBytes / (double)old.mDownloadedDlBytes;
				
				mDownloadTaskInfo.mOriginResDlBytes = (long)( mDownloadTaskInfo.mDownloadedDlBytes * processs);
							
				DownloadCounterDB.getInstance(mCtx).updateDownloadInfo(mDownloadTaskInfo);

				XLUtil.logDebug(TAG, "XLDownloader success task mDownloadTaskInfo.mOriginResDlBytes:" + mDownloadTaskInfo.mOriginResDlBytes);
				XLUtil.logDebug(TAG, "XLDownloader success task mDownloadTaskInfo.mDownloadedDlBytes:" + mDownloadTaskInfo.mDownloadedDlBytes);
			
			}	
		}
	}
	

	/**
	 * Refreshes the saved byte counts for one task: state 3 goes to countSuccessTaskDownloadInfo,
	 * any other state queries the engine and saves the counts only when a row exists and the
	 * numbers are usable.
	 */
	@Override
	public void countDownloadInfo(DownloadTaskInfo pDownloadTaskInfo) {
		if (pDownloadTaskInfo != null) {
			
			int taskId = pDownloadTaskInfo.getTaskId();
		
			//任务下载成功
			if(pDownloadTaskInfo.getTaskState() == 3){
				countSuccessTaskDownloadInfo(pDownloadTaskInfo);
				return;			
			}
			
			// The values logged and stored below are the fields mOriginResDlBytes and
			// mDownloadedDlBytes as they are after this call. They are reset to -1 before it, so a
			// count the call does not report stays -1.
			mOriginResDlBytes = -1;
			// Resetting both fields right before the query lets the checks below tell a reported
			// count from a stale one left by an earlier task.
			mDownloadedDlBytes = -1;
			final int queryRtn = getAllTaskDownloadingInfo(taskId);
		
			XLUtil.logDebug(TAG, "XLDownloader query originResDlBytes:" + mOriginResDlBytes);
			XLUtil.logDebug(TAG, "XLDownloader query mDownloadedDlBytes:" + mDownloadedDlBytes);
			
			DownloadInfo mDownloadTaskInfo = new DownloadInfo();
			
			mDownloadTaskInfo.mTaskId = taskId;
			
			List result = DownloadCounterDB.getInstance(mCtx).queryDownloadInfo(taskId);
			
			// The first call for a task inserts a row with only the task id and drops the counts
			// just queried; counts are saved from the next call on.
			if(result.size() == 0){
				DownloadCounterDB.getInstance(mCtx).insertDownloadInfo(mDownloadTaskInfo);
			}else if(queryRtn != 0 || mOriginResDlBytes < 0 || mDownloadedDlBytes < 0
					|| ((mOriginResDlBytes==0) && (mDownloadedDlBytes ==0))){
				// Leaves the row untouched when the query failed, either count is negative, or
				// both are 0, so the ratio later used by countSuccessTaskDownloadInfo is never 0
				// over 0 from this path.
				return;
			}else{
				
				mDownloadTaskInfo.mOriginResDlBytes = mOriginResDlBytes;
				mDownloadTaskInfo.mDownloadedDlBytes =  mDownloadedDlBytes;
				
				DownloadCounterDB.getInstance(mCtx).updateDownloadInfo(mDownloadTaskInfo);

				XLUtil.logDebug(TAG, "XLDownloader mDownloadTaskInfo.mOriginResDlBytes:" + mDownloadTaskInfo.mOriginResDlBytes);
				XLUtil.logDebug(TAG, "XLDownloader mDownloadTaskInfo.mDownloadedDlBytes:" + mDownloadTaskInfo.mDownloadedDlBytes);
			
				
			}
		
		}
	}

	/**
	 * Returns 3 when the parameter is null, when a type 1 task has no file index array, or for any
	 * task type other than 0, 1 and 2; otherwise returns the native create result.
	 */
	@Override
	public int createDownloadTask(DownloadParam pDownloadParam, final int pParam, final long pExt,CreatedTaskId pCreatedTaskId) {
		int rtn = 3;
		XLUtil.logDebug(TAG, "func createDownloadTask begins,param:" + pDownloadParam + ",usrData:"	+ pParam);
		if (null == pDownloadParam) {
			XLUtil.logDebug(TAG, "func createDownloadTask ends, appKey is null");
		} else {
			XLUtil.logDebug(TAG, "func createDownloadTask,type:"
					+ pDownloadParam.getTaskType() + ",url:"
					+ pDownloadParam.getUrl() + ",fileName:"
					+ pDownloadParam.getFileName() + ",filePath:"
					+ pDownloadParam.getFilePath());
			
			String resultCookie = pDownloadParam.getCookie();   
			// Wraps a non-empty cookie as a header line, e.g. a=1 becomes Cookie:a=1 followed by
			// CRLF; null or empty is passed on as it is.
			if(resultCookie != null && !resultCookie.equals(""))
			{
				resultCookie = "Cookie:" + resultCookie + "\r\n";   
			}
			
			// Types 0 and 2 both create from a URL and differ only in the fifth native argument, 0
			// against 4; type 1 creates a torrent task from the seed file and the chosen file
			// indexes.
			switch (pDownloadParam.getTaskType()) {
			case 0:
				
				rtn = createtaskByEttUrl(pDownloadParam.getUrl(),
						pDownloadParam.getFilePath(),
						pDownloadParam.getFileName(), 0, 0,resultCookie,pDownloadParam.getRefUrl());
				break;
			case 1:
				if (null == pDownloadParam
						.getFileIndexTobeDownloaded()) {
					return rtn;
				}else{
					final int[] fileIndexs = pDownloadParam
							.getFileIndexTobeDownloaded();
					if (null != fileIndexs) {
						rtn = createtaskByEttBT(pDownloadParam.getFilePath(),
								pDownloadParam.getFileName(), pDownloadParam
										.getSeedFileFullPath(), fileIndexs);					
					}
				}
				break;
				
			case 2:
				
				rtn = createtaskByEttUrl(pDownloadParam.getUrl(),
						pDownloadParam.getFilePath(),
						pDownloadParam.getFileName(), 0, 4,resultCookie,pDownloadParam.getRefUrl());
				break;
				
			default:
				break;
			}

		
			XLUtil.logDebug(TAG, "func createDownloadTask ends, rtn:"
					+ rtn + ",taskId:" + mTaskId);
		}
		return rtn;
	}

	@Override
	public int deleteDownloadTask(int pTaskId, boolean pIsDeleteFile,
			int pUsrData) {
		XLUtil.logDebug(TAG, "func deleteDownloadTask begins,isDeleteFile:"
				+ pIsDeleteFile + ",usrData:" + pUsrData);
		int rtn = destroytask(pTaskId, pIsDeleteFile);
		XLUtil.logDebug(TAG, "func deleteDownloadTask ends, rtn:" + rtn);
		return rtn;
	}

	/**
	 * Returns 3 for a null or empty URL without touching the engine; otherwise maps the task type
	 * with DownloadHelper.getRealTaskType, looks up the id for the URL and destroys that task.
	 */
	@Override
	public int deleteDownloadTaskByUrl(int pTaskType, String pUrl,
			boolean pIsDeleteFile, int pUsrData) {
		XLUtil.logDebug(TAG, "func deleteDownloadTaskByUrl begins,url:" + pUrl
				+ ",isDeleteFile:" + pIsDeleteFile + ",usrData:" + pUsrData);
		int rtn;
		if (XLUtil.isNullOrEmpty(pUrl)) {
			rtn = 3;
		} else {
			final int nativeTaskType = DownloadHelper
					.getRealTaskType(pTaskType);
			final int taskId = getTaskIdByUrl(pUrl, nativeTaskType);
			rtn = destroytask(taskId, pIsDeleteFile);

			mTaskId = taskId;
			XLUtil.logDebug(TAG, "func deleteDownloadTaskByUrl ends, rtn:"
					+ rtn + ",taskId:" + taskId);
		}
		return rtn;
	}

	/**
	 * Collects all tasks into a fresh list while holding mSyncObj; the list goes into the result
	 * only when getAllTasks returns 0, and the error code is set in every case.
	 */
	@Override
	public DownloadOperParam getAllTaskInfos(int pUsrData) {
		XLUtil.logDebug(TAG, "func getAllTaskInfos begins,usrData:" + pUsrData);
		final DownloadOperParam downloadOperParam=new DownloadOperParam();
		int rtn;
		List rtnTaskInfos = null;
		synchronized (mSyncObj) {
			mDownloadTaskInfos = new ArrayList();
			rtn = getAllTasks();
			XLUtil.logDebug(TAG, "func getAllTaskInfos, rtn:" + rtn);
			if (0 == rtn) {
				rtnTaskInfos = mDownloadTaskInfos;
				downloadOperParam.setObj(rtnTaskInfos);
			}
			// Nulling the field after the query makes later callbacks return 1 instead of adding
			// to a list already handed to the caller.
			mDownloadTaskInfos = null;
		}
		downloadOperParam.setErrorCode(rtn);
		
		XLUtil.logDebug(TAG, "func getAllTaskInfos ends, rtnTaskInfos:"
				+ rtnTaskInfos);
		return downloadOperParam;
	}

	public int getTaskId() {
		synchronized (mSyncObj) {
			return mTaskId;
		}
	}

	/**
	 * Same collecting pattern as getAllTaskInfos for one task; on a 0 return the entry at index 0
	 * is taken, and with an empty list get(0) would throw IndexOutOfBoundsException.
	 */
	@Override
	public DownloadOperParam getTaskInfoById(int pTaskId, int pUsrData) {
		XLUtil.logDebug(TAG, "func getTaskInfoById begins,usrData:" + pUsrData);
		final DownloadOperParam downloadOperParam=new DownloadOperParam();
		int rtn;
		synchronized (mSyncObj) {
			mDownloadTaskInfos = new ArrayList();
			rtn = getTaskInfo(pTaskId);
			XLUtil.logDebug(TAG,"func getTaskInfoById, rtn:" + rtn + " taskId:" + pTaskId);
			if (0 == rtn) {
				downloadOperParam.setObj(mDownloadTaskInfos.get(0));
			}
			// Clearing does not touch the caller's result, because only the single entry was
			// handed out, not the list.
			mDownloadTaskInfos.clear();
			mDownloadTaskInfos = null;
		}
		downloadOperParam.setErrorCode(rtn);
		
		XLUtil.logDebug(TAG, "func getTaskInfoById ends, rtnTaskInfo:"+ downloadOperParam.getObj());
		return downloadOperParam;
	}

	/**
	 * Returns 4 when already initialized; otherwise starts the native engine with mCtx, this
	 * instance and mSystemPath, passing pid as pAppId and partnerId as pRd.
	 */
	@Override
	public int init() {
		XLUtil.logDebug(TAG, "func init begins, mIsInit:" + mIsInit);
		int rtn;
		if (mIsInit) {
			rtn = 4;
			XLUtil.logWarn(TAG, "func init ends, ALREADY init");
		} else {
			final String uiVersion = "1.0";
			final int partnerId = 0;
			final int pid = 10111;
			mfHost = "abcd";
			rtn = init(mCtx, this, mSystemPath, uiVersion, pid, partnerId);
			// The default folder is created and set as the download path whatever init returned;
			// only a 0 result marks the object initialized.
			XLUtil.ensureDir(DOWNLOAD_DEFAULT_PATH);
			setdownloadpath(DOWNLOAD_DEFAULT_PATH);

			if (0 == rtn) {
				mIsInit = true;
			}
			XLUtil.logDebug(TAG, "func init ends, rtn:" + rtn + ",uiVersion:"
					+ uiVersion + ",partnerId:" + partnerId);
		}
		return rtn;
	}
	
	/**
	 * Adds one seed entry under mSyncObj; it must run only while parseBtSeedFile has the list in
	 * place, since with the field null the add throws NullPointerException.
	 */
	public void onSeedFileItemFound(String pFileName, String pFilePath, long pFileSize, int pFileIndex)
	{
		XLUtil.logDebug(TAG, "func onSeedFileItemFound begins,name:"
				+ pFileName + ",path:" + pFilePath + ",size:" + pFileSize
				+ ",index:" + pFileIndex);
		final TorrentSeedInfo torrentSeedInfo = new TorrentSeedInfo(pFileName,
				pFilePath, pFileSize, pFileIndex);
		synchronized (mSyncObj) {
			mSeedInfoList.add(torrentSeedInfo);
		}
		XLUtil.logDebug(TAG, "func onSeedFileItemFound ends");
	}

	/**
	 * Turns one task report into an XLDownloadTaskInfo, mapping the engine's type with
	 * DownloadHelper.getVirtualTaskType, and returns 1 when no query is collecting or 0 once the
	 * entry is added.
	 */
	public int onSingleTaskInfoObtained(int pTaskId, int pTaskType,
			int pTaskState, int pErrorCode, int pTaskDownloadSpeed,
			long pDownloadedSize,long pFileSize, long pStartTime,
			long pEndTime, String pFileName, String pFilePath, String pUrl) {
		XLUtil.logDebug(TAG,
				"func onSingleTaskInfoObtained begins, taskId:" + pTaskId
						+ ",taskSpeed:" + pTaskDownloadSpeed + ",taskState:"
						+ pTaskState + ",errorCode:" + pErrorCode + ",fileName:"
						+ pFileName + ",filePath:" + pFilePath
						+ ",downloadedSize:" + pDownloadedSize + ",fileSize:"
						+ pFileSize + ",startTime:" + pStartTime + ",endTime:"
						+ pEndTime + ",fileUrl:" + pUrl);
		int rtn;
		if (null == mDownloadTaskInfos) {
			rtn = 1;
			XLUtil.logError(TAG, "func onSingleTaskInfoObtained ends, NULL == mDownloadTaskInfos");
		} else {
			final XLDownloadTaskInfo downloadTaskInfo = new XLDownloadTaskInfo();
			downloadTaskInfo.setTaskId(pTaskId);
			downloadTaskInfo.setTaskType(DownloadHelper
					.getVirtualTaskType(pTaskType));
			downloadTaskInfo.setTaskState(pTaskState);			
			downloadTaskInfo.setDownloadSpeed(pTaskDownloadSpeed);
			downloadTaskInfo.setErrorCode(pErrorCode);
			downloadTaskInfo.setFileName(pFileName);
			downloadTaskInfo.setFilePath(pFilePath);
			downloadTaskInfo.setUrl(pUrl);			
			downloadTaskInfo.setDownloadedSize(pDownloadedSize);
			downloadTaskInfo.setFileSize(pFileSize);
			downloadTaskInfo.setStartTime(pStartTime);
			downloadTaskInfo.setEndTime( pEndTime);
			synchronized (mSyncObj) {
				// Inserting at the front keeps entries in reverse order of arrival, so index 0,
				// which getTaskInfoById reads, is the latest report.
				mDownloadTaskInfos.add(0, downloadTaskInfo);
			}
			rtn = 0;
			XLUtil.logDebug(TAG, "func onSingleTaskInfoObtained ends, rtn:"
					+ rtn);
		}
		return rtn;
	}

	/**
	 * Same collecting pattern for seed files: a fresh list, getSeedFileInfo with type 5, entries
	 * added by onSeedFileItemFound, and the list returned only on 0.
	 */
	@Override
	public DownloadOperParam parseBtSeedFile(String pSeedPath, int pUsrData) {
		XLUtil.logDebug(TAG, "func parseBtSeedFile begins, seedPath:" + pSeedPath
				+ ",usrData:" + pUsrData);
		final DownloadOperParam downloadOperParam=new DownloadOperParam();
		int rtn;
		List rtnSeedInfoList;
		synchronized (mSyncObj) {
			mSeedInfoList = new ArrayList();
			rtn = getSeedFileInfo(pSeedPath, 5);
			if (0 == rtn) {
				rtnSeedInfoList = mSeedInfoList;
				downloadOperParam.setObj(rtnSeedInfoList);
			}
			if (mSeedInfoList != null){
				XLUtil.logDebug(TAG, "func parseBtSeedFile, size:" + mSeedInfoList.size());
			}else{
				XLUtil.logError(TAG, "func parseBtSeedFile, mSeedInfoList == NULL");
			}
			mSeedInfoList = null;
		}
		downloadOperParam.setErrorCode(rtn);
		XLUtil.logDebug(TAG, "func parseBtSeedFile ends, rtn:" + rtn);
		return downloadOperParam;
	}

	@Override
	public int pauseDownloadTask(int pTaskId, int pUsrData) {
		XLUtil.logDebug(TAG, "func pauseDownloadTask begins,taskId:" + pTaskId
				+ ",usrData:" + pUsrData);
		final int rtn = pausetask(pTaskId);
		XLUtil.logDebug(TAG, "func pauseDownloadTask ends");
		return rtn;
	}

	@Override
	public int resumeDownloadTask(int pTaskId, int pUsrData) {
		XLUtil.logDebug(TAG, "func resumeDownloadTask begins, taskId:" + pTaskId
				+ ",usrData:" + pUsrData);
		final int rtn = resumetask(pTaskId);
		XLUtil.logDebug(TAG, "func resumeDownloadTask ends");
		return rtn;
	}

	/**
	 * Passes both integers unchanged to the static native sendMessageHandler; nothing here
	 * interprets them.
	 */
	public void runCallback(int pCallback, int pDownloadSpeed) {
		XLUtil.logDebug(TAG, "func runCallback begins, callback:" + pCallback
				+ ",usrData:" + pDownloadSpeed);
		sendMessageHandler(pCallback, pDownloadSpeed);
		XLUtil.logDebug(TAG, "func runCallback ends");
	}

	/**
	 * Forwards to the IMessageSender given at construction and does nothing when none was given.
	 */
	public void sendMessage(int pUsrData, int pDownloadSpeed) {
		XLUtil.logDebug(TAG, "func sendMessage begins, callback:" + pUsrData
				+ ",usrData:" + pDownloadSpeed+",mMsgSender:"+mMsgSender);
		if(null != mMsgSender){
			mMsgSender.onSendMessage(pUsrData, pDownloadSpeed);
		}		
		XLUtil.logDebug(TAG, "func sendMessage ends");
	}
	
	/**
	 * The native return value is dropped, so a failed network-type change is not reported to the
	 * caller.
	 */
	@Override
	public void setEtmNetType(int pNetType) {
		XLUtil.logDebug(TAG, "func setEtmNetType begins");
		setNetType(pNetType);
		XLUtil.logDebug(TAG, "func setEtmNetType ends");
	}

	/**
	 * Forwards the change to the INotifier with a null fourth argument and returns 0 whether or
	 * not a notifier was given.
	 */
	public int taskStateChangedNotify(int pTaskId, int pTaskState, int pErrorCode) {
		XLUtil.logDebug(TAG, "func taskStateChangedNotify begins, taskId:" + pTaskId
				+ ",taskState:" + pTaskState + ",error:" + pErrorCode + ",mObjNotified:" + mObjNotified);
		if (null != mObjNotified) {
			mObjNotified.onTaskStateChangedNotify(pTaskId, pTaskState, pErrorCode,
					null);
		}
		XLUtil.logDebug(TAG, "func taskStateChangedNotify ends");
		return 0;
	}

	/**
	 * Returns 5 without calling native code when not initialized; after a nonzero unInit the
	 * object stays initialized, so init keeps returning 4.
	 */
	@Override
	public int uninit() {
		XLUtil.logDebug(TAG, "func uninit begins");
		int rtn;
		if (!mIsInit) {
			rtn = 5;
			XLUtil.logWarn(TAG, "func uninit ends, NOT init");
		} else {
			rtn = unInit();
			if (0 == rtn) {
				mIsInit = false;
			}
			XLUtil.logDebug(TAG, "func uninit ends, rtn:" + rtn);
		}
		return rtn;
	}
}
