/*
 * Bridges callers and the DownloadLooper worker thread in both directions. Each public operation
 * packs its arguments into a DownloadOperParam with an operation code and hands it to the worker
 * through sendMessage2Loop. Results come back as Messages to mDownloadCallbackHandler, which
 * translates the error code and routes each message by its what code to an on* method that
 * forwards it to the registered listener. Operations the worker turns away with code 2 are kept in
 * msgRetryList and sent again when the resend code arrives. createDownloadTask and
 * synGetTaskInfoById block the caller on a lock until a worker callback stores the result and
 * notifies.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.content.Context;
import android.os.Handler;

import com.cyvolio.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.cyvolio.downloadplatforms.callback.OnRunningTasksListener;
import com.cyvolio.downloadplatforms.entity.CreatedTaskId;
import com.cyvolio.downloadplatforms.entity.DownloadOperParam;
import com.cyvolio.downloadplatforms.entity.DownloadParam;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;
import com.cyvolio.downloadplatforms.interfaces.IAsynDownloader;
import com.cyvolio.downloadplatforms.interfaces.IDownloadConnector;
import com.cyvolio.downloadplatforms.util.XLUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 主线程消息分配以及发送消息队列
 *
 */
class DownloadHandler implements IAsynDownloader{
	/**
	 * Log tag used by every log call in this class.
	 */
	public static final String TAG = XLUtil.getTagString(DownloadHandler.class);
	
	//-----------------------------------------------------------------------------------------
	private static final String GETTASKINFO_LOCK = "GETTASKINFO_LOCK";
	/**
	 * CREATETASK_LOCK guards createdTaskId, which createDownloadTask waits for and rtnTaskId
	 * fills. GETTASKINFO_LOCK above plays the same role for mSingleTaskInfo, used by
	 * synGetTaskInfoById and onSynGetTaskInfoById.
	 */
	private static final String CREATETASK_LOCK = "CREATETASK_LOCK";
	
	//下载状态监听回调
	private OnDownloadTaskStatusListener mTaskStatusListener = null;
	
	//创建的下载任务ID
	int createdTaskId = -1;
	//获取单个任务信息
	private DownloadTaskInfo mSingleTaskInfo = null;
	//运行中任务监听回调
	private OnRunningTasksListener mOnRunningTasksListener = null;
	//底层连接状态监听回调
	private  IDownloadConnector mConnListener = null;
	//消息发送线程
	private DownloadLooper mWorker = null;
	//待发送的消息队列
	
	private Object mSyncObject = new Object();
	/**
	 * Holds DownloadOperParam objects that the worker rejected with code 2. It is only touched
	 * while holding mSyncObject, so sendMessage2Loop cannot add to it while onResendMsg is
	 * draining it.
	 */
	private List msgRetryList = new LinkedList();
	
	
	//-----------------------------------------------------------------------------------------
	public DownloadHandler(){
		XLUtil.logDebug(TAG,"func DownloadHandler Constructor begins");
		
		// Attaching the worker here lets operations be queued before init is called.
		innerInit();
		
		XLUtil.logDebug(TAG,"func DownloadHandler Constructor ends");
	}
	
	private void innerInit(){
		XLUtil.logDebug(TAG,"func innerInit begins, mWorker:" + mWorker);
		// Only acts when no worker is attached, so a repeated init does not register the callbacks
		// twice. After onUninit clears mWorker, the next init attaches and registers them again.
		if(null == this.mWorker){
			this.mWorker = DownloadLooper.getLooper();
			//设置回调
			this.mWorker.setCallbackHandler(this.mDownloadCallbackHandler);
			//设置消息路由回调
			this.mWorker.setOnTaskCreadtedTaskIdCallback(new DownloadLooper.OnTaskCreadtedTaskIdCallback() {
				@Override
				public void rtnTaskId(int nTaskID) {
					XLUtil.logDebug(TAG,"rtnTaskId taskId:" + nTaskID);
					// createDownloadTask holds this monitor from sending the message until wait()
					// releases it. This block therefore cannot run until the caller is already
					// waiting, so the notify is never lost.
					synchronized(CREATETASK_LOCK){
						createdTaskId = nTaskID;
						CREATETASK_LOCK.notify();
						XLUtil.logDebug(TAG,"rtnTaskId CREATETASK_LOCK notify!!");
					}
				}
			});
			
			this.mWorker.setOnSynGetTaskInfoByIdCallback(new DownloadLooper.OnSynGetTaskInfoByIdCallback() {
				
				@Override
				public void rtnDownloadTaskInfo(DownloadTaskInfo taskInfo) {
				       // Blocking task-info results go straight to the handoff in
				       // onSynGetTaskInfoById, not through the Handler.
				       onSynGetTaskInfoById(taskInfo);
				}
			});
		}
		XLUtil.logDebug(TAG,"func innerInit ends");
	}
	
	/*------------------------------------------------------------------------------------------
	处理DownloadLooper接收到的消息并通过注册过的Listener回调
	-------------------------------------------------------------------------------------------*/
	/**
	 * 创建完任务后回调
	 */
	final void onTaskCreated(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onTaskCreated begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		// The payload is cast to DownloadTaskInfo without a type check; a null payload reaches the
		// listener as null.
		if(null != this.mTaskStatusListener){
			this.mTaskStatusListener.onTaskCreated(param.getTaskId(),
					                               param.getUsrData(),
					                               param.getState(),
					                               param.getErrorCode(),
					                               (DownloadTaskInfo)param.getObj());
		}
		
		XLUtil.logDebug(TAG,"func onTaskCreated ends");
	}
	
	final void onAllTaskInfoObtained(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onAllTaskInfoObtained begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		List<DownloadTaskInfo> taskInfoList = null;
		// A payload that is null or not a List is replaced by an empty list, so the listener never
		// receives null here.
		if(!(param.getObj() instanceof List<?>)){
			XLUtil.logWarn(TAG,"func onAllTaskInfoObtained ends, param.getObj() NOT instance of List<>");
			taskInfoList = new ArrayList<DownloadTaskInfo>();	
		}
		else{
			// Unchecked cast: the element type is not verified.
			taskInfoList = (List<DownloadTaskInfo>)param.getObj();
		}
		
		if(null != this.mTaskStatusListener){
			this.mTaskStatusListener.onAllTaskInfoObtained(param.getUsrData(), param.getState(), param.getErrorCode(), taskInfoList);
		}
		
		XLUtil.logDebug(TAG,"func onAllTaskInfoObtained ends");
	}
	
	/**
	 * 任务被删除后回调
	 */
	final void onTaskDeleted(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onTaskDeleted begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		// Delete results carry no payload, so only id, user data, state and error code are
		// forwarded.
		if(null != this.mTaskStatusListener){
			this.mTaskStatusListener.onTaskDeleted(param.getTaskId(),
                                                   param.getUsrData(),
                                                   param.getState(),
                                                   param.getErrorCode());
		}
		
		XLUtil.logDebug(TAG,"func onTaskDeleted ends");
	}
	
	/**
	 * 任务被暂停后回调
	 */
	final void onTaskPaused(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onTaskPaused begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		// Same pattern as onTaskResumed: unchecked cast of the payload to DownloadTaskInfo.
		if(null != this.mTaskStatusListener){
			this.mTaskStatusListener.onTaskPaused(param.getTaskId(),
                                                   param.getUsrData(),
                                                   param.getState(),
                                                   param.getErrorCode(),
                                                   (DownloadTaskInfo)param.getObj());
		}
		
		XLUtil.logDebug(TAG,"func onTaskPaused ends");
	}
	
	/**
	 * 任务恢复后回调
	 */
	final void onTaskResumed(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onTaskResumed begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		if(null != this.mTaskStatusListener){
			this.mTaskStatusListener.onTaskResumed(param.getTaskId(),
                                                   param.getUsrData(),
                                                   param.getState(),
                                                   param.getErrorCode(),
                                                   (DownloadTaskInfo)param.getObj());
		}
		
		XLUtil.logDebug(TAG,"func onTaskResumed ends");
	}
	
	final void onSingleTaskInfoObtained(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onSingleTaskInfoObtained begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		DownloadTaskInfo downloadTaskInfo = null;
		// A payload of the wrong type is logged and replaced by null, but the listener is still
		// called so the request gets an answer.
		if(!(param.getObj() instanceof DownloadTaskInfo)){
			XLUtil.logWarn(TAG,"func onSingleTaskInfoObtained ends, param.getObj() NOT instance of DownloadTaskInfo");
		}
		else{
		    downloadTaskInfo = (DownloadTaskInfo)param.getObj();
		}
		
		if(null != this.mTaskStatusListener){
		   this.mTaskStatusListener.onSingleTaskInfoObtained(param.getTaskId(),
	                                                         param.getUsrData(),
	                                                         param.getState(),
	                                                         param.getErrorCode(),
	                                                         downloadTaskInfo);
		}
		
		XLUtil.logDebug(TAG,"func onSingleTaskInfoObtained ends, taskInfo:" + downloadTaskInfo);
	}
	
	/**
	 * 阻塞获取任务信息的结果回调，保存结果并唤醒等待的线程
	 */
	final void onSynGetTaskInfoById(DownloadTaskInfo taskInfo){
		XLUtil.logDebug(TAG,"func onSynGetTaskInfoById begins, taskInfo:" + taskInfo);
	
	    // Storing and notifying under the same monitor that synGetTaskInfoById waits on hands the
	    // value to exactly one waiting caller.
	    synchronized(this.GETTASKINFO_LOCK){
		    this.mSingleTaskInfo = taskInfo;
		    this.GETTASKINFO_LOCK.notify();
		}
	    
	    XLUtil.logDebug(TAG,"func onSynGetTaskInfoById ends, taskInfo:" + taskInfo);
	}
	
	final void onInit(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onInit begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		// Init and uninit results go to the connection listener, not the task status listener.
		if(null != this.mConnListener){
			this.mConnListener.onDownloadInit(param.getState(),param.getErrorCode());
		}
		
		XLUtil.logDebug(TAG,"func onInit ends");
	}
	
	final void onUninit(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onUninit begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		if(null != this.mConnListener){
			this.mConnListener.onDownloadUninit(param.getState(),param.getErrorCode());
		}
		
		// With the worker cleared, sendMessage2Loop returns 5 for every operation until init
		// attaches a worker again.
		this.mWorker = null;
		
		XLUtil.logDebug(TAG,"func onUninit ends");
	}
	
	public void onBtSeedParsed(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onBtSeedParsed begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		List parsedBtFileList = null;
		
		// A payload that is not a List is forwarded as null. Unlike onAllTaskInfoObtained, no
		// empty list is substituted.
		if(!(param.getObj() instanceof List<?>)){
			XLUtil.logWarn(TAG,"func onBtSeedParsed ends, param.getObj() NOT instance of List");
		}
		else{
			parsedBtFileList = (List)param.getObj();
			XLUtil.logDebug(TAG,"func onBtSeedParsed, parsedBtFileList.size:" + parsedBtFileList.size());
		}
		
		if(null != this.mTaskStatusListener){
			this.mTaskStatusListener.onBtSeedParseFinished(param.getUsrData(), 
					                                       param.getState(), 
					                                       param.getErrorCode(), 
					                                       parsedBtFileList);
		}
		
		XLUtil.logDebug(TAG,"func onBtSeedParsed ends, parsedBtFileList:" + parsedBtFileList);
	}
	
	public void onTaskStateChangedNotify(DownloadOperParam param){
		XLUtil.logDebug(TAG,"func onTaskStateChangedNotify begins, param:" + param);
		
		if(null == param){
			return;
		}
		
		DownloadTaskInfo taskInfo = null;
		
		// Any non-null payload is cast to DownloadTaskInfo. Note the listener takes the error code
		// before the user data, unlike the other callbacks.
		if(null != param.getObj()){
			taskInfo = (DownloadTaskInfo)param.getObj();	
		}
		
		if(null == taskInfo){
			XLUtil.logWarn(TAG,"func onTaskStateChangedNotify, null == taskInfo");
		}
		
		if(null != this.mTaskStatusListener){
			this.mTaskStatusListener.onTaskStatusChangedNotify(param.getTaskId(),
					                                           param.getErrorCode(),
                                                               param.getUsrData(), 
                                                               taskInfo);
		}
		
		XLUtil.logDebug(TAG,"func onTaskStateChangedNotify ends, taskInfo:" + XLUtil.toStringByReflection(taskInfo));
	}
	
	final void runningTaskCallBack(DownloadOperParam taskCreated){
		if(null != taskCreated){
			// Unchecked cast with no instanceof guard. The listener is called only when both the
			// list and the listener are non-null.
			List<DownloadTaskInfo> runningTasks = (List<DownloadTaskInfo>) taskCreated.getObj();
			if (runningTasks != null) {
				if (null != mOnRunningTasksListener) {
					mOnRunningTasksListener.onRunningTasks(runningTasks);
				}
			}
		}
	}
	
	/**
	 * 事件回调接口
	 */
	private Handler mDownloadCallbackHandler = new Handler(){
		// The Handler was built with the no-argument constructor, so these callbacks run on the
		// Looper of the thread that constructed this DownloadHandler.
		public void handleMessage(android.os.Message msg){
			XLUtil.logDebug(TAG,"func mDownloadCallbackHandler->handleMessage begins, msg.what:" + msg.what);
			// Messages without a DownloadOperParam payload are dropped after logging; no listener
			// is called.
			if(null == msg.obj){
				XLUtil.logError(TAG,"func mDownloadCallbackHandler, null == msg.obj");
				return;
			}
			
			if(!(msg.obj instanceof DownloadOperParam)){
				XLUtil.logError(TAG,"func mDownloadCallbackHandler, !(msg.obj instanceof DownloadOperParam)");
				return;
			}
			
			DownloadOperParam param = (DownloadOperParam)msg.obj;
			
			int connErrorCode = param.getErrorCode();

			// Listeners only ever see the code translated by DownloadHelper.getCommonErrorcode,
			// never the raw connection code.
			param.setErrorCode(DownloadHelper.getCommonErrorcode(connErrorCode));
			
			// Copies the translated code into a DownloadTaskInfo payload so the param and the task
			// info agree.
			if(null != param.getObj()){
				if(param.getObj() instanceof DownloadTaskInfo){
				    DownloadTaskInfo tmp = (DownloadTaskInfo)param.getObj();	
				    tmp.setErrorCode(param.getErrorCode());
				}
			}
			
			// Routes by operation code. These are the same codes the send methods use: 64514 from
			// init reaches onInit, and 64513 from createDownloadTask reaches onTaskCreated.
			switch(msg.what){
			case 64514:
				onInit(param);
				break;
			case 64515:
				onUninit(param);
				break;
			case 64513:
				onTaskCreated(param);
				break;
			case 64518:
				onTaskDeleted(param);
				break;
			case 64516:
				onTaskPaused(param);
				break;
			case 64517:
				onTaskResumed(param);
				break;
			 case 64525:
			    	// The resend code ignores its param and flushes msgRetryList.
			    	onResendMsg();
			    	break;
			case 64520:
				onAllTaskInfoObtained(param);
				break;
			case 64521:
				onSingleTaskInfoObtained(param);
				break;
			case 64522:
				onBtSeedParsed(param);
				break;
			case 64524:
				onTaskStateChangedNotify(param);
				break;
			case 64528:
				runningTaskCallBack(param);
				break;
			default:
				XLUtil.logError(TAG,"func mDownloadCallbackHandler->handleMessage ends, msg code NOT defined!");
				break;
			}
		}
	};
	

	/*--------------------------------------------------------------------------------------------
	发送消息
	----------------------------------------------------------------------------------------------*/
	final void onResendMsg() {
		XLUtil.logDebug(TAG,"func onResendMsg begins, mWorker:" + mWorker + ",msgRetryList.siz:" + msgRetryList.size());
		if(null == this.mWorker){
			XLUtil.logError(TAG,"func onResendMsg ends, send Failure!");
		}
		
		// Each cached param is resent once, whatever sendDownloadTaskMsg returns, and the list is
		// then emptied.
		synchronized (mSyncObject) {
			Iterator itor = msgRetryList.iterator();
			DownloadOperParam op;
			while(itor.hasNext()){
				op = (DownloadOperParam)itor.next();
				if(null != op){
					this.mWorker.sendDownloadTaskMsg(op);
				}
			}
			msgRetryList.clear();
		}
		
		XLUtil.logDebug(TAG,"func onResendMsg ends");
	}
	
	
	/**
	 * Returns 5 when no worker is attached. Code 2 from the worker becomes 0 once the param is
	 * cached; any other code is passed through unchanged.
	 */
	private int sendMessage2Loop(int taskId,int userData,int msgWhat,Object obj){
		XLUtil.logDebug(TAG,"func sendMessage2Loop begins, "
				+ ",taskId:" + taskId
				+ ",usrData:" + userData
				+ ",what:" + msgWhat
				+ ",obj:" + obj
				);
		
		int retCode = 0;
		if(null == this.mWorker){
			retCode = 5;
			XLUtil.logWarn(TAG,"func sendMessage2Loop ends, NOT init!");
			return retCode;
		}
		
		
		// The taskId, userData and obj arguments travel to the worker unchanged; the operation
		// code selects the action.
		DownloadOperParam operParam = new DownloadOperParam();
		operParam.setTaskId(taskId);
		operParam.setUsrData(userData);
		operParam.setOperationCode(msgWhat);
		operParam.setObj(obj);
		
		retCode = this.mWorker.sendDownloadTaskMsg(operParam);
		
		// 2: 消息线程尚未初始化完成，先缓存消息，稍后重发
		if (2 == retCode) {
			XLUtil.logWarn(TAG, "func sendMessage2Loop, "
					+ "Sorry, Looper is not initialized yet! Please wait!");
			synchronized (mSyncObject) {
				msgRetryList.add(operParam);
			}
			// The caller sees success even though the operation only runs after the resend.
			// createDownloadTask will then wait until the resent message produces a task id.
			retCode = 0;
		}
		
		XLUtil.logDebug(TAG,"func sendMessage2Loop ends, rtn:" + retCode);
		return retCode;
	}
	@Override
	public int createDownloadTask(DownloadParam param,int userData,long phubId,CreatedTaskId taskId) {
		XLUtil.logDebug(TAG,"func createDownloadTask begins,param:" + param + ",usrData:" + userData);
		
		int retCode = 0;
		if(null == param){
			retCode = 3;
			return retCode;
		}
		
		synchronized(CREATETASK_LOCK){
			// Resetting to -1 keeps an id from an earlier create from being reported. If the send
			// returns non-zero there is no wait, so the holder receives -1.
			createdTaskId = -1;
			retCode = sendMessage2Loop(-1,userData,64513,param);
			XLUtil.logDebug(TAG,"func createDownloadTask ends, rtn:" + retCode);
			
			XLUtil.logDebug(TAG, "func createDownloadTask to be lock! ");
			try {
				XLUtil.logDebug(TAG, "func createDownloadTask locking ");
				if (0 == retCode) {
					// wait() releases CREATETASK_LOCK, which lets rtnTaskId enter and notify.
					CREATETASK_LOCK.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag. createdTaskId keeps whatever value it held, which
				// may still be -1.
				Thread.currentThread().interrupt();
			}
		}
		
		if (null != taskId) {
			// createdTaskId holds the value stored by rtnTaskId before its notify, or -1 if none
			// arrived. It is copied out only when the caller passed a holder.
			taskId.taskId = createdTaskId;
			XLUtil.logDebug(TAG, "func createDownloadTask "
					+ " return created task id :" + taskId.taskId);
		}
		
		return retCode;
	}

	@Override
	public int resumeDownloadTask(int taskId,int userData){
		XLUtil.logDebug(TAG,"func resumeDownloadTask begins,usrData:" + userData);
		
		// Resume and pause send no payload; their results arrive through onTaskResumed and
		// onTaskPaused.
		int retCode = sendMessage2Loop(taskId,userData,64517,null);
		
		XLUtil.logDebug(TAG,"func resumeDownloadTask ends, rtn:" + retCode);
		return retCode;
	}
	
	@Override
	public int pauseDownloadTask(int taskId,int userData){
		XLUtil.logDebug(TAG,"func pauseDownloadTask begins,usrData:" + userData);
		
		int retCode = sendMessage2Loop(taskId,userData,64516,null);
		
		XLUtil.logDebug(TAG,"func pauseDownloadTask ends, rtn:" + retCode);
		return retCode;
	}
	
	@Override
	public int deleteDownloadTask(int taskId,boolean delFlag, int userData){
		XLUtil.logDebug(TAG,"func deleteDownloadTask begins,usrData:" + userData);
		
		// delFlag travels as a boxed Boolean payload.
		int retCode = sendMessage2Loop(taskId,userData,64518,delFlag);
		
		XLUtil.logDebug(TAG,"func deleteDownloadTask ends, rtn:" + retCode);
		return retCode;
	}
	
	@Override
	public int deleteDownloadTaskByUrl(int protocolType, String url, boolean delFlag, int userData){
		XLUtil.logDebug(TAG,"func deleteDownloadTask begins,usrData:" + userData);
		

	    // The task is identified by protocol and URL, so the task id sent is -1.
	    TaskDeleteInfo taskInfo = new TaskDeleteInfo(protocolType,url,delFlag);
		
		int retCode = sendMessage2Loop(-1,userData,64519,taskInfo);
		
		XLUtil.logDebug(TAG,"func deleteDownloadTask ends, rtn:" + retCode);
		return retCode;
	}
	
	@Override
	public int getAllTaskInfos(int userData){
		XLUtil.logDebug(TAG,"func getAllDownloadTaskInfos begins, usrData:" + userData);
		
		// Returns only the send status; the list itself arrives later through
		// onAllTaskInfoObtained.
		int retCode = sendMessage2Loop(-1,userData,64520,null);
		
		XLUtil.logDebug(TAG,"func getAllDownloadTaskInfos ends, rtn:" + retCode);
		return retCode;
	}
	
	@Override
	public int getTaskInfoById(int taskId,int userData){
		XLUtil.logDebug(TAG,"func getSingleTaskInfoById begins,taskId:" + taskId + ",usrData:" + userData);
		
		// Asynchronous counterpart of synGetTaskInfoById; the result arrives through
		// onSingleTaskInfoObtained.
		int retCode = sendMessage2Loop(taskId,userData,64521,null);
		
		XLUtil.logDebug(TAG,"func getSingleTaskInfoById ends, rtn:" + retCode);
		return retCode;
	}
	
	@Override
	public int init(Context context) {
		XLUtil.logDebug(TAG,"func init begins");
		// Reattaches the worker if uninit had cleared it, and stores the context before the init
		// message is queued.
		innerInit();
		XLDownloader.setContext(context);
		
		int retCode = sendMessage2Loop(-1,-1,64514,null);
		
		XLUtil.logDebug(TAG,"func init ends, rtn:" + retCode);
		return retCode;
	}

	@Override
	public int parseBtSeedFile(String torrentFilePathName, int userData){
		XLUtil.logDebug(TAG,"func parseBtSeeds begins,usrData:" + userData);
		
		// The torrent path travels as the payload; the parsed file list comes back through
		// onBtSeedParsed.
		int retCode = sendMessage2Loop(-1,userData,64522,torrentFilePathName);
		
		XLUtil.logDebug(TAG,"func parseBtSeeds ends, rtn:" + retCode);
		return retCode;
	}
	
	@Override
	public int uninit() {
		XLUtil.logDebug(TAG,"func uninit begins");
		
		// When the uninit result comes back, onUninit clears mWorker.
		int retCode = sendMessage2Loop(-1,-1,64515,null);
		
		XLUtil.logDebug(TAG,"func uninit ends, rtn:" + retCode);
		return retCode;
	}
	
	@Override
	public synchronized int setDownloadListener(
			OnDownloadTaskStatusListener listener) {
		XLUtil.logDebug(TAG,"func setDownloadListener begins,listener:" + listener);
		
		int retCode = 0;
		
		// A null listener is rejected with 3 and the current listener is kept.
		if(null == listener){
			retCode = 3;
			XLUtil.logError(TAG,"func setDownloadListener, null == listener");
		    return retCode;	
		}
		
		this.mTaskStatusListener = listener;
		
		XLUtil.logDebug(TAG,"func setDownloadListener ends");
		return retCode;
	}
	
	@Override
	public synchronized int setConnListener(
			IDownloadConnector listener) {
		XLUtil.logDebug(TAG,"func setConnListener begins ,listener:" + listener);
		int retCode = 0;
		// Same rule as setDownloadListener: a null listener returns 3 and leaves the current one
		// in place.
		if(null == listener){
			XLUtil.logError(TAG,"func setConnListener,null == listener");
			retCode = 3;
			return retCode;
		}
		
		this.mConnListener = listener;
		XLUtil.logDebug(TAG,"func setConnListener ends");
		return retCode;
	}
	
	@Override
	public void setEtmNetType(int netType) {
		XLUtil.logDebug(TAG,"func setEtmNetType begins");
		
		// netType is sent as a boxed Integer. The return code is only logged, since this method
		// returns nothing.
		int retCode = sendMessage2Loop(-1, -1, 64526,netType);

		XLUtil.logDebug(TAG,"func setEtmNetType ends, rtn:" + retCode);
	}

	@Override
	public void setOnRunningTaskListener(OnRunningTasksListener listener) {
		// Accepts null; runningTaskCallBack checks for null before calling the listener.
		mOnRunningTasksListener = listener;
	}
	
	@Override
	public DownloadTaskInfo synGetTaskInfoById(int taskId, int usrData) {
		synchronized (GETTASKINFO_LOCK) {
			// Reset first so an earlier result is not returned. If the send fails there is no
			// wait, and the method returns null.
			this.mSingleTaskInfo = null;
			int retCode = sendMessage2Loop(taskId, usrData, 64527, null);
			try {
				if (0 == retCode) {
					GETTASKINFO_LOCK.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
		
		// Holds whatever onSynGetTaskInfoById stored, which may be null; after an interrupt it may
		// still be the null set above.
		return this.mSingleTaskInfo;
	}
}
