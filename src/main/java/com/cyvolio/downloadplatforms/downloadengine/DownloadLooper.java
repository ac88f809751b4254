/*
 * Runs download requests from the upper layer on a dedicated message thread, calls the synchronous
 * downloader, and posts each result as a DownloadOperParam message to a Handler supplied by the
 * caller. getLooper builds the single instance, which creates an XLDownloader and starts
 * MessageThread; that thread prepares a Looper, creates mMessageHandler, sets the queue status to
 * ready and announces 64525. sendDownloadTaskMsg puts requests on that handler, and
 * processHandlerMessage dispatches them by operation code to the public methods, each of which
 * calls mDownloader and then notifyTaskCallback. State-change notifications keep mRunningTaskList
 * up to date, and while it is non-empty a RefreshRunner repeats every 1500 ms. setCallbackHandler
 * must be called before results can reach the caller, and uninit ends the thread.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvolio.downloadplatforms.entity.CreatedTaskId;
import com.cyvolio.downloadplatforms.entity.DownloadOperParam;
import com.cyvolio.downloadplatforms.entity.DownloadParam;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;
import com.cyvolio.downloadplatforms.interfaces.IMessageSender;
import com.cyvolio.downloadplatforms.interfaces.INotifier;
import com.cyvolio.downloadplatforms.interfaces.ISynDownloader;
import com.cyvolio.downloadplatforms.util.XLUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DownloadLooper------消息分发器 接受到上层的异步调用请求后, 交给下载器处理,
 * 并把处理结果发送到回调进行反馈
 */

class DownloadLooper implements IMessageSender, INotifier, ISynDownloader {

    final static public String TAG = XLUtil.getTagString(DownloadLooper.class);

    /**
     * Single instance, created lazily by getLooper; stopLooper clears it, so a later getLooper
     * builds a new instance with a new message thread.
     */
    private static DownloadLooper mLooper = null;
    /**
     * Target for every notifyTaskCallback; while it is null, results are silently dropped.
     */
    private Handler               mNotifyHandler = null;
    /**
     * Handler bound to MessageThread's Looper. It is null until that thread runs createMsgHandler
     * and again after stopLooper; sendDownloadTaskMsg and onSendMessage use this null check to
     * tell whether the queue can take messages.
     */
    Handler                       mMessageHandler = null;

    private MessageThread         mAsynMsgQueue = null;
    private ISynDownloader        mDownloader = null;
    
    /**
     * Values used: -1 after stopLooper (and initially), 0 once startLooper has run but before the
     * thread has made its handler, 1 once the handler exists; sendDownloadTaskMsg reads it to pick
     * its return code.
     */
    static int                    mMsgQueueStatus = -1;          // 异步请求队列状态
    /**
     * Lock held while MessageThread creates the handler and sets status 1, and while stopLooper
     * sets status -1.
     */
    Object                        mSyncObject = new Object();  // 同步对象
    /**
     * Tasks whose most recently fetched state was 1, kept by handTaskStateChange under a lock on
     * the list itself; whether it is empty decides if RefreshRunner is scheduled.
     */
    private List                  mRunningTaskList = new ArrayList();
    /**
     * Non-null only while a refresh cycle is scheduled; RefreshRunner reposts itself only while
     * this is set, so clearing it ends the cycle after the current tick.
     */
    RefreshRunner                 mRefreshRunner;
    private OnSynGetTaskInfoByIdCallback mOnSynGetTaskInfoByIdCallback;
    private OnTaskCreadtedTaskIdCallback mOnTaskCreadtedTaskIdCallback;

    /**
     * mDownloader is assigned before the thread starts, so any message the new thread handles
     * already finds a downloader.
     */
    private DownloadLooper() {
        super();

        mDownloader = chooseProperDownloader();
        startLooper();
    }

    /**
     * Always builds an XLDownloader, passing this instance as both constructor arguments;
     * createDownloadTask, deleteDownloadTaskByUrl and runCallback cast mDownloader back to
     * XLDownloader.
     */
    private ISynDownloader chooseProperDownloader() {
            return new XLDownloader(this, this);
    }


    /**
     * Forwards each listed task in state 1, 2, 3 or 4 to countDownloadInfo and skips tasks in any
     * other state.
     */
    private void countDownloadTasks() {
        for (Iterator iter = mRunningTaskList.iterator(); iter.hasNext();) {
            DownloadTaskInfo task = (DownloadTaskInfo) iter.next();
            if (task.getTaskState() == 4
                    || task.getTaskState() == 2
                    || task.getTaskState() == 3
                    || task.getTaskState() == 1) {
                XLUtil.logDebug(TAG,
                        "countDownloadTasks start ! id:" + task.getTaskId()
                                + " state:" + task.getTaskState());
                countDownloadInfo(task);
                
            }
        }
    }

    /**
     * 
     * 创建数据消息队列的句柄
     * 
     */
    final void createMsgHandler() {
        // Must run on MessageThread after Looper.prepare, because the no-argument Handler
        // constructor binds to the calling thread's Looper; a second call is ignored so the
        // existing handler is kept.
        XLUtil.logDebug(TAG, "func createMsgHandler begins");

        if (null != mMessageHandler) {
            XLUtil.logWarn(TAG,
                    "func createMsgHandler, mMessageHandler is already created!");
            return;
        }

        // Every queued message is unpacked into processHandlerMessage, so all request handling
        // runs on the message thread, one message at a time.
        mMessageHandler = new Handler() {
            public void handleMessage(Message msg) {
                processHandlerMessage(msg.what, msg.obj, msg.arg1, msg.arg2);
            }
        };
        XLUtil.logDebug(TAG, "func createMsgHandler ends");
    }

    /**
     * Synchronized lazy creation; the first call also starts the message thread through the
     * constructor.
     */
    public static synchronized DownloadLooper getLooper() {
        if (null == mLooper) {
            mLooper = new DownloadLooper();
        }
        return mLooper;
    }

    /**
     * Synchronous lookup with usrData -1 that sends no notification of its own; it returns null
     * when the downloader returns null, so callers must check.
     */
    private DownloadTaskInfo getSingleTaskInfo(int mTaskId) {
        XLUtil.logDebug(TAG, "func getSingleTaskInfo begins, taskId:" + mTaskId);
        DownloadTaskInfo mRetTaskInfo = null;
        DownloadOperParam mRet = mDownloader.getTaskInfoById(mTaskId, -1);
        if (mRet != null) {
            mRetTaskInfo = (DownloadTaskInfo) mRet.getObj();
        }

        XLUtil.logDebug(TAG, "func getSingleTaskInfo ends, taskInfo:"
                + mRetTaskInfo);
        return mRetTaskInfo;
    }

    /**
     * When the state is 1, the task is added unless contains() already finds it. Any other state
     * removes the stored entry with the same task id. The match is by id because the object passed
     * in is freshly fetched and may not be the instance in the list. When nothing matches,
     * remove(null) returns false and the list is unchanged.
     */
    private void handTaskStateChange(DownloadTaskInfo downloadTask) {
        if (downloadTask == null) {
            return;
        }
        synchronized (mRunningTaskList) {
            if (downloadTask.getTaskState() != 1) {
                XLUtil.logDebug(TAG, "remove task,task id:"
                        + downloadTask.getTaskId());
                DownloadTaskInfo mTaskinfo = null;
                for (Iterator iter = mRunningTaskList.iterator(); iter
                        .hasNext();) {
                    DownloadTaskInfo task = (DownloadTaskInfo) iter.next();
                    if (task.getTaskId() == downloadTask.getTaskId()) {
                        mTaskinfo = task;
                        break;
                    }
                }
                boolean re = mRunningTaskList.remove(mTaskinfo);
                XLUtil.logDebug(TAG, "remove task ret:" + re);
            } else {
                XLUtil.logDebug(TAG, "add task ,task id:"
                        + downloadTask.getTaskId());
                if (!mRunningTaskList.contains(downloadTask)) {
                    mRunningTaskList.add(downloadTask);
                }
            }
        }
    }

    /**
     * 
     * 通告任务的回调结果
     * 
     * @param errorCode
     *            回调时的错误码
     * 
     */
    final void notifyTaskCallback(int what, int errorCode) {
        // Short form for operations without a task: state is 0 when errorCode is 0 and -1
        // otherwise, and the message's what equals the operation code. For example, init returning
        // 5 posts what 64514 with state -1 and errorCode 5.
        XLUtil.logDebug(TAG, "func notifyTaskCallback begins, what:" + what
                + ",errorCode:" + errorCode);

        DownloadOperParam operParam = new DownloadOperParam();
        if (0 == errorCode) {
            operParam.setState(0);
        } else {
            operParam.setState(-1);
        }
        operParam.setErrorCode(errorCode);
        operParam.setOperationCode(what);

        if (null != mNotifyHandler) {
            Message notifyMsg = mNotifyHandler.obtainMessage(what, operParam);
            notifyMsg.sendToTarget();
        }

        XLUtil.logDebug(TAG, "func notifyTaskCallback ends");
    }

    /**
     * 
     * 通告任务的回调结果
     * 
     * @param taskId
     *            下载任务的id
     * 
     * @param usrData
     *            用户自定义的数据
     * 
     * @param errorCode
     *            任务操作返回的状态码
     */
    private void notifyTaskCallback(int what, int taskId, int usrData,
            int errorCode, Object obj) {
        // Full form, which also carries the task id, usrData and a payload object; the same rule
        // turns errorCode into state 0 or -1.
        XLUtil.logDebug(TAG, "func notifyTaskCallback begins, what:" + what
                + ",taskId:" + taskId + ",usrData:" + usrData + ",errorCode:"
                + errorCode + ",obj:" + obj);

        DownloadOperParam operParam = new DownloadOperParam();
        if (0 == errorCode) {
            operParam.setState(0);
        } else {
            operParam.setState(-1);
        }
        operParam.setTaskId(taskId);
        operParam.setUsrData(usrData);
        operParam.setErrorCode(errorCode);
        operParam.setOperationCode(what);
        operParam.setObj(obj);
        if (null != mNotifyHandler) {
            Message notifyMsg = mNotifyHandler.obtainMessage(what, operParam);
            notifyMsg.sendToTarget();
        }
        XLUtil.logDebug(TAG, "func notifyTaskCallback ends ,what:" + what);
    }

    /**
     * 
     * 处理消息循环中的消息，并根据消息类型进行下载任务管理的操作
     * 
     * @param msg
     *            数据内容
     * @param arg1
     *            消息含有的参数1
     * @param arg2
     *            消息含有的参数2
     * 
     */
    final void processHandlerMessage(int what, Object msg, int arg1, int arg2) {
        // Called only from the message thread's handler.
        XLUtil.logDebug(TAG, "func processHandlerMessage begins, obj:" + msg
                + ",what:" + what + ",arg1:" + arg1 + ",arg2:" + arg2);

        if (null == msg) {
            XLUtil.logWarn(TAG, "func processHandlerMessage, null == obj");
        }

        DownloadOperParam operParam = null;
        // Messages from onSendMessage carry no obj, so operParam stays null for them; only case
        // 64523 reads arg1 and arg2 instead of operParam.
        if (msg instanceof DownloadOperParam) {
            operParam = (DownloadOperParam) msg;
        } else {
            XLUtil.logWarn(TAG,
                    "func processHandlerMessage ends, Fail to find the specifid method!");
        }

        switch (what) {
        // Speed limit 0 and no CreatedTaskId holder are passed; the new id reaches the caller
        // through the 64513 notification and mOnTaskCreadtedTaskIdCallback.
        case 64513:
            createDownloadTask((DownloadParam) operParam.getObj(),
                    operParam.getUsrData(), 0, null);
            break;
        case 64514:
            init();
            break;
        case 64518:
            deleteDownloadTask(operParam.getTaskId(),
                    (Boolean) operParam.getObj(), operParam.getUsrData());
            break;
        case 64519:
            // If obj is not a TaskDeleteInfo, only an error is logged, and no callback is posted
            // for the request.
            if (operParam.getObj() instanceof TaskDeleteInfo) {
                TaskDeleteInfo deleteInfo = (TaskDeleteInfo) operParam
                        .getObj();
                deleteDownloadTaskByUrl(deleteInfo.getTaskType(),
                        deleteInfo.getUrl(), deleteInfo.getIsDeleteFile(),
                        operParam.getUsrData());
            } else {
                XLUtil.logError(TAG,
                        "func processHandlerMessage, deleteInfo not Instance of TaskDeleteInfo");
            }
            break;
        case 64520:
            getAllTaskInfos(operParam.getUsrData());
            break;
        case 64521:
            getTaskInfoById(operParam.getTaskId(), operParam.getUsrData());
            break;
        case 64516:
            pauseDownloadTask(operParam.getTaskId(), operParam.getUsrData());
            break;
        case 64522:
            parseBtSeedFile((String) operParam.getObj(), operParam.getUsrData());
            break;
        case 64517:
            resumeDownloadTask(operParam.getTaskId(), operParam.getUsrData());
            break;
        case 64515:
            uninit();
            break;
        case 64523:
            // arg1 and arg2 are the callback and usrData that onSendMessage packed into the
            // message.
            runCallback(arg1, arg2);
            break;
        case 64527:
            synGetTaskInfoById(operParam.getTaskId(), operParam.getUsrData());
            break;
        case 64526:
            setEtmNetType((Integer) operParam.getObj());
            break;
        default:
            XLUtil
                    .logError(TAG,
                            "func processHandlerMessage ends, msg code NOT defined!");
            break;
        }

        XLUtil.logDebug(TAG, "func processHandlerMessage ends");
    }

    /**
     * Returns at once when no task is tracked. Otherwise it queries all tasks with usrData 0,
     * keeps those in state 1 and posts them as code 64528, but only when at least one is found.
     * The task id literal 0XFFFFFFFF is -1 as an int.
     */
    private void runningTasksCallBack() {
        if(mRunningTaskList == null || mRunningTaskList.size() == 0){
            return;
        }
        
        DownloadOperParam getAllRunningTaskOp = mDownloader.getAllTaskInfos(0);
        List taskInfoList = (List)getAllRunningTaskOp.getObj();
        List runningTaskInfoList = new ArrayList();
        for (Iterator iter = taskInfoList.iterator(); iter.hasNext();) {
            DownloadTaskInfo task = (DownloadTaskInfo) iter.next();
            if(task.getTaskState() == 1){
                runningTaskInfoList.add(task);
            }
        }
        if(runningTaskInfoList.size() > 0){
            // This temporary object only carries the list and error code 0; notifyTaskCallback
            // builds the message's own DownloadOperParam.
            DownloadOperParam runningTaskOp = new DownloadOperParam();
            runningTaskOp.setObj(runningTaskInfoList);
            runningTaskOp.setErrorCode(0);
            
            notifyTaskCallback(64528, 0XFFFFFFFF, 0, runningTaskOp.getErrorCode(),
                    runningTaskOp.getObj());
        }
    }

    /**
     * 
     * 开始消息循环
     * 
     */
    private synchronized void startLooper() {
        XLUtil.logDebug(TAG, "func startLooper begins, mAsynMsgQueue:"
                + mAsynMsgQueue);
        // Status is set to 0 before the thread starts, so a send made while the handler does not
        // yet exist returns 2 (retry later) rather than 1.
        mMsgQueueStatus = 0;
        if (null == mAsynMsgQueue) {
            mAsynMsgQueue = new MessageThread(this);
        }

        mAsynMsgQueue.start();
        XLUtil.logDebug(TAG, "func startLooper ends");
    }

    /**
     * With tracked tasks and no runner, it creates a runner and posts it for immediate execution.
     * With no tracked tasks, it removes the pending post and clears the field, so a runner that is
     * already executing will not repost.
     */
    private void startOrStopRefreshRunner() {
        if (mRunningTaskList.size() != 0) {
            if (mRefreshRunner == null) {
                XLUtil.logDebug(TAG, " start runner");
                mRefreshRunner = new RefreshRunner(this);
                mMessageHandler.post(mRefreshRunner);
            }
        } else if (mRefreshRunner != null) {
            XLUtil.logDebug(TAG, " stop runner");
            mMessageHandler.removeCallbacks(mRefreshRunner);
            mRefreshRunner = null;
        }
    }

    /**
     * 
     * 停止消息循环
     * 
     */
    private synchronized void stopLooper() {
        // Looper.quit ends MessageThread's loop and drops messages still pending. Clearing mLooper
        // and mMessageHandler and setting status -1 makes later sendDownloadTaskMsg calls on this
        // instance return 1, and lets getLooper build a fresh instance.
        XLUtil.logDebug(TAG, "func stopLooper begins");

        if (null != mMessageHandler) {
            mMessageHandler.getLooper().quit();
        }

        mLooper = null;
        mMessageHandler = null;

        synchronized (mSyncObject) {
            mMsgQueueStatus = -1;
        }

        XLUtil.logDebug(TAG, "func stopLooper ends");
    }

    /**
     * One refresh tick: first report the running tasks to the notify handler, then pass each
     * tracked task to countDownloadInfo.
     */
    final void updateRunnningTaskList() {
        runningTasksCallBack();
        countDownloadTasks();
    }

    public void countDownloadInfo(DownloadTaskInfo task) {
        mDownloader.countDownloadInfo(task);
    }

    /**
     * 调用底层接口，创建下载任务
     * 
     * @param downloadParam
     *            下载任务相关参数
     * 
     * @param usrData
     *            用于上报的用户自定义的数据
     * 
     * @return 0：创建任务异步调用操作成功。异步调用结果，通过回调反馈
     */
    public int createDownloadTask(DownloadParam downloadParam, int usrData,
            long speedLimitValue, CreatedTaskId createdTaskId) {
        // The new id is read back from XLDownloader.getTaskId() after the call and stays -1 when
        // downloadParam is null, in which case the posted DownloadTaskInfo is left unfilled. The
        // created-id callback fires before the 64513 notification, and the downloader's return
        // code is both posted and returned.
        int ret = mDownloader.createDownloadTask(downloadParam, usrData,
                speedLimitValue, createdTaskId);
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        int createTaskId = -1;
        if (null != downloadParam) {
            createTaskId = ((XLDownloader)mDownloader).getTaskId();
            taskInfo.setTaskId(createTaskId);
            taskInfo.setTaskType(downloadParam.getTaskType());
            taskInfo.setUrl(downloadParam.getUrl());
            taskInfo.setFilePath(downloadParam.getFilePath());
            taskInfo.setFileName(downloadParam.getFileName());
        }
        if(mOnTaskCreadtedTaskIdCallback != null){
            mOnTaskCreadtedTaskIdCallback.rtnTaskId(createTaskId);
        }
        notifyTaskCallback(64513, createTaskId, usrData, ret,
                taskInfo);
        return ret;
    }

    /**
     * 
     * 调用底层接口，根据 id 删除下载任务
     * 
     * @param taskId
     *            下载任务的id
     * @param isDeleteFile
     *            是否同时删除已下载的文件
     * @param usrData
     *            用于上报的用户自定义的数据
     * 
     * 
     * @return 0：删除任务异步调用操作成功。异步调用结果，通过回调反馈
     */
    public int deleteDownloadTask(int taskId, boolean isDeleteFile, int usrData) {
        XLUtil.logDebug(TAG, "func deleteDownloadTask begins,taskId:" + taskId
                + ",usrData:" + usrData + ",isDeleteFile:" + isDeleteFile);

        // The result is posted as 64518 with no payload.
        int ret = mDownloader.deleteDownloadTask(taskId, isDeleteFile, usrData);
        notifyTaskCallback(64518, taskId, usrData, ret,
                null);
        XLUtil.logDebug(TAG, "func deleteDownloadTask ends, rtn:" + ret);
        return ret;
    }

    /**
     * 
     * 删除指定 url 的下载任务
     * 
     * @param taskType
     *            任务类型，用于区分传入的 taskUrl
     * @param taskUrl
     *            下载任务的url
     * @param isDeleteFile
     *            是否同时删除已下载的文件
     * @param usrData
     *            用于上报的用户自定义的数据
     */
    public int deleteDownloadTaskByUrl(int taskType, String taskUrl,
            boolean isDeleteFile, int usrData) {
        XLUtil.logDebug(TAG, "func deleteDownloadTaskByUrl begins,url:"
                + taskUrl + ",isDeleteFile:" + isDeleteFile + ",usrData:"
                + usrData);

        // Uses the same code 64518 as delete by id. Since only the URL is known, the reported task
        // id is taken from XLDownloader.getTaskId() after the call.
        int ret = mDownloader.deleteDownloadTaskByUrl(taskType,taskUrl, isDeleteFile, usrData);
        notifyTaskCallback(64518, ((XLDownloader)mDownloader).getTaskId(), usrData,
                ret, null);
        XLUtil.logDebug(TAG, "func deleteDownloadTaskByUrl ends, rtn:" + ret);
        return ret;
    }

    /**
     * 
     * 调用底层接口，获取当前系统下所有的任务信息
     * 
     * @param usrData
     *            用于上报的用户自定义的数据
     * 
     * @return 返回List<DownloadTaskInfo>，所有任务Info信息
     */
    public DownloadOperParam getAllTaskInfos(int usrData) {
        XLUtil.logDebug(TAG, "func getAllTaskInfos begins,usrData:" + usrData);

        // The task list is both returned and posted as 64520 with task id -1, and the downloader's
        // error code decides the posted state.
        DownloadOperParam rtnTaskInfos = mDownloader.getAllTaskInfos(usrData);
        notifyTaskCallback(64520, -1, usrData,
                rtnTaskInfos.getErrorCode(), rtnTaskInfos.getObj());
        XLUtil.logDebug(TAG, "func getAllTaskInfos ends, rtnTaskInfos:"
                + rtnTaskInfos);
        return rtnTaskInfos;
    }

    /**
     * 
     * 调用底层接口，根据 id 获取任务信息
     * 
     * @param taskId
     *            下载任务的id
     * @param usrData
     *            用于上报的用户自定义的数据
     * @return 下载任务信息DownloadTaskInfo
     */
    public DownloadOperParam getTaskInfoById(int taskId, int usrData) {
        XLUtil.logDebug(TAG, "func getTaskInfoById begins,usrData:" + usrData);

        // Posted as 64521 with the requested id; the payload is whatever obj the downloader
        // returned.
        DownloadOperParam rtnTaskInfo = mDownloader
                .getTaskInfoById(taskId, usrData);
        notifyTaskCallback(64521, taskId, usrData,
                rtnTaskInfo.getErrorCode(), rtnTaskInfo.getObj());
        XLUtil.logDebug(TAG, "func getTaskInfoById ends, rtnTaskInfo:"
                + rtnTaskInfo);
        return rtnTaskInfo;
    }

    /**
     * 
     * 调用底层接口，初始化下载sdk。在做任务相关的操作之前，需要先设置初始配置
     * 
     * @return 操作成功（0）还是失败（其他）
     */
    public int init() {
        XLUtil.logDebug(TAG, "func init begins");

        // Uses the short notification form because init has no task id or usrData.
        int ret = mDownloader.init();
        notifyTaskCallback(64514, ret);
        XLUtil.logDebug(TAG, "func init ends");
        return ret;
    }

    /**
     * 
     * 调用底层接口，分发底层在callback时，发出的消息。
     * 
     * @param callback
     *            底层回调的callback
     * 
     * @param usrData
     *            用于上报的用户自定义的数据
     */
    public void onSendMessage(int callback, int usrData) {
        // Moves a callback raised by the downloader onto the message thread as code 64523, so
        // runCallback runs there; when the handler is not yet created or has been cleared, the
        // callback is dropped.
        XLUtil.logDebug(TAG, "func onSendMessage begins, callback:" + callback
                + ",usrData:" + usrData);

        if (null != mMessageHandler) {
            Message callbackMsg = mMessageHandler.obtainMessage(
                    64523, callback, usrData);
            callbackMsg.sendToTarget();
        }

        XLUtil.logDebug(TAG, "func onSendMessage ends");
    }

    /**
     * 底层回调，通告任务状态的变化
     * 
     * @param taskId
     *            下载任务的id
     * @param taskState
     *            任务状态
     * @param errorCode
     *            任务操作返回的状态码，操作成功为0，其它为失败
     * @param taskInfo
     *            下载任务信息
     */
    public void onTaskStateChangedNotify(int taskId, int taskState,
            int errorCode, DownloadTaskInfo taskInfo) {
        XLUtil.logDebug(TAG, "func onTaskStateChangedNotify begins, taskId:"
                + taskId + ",errorCode:" + errorCode + ",taskState:" + taskState + ",taskInfo:" + taskInfo);
        // The taskInfo argument is only logged. The task is fetched again by id, and the list,
        // refresh runner and counting all use that fresh copy, which is skipped entirely when the
        // lookup returns null.
        DownloadTaskInfo dInfo = getSingleTaskInfo(taskId);
        if (dInfo != null) {
            handTaskStateChange(dInfo);
            startOrStopRefreshRunner();
            
            // Besides the periodic counting for states 1 to 4 in countDownloadTasks, a task found
            // in state 3 here is counted at once.
            if(dInfo.getTaskState() == 3){
                XLUtil.logDebug(TAG,
                        "count success DownloadTasks start ! id:" + dInfo.getTaskId()
                                + " state:" + dInfo.getTaskState());
                countDownloadInfo(dInfo);
            }
        }
        // The 64524 notification is always sent, even when dInfo is null, with taskState placed in
        // the usrData slot.
        notifyTaskCallback(64524, taskId, taskState,
                errorCode, dInfo);
        DownloadHelper.reportIfDownloadComplete(dInfo, XLDownloader.getContext());
        XLUtil.logDebug(TAG, "func onTaskStateChangedNotify ends");
    }

    /**
     * 
     * 调用底层接口，解析 BT 种子文件的内容，获取种子内文件信息
     * 
     * @param seedPath
     *            种子文件的路径
     * @param usrData
     *            用于上报的用户自定义的数据
     * 
     * @return 返回种子内文件信息
     */
    public DownloadOperParam parseBtSeedFile(String seedPath, int usrData) {
        XLUtil.logDebug(TAG, "func parseBtSeedFile begins, seedPath:"
                + seedPath + ",usrData:" + usrData);

        // Posted as 64522 with task id -1, since parsing a seed file belongs to no task.
        DownloadOperParam rtnSeedInfos = mDownloader
                .parseBtSeedFile(seedPath, usrData);
        notifyTaskCallback(64522, -1, usrData,
                rtnSeedInfos.getErrorCode(), rtnSeedInfos.getObj());
        XLUtil.logDebug(TAG, "func parseBtSeedFile ends, rtnSeedInfos:"
                + rtnSeedInfos);
        return rtnSeedInfos;
    }

    /**
     * 
     * 调用底层接口，根据 id 暂停下载任务
     * 
     * @param taskId
     *            下载任务的id
     * @param usrData
     *            用于上报的用户自定义的数据
     * 
     * @return 0：暂停任务异步调用操作成功。异步调用结果，通过回调反馈
     */
    public int pauseDownloadTask(int taskId, int usrData) {
        XLUtil.logDebug(TAG, "func resumeDownloadTask begins,taskId:" + taskId
                + ",usrData:" + usrData);

        // The payload is fetched after the pause call, so it shows the task's state as it is right
        // after the request.
        int ret = mDownloader.pauseDownloadTask(taskId, usrData);
        notifyTaskCallback(64516, taskId, usrData, ret,
                getSingleTaskInfo(taskId));
        XLUtil.logDebug(TAG, "func resumeDownloadTask ends, rtn:" + ret);
        return ret;
    }

    /**
     * 
     * 调用底层接口，根据 id 恢复下载任务
     * 
     * @param taskId
     *            下载任务的id
     * @param usrData
     *            用于上报的用户自定义的数据
     * 
     * @return 0：恢复任务异步调用操作成功。异步调用结果，通过回调反馈
     */
    public int resumeDownloadTask(int taskId, int usrData) {
        XLUtil.logDebug(TAG, "func resumeDownloadTask begins,taskId:" + taskId
                + ",usrData:" + usrData);

        // As with pause, the task info attached to 64517 is fetched after the resume call.
        int ret = mDownloader.resumeDownloadTask(taskId, usrData);
        notifyTaskCallback(64517, taskId, usrData, ret,
                getSingleTaskInfo(taskId));
        XLUtil.logDebug(TAG, "func resumeDownloadTask ends, rtn:" + ret);
        return ret;
    }

    /**
     * 
     * 调用底层接口，执行底层的回调
     * 
     * @param callback
     *            底层回调的callback
     * 
     * @param usrData
     *            用于上报的用户自定义的数据
     */
    public void runCallback(int callback, int usrData) {
        XLUtil.logDebug(TAG, "func runCallback begins, callback:" + callback
                + ",usrdata:" + usrData);

        // chooseProperDownloader always creates an XLDownloader, so with the code here this check
        // succeeds.
        if (mDownloader instanceof XLDownloader) {
            ((XLDownloader) mDownloader).runCallback(callback, usrData);
        } else {
            XLUtil.logError(TAG,
                    "func runCallback, Fail to find the specifid method!");
        }

        XLUtil.logDebug(TAG, "func runCallback ends");
    }

    /**
     * 
     * 发送 msg 到消息队列中
     * 
     * @param operParam
     *            操作消息请求的上下文参数
     * 
     * @return 1：消息队列线程已经运行结束，查看system log找到原因；2：消息队列线程还未初始化完毕；请稍后重试；3：operParam为空
     */
    public int sendDownloadTaskMsg(DownloadOperParam operParam) {
        // Return codes: 0 queued, 3 null operParam, 2 when the handler is missing and the status
        // is 0 or 1, and 1 when it is missing in any other state. For example, a call right after
        // getLooper, before the thread has made its handler, sees status 0 and returns 2. The
        // operation code becomes the message's what for dispatch.
        XLUtil.logDebug(TAG,
                "func recDownloadTaskMsg begins, operParam:" + operParam
                        + ",mMsgQueueStatus:" + mMsgQueueStatus);

        int rtnStatus = 0;
        if (null == operParam) {
            rtnStatus = 3;
        } else {
            // 如果消息队列处于运行状态之中
            if (null != mMessageHandler) {
                Message msg = mMessageHandler.obtainMessage(operParam
                        .getOperationCode(), operParam);
                msg.sendToTarget();
            } else {
                XLUtil.logWarn(TAG,
                        "func sendDownloadTaskMsg, mMessageHandler is NULL!");
                if ((0 == mMsgQueueStatus)
                        || (1 == mMsgQueueStatus)) {
                    rtnStatus = 2;
                } else {
                    rtnStatus = 1;
                }
            }

            XLUtil.logDebug(TAG, "func recDownloadTaskMsg ends, rtn:"
                    + rtnStatus);
        }
        return rtnStatus;
    }

    public void setCallbackHandler(Handler callbackHandler) {
        // Results posted before this is set are lost, because notifyTaskCallback skips sending
        // while the handler is null.
        this.mNotifyHandler = callbackHandler;
    }
    
    public void setEtmNetType(int networkType) {
        mDownloader.setEtmNetType(networkType);
    }
    
    public void setOnSynGetTaskInfoByIdCallback(
            OnSynGetTaskInfoByIdCallback mOnSynGetTaskInfoByIdCallback) {
        this.mOnSynGetTaskInfoByIdCallback = mOnSynGetTaskInfoByIdCallback;
    }

    public void setOnTaskCreadtedTaskIdCallback(
            OnTaskCreadtedTaskIdCallback mOnTaskCreadtedTaskIdCallback) {
        this.mOnTaskCreadtedTaskIdCallback = mOnTaskCreadtedTaskIdCallback;
    }

    public void synGetTaskInfoById(int taskId, int usrData) {
        XLUtil.logDebug(TAG, "func synGetTaskInfoById begins");

        // Delivers through mOnSynGetTaskInfoByIdCallback instead of the notify handler, and does
        // nothing visible when that callback is unset; reached from message code 64527.
        DownloadOperParam downloadOperParam = mDownloader.getTaskInfoById(taskId, usrData);
        if(mOnSynGetTaskInfoByIdCallback != null){
            DownloadTaskInfo taskInfo = (DownloadTaskInfo)downloadOperParam.getObj();
            mOnSynGetTaskInfoByIdCallback.rtnDownloadTaskInfo(taskInfo);
        }
        XLUtil.logDebug(TAG, "func synGetTaskInfoById ends");
    }

    /**
     * 
     * 调用底层接口，销毁下载sdk。在最后的时候，调用该接口，释放sdk资源
     * 
     * @return 操作成功（0）还是失败(其他)
     */
    public int uninit() {
        XLUtil.logDebug(TAG, "func uninit begins");

        // Order matters: the downloader is shut down, then the looper is stopped, then 64515 is
        // posted through mNotifyHandler, which stopLooper leaves in place.
        int ret = mDownloader.uninit();
        stopLooper();
        notifyTaskCallback(64515, ret);
        XLUtil.logDebug(TAG, "func uninit ends,rtn:" + ret);
        return ret;
    }

    /**
     * 消息队列
     * 
     * 
     */
    static class MessageThread extends Thread
    {
        final DownloadLooper looper;

        MessageThread(DownloadLooper looper)
        {
            this.looper = looper;
        }

        public void run()
        {
            // The Looper must be prepared before createMsgHandler so the new Handler binds to this
            // thread. The handler and status 1 are set under mSyncObject together, 64525 announces
            // the queue is ready, and loop() blocks until stopLooper quits it.
            Looper.prepare();
            
            synchronized (looper.mSyncObject)
            {
                looper.createMsgHandler();
                DownloadLooper.mMsgQueueStatus = 1;
            }

            looper.notifyTaskCallback(64525, -1);
            
            Looper.loop();
        }
    }

    public interface OnSynGetTaskInfoByIdCallback {
        /**
         * Receives the result of synGetTaskInfoById, which may be null.
         */
        void rtnDownloadTaskInfo(DownloadTaskInfo rtnDTaskInfo);
    }

    public interface OnTaskCreadtedTaskIdCallback {
        /**
         * Receives the id read after createDownloadTask, -1 when the DownloadParam was null.
         */
        void rtnTaskId(int taskId);
    }

    public static class RefreshRunner implements Runnable{

        final DownloadLooper looper;

        public RefreshRunner(DownloadLooper looper)
        {
            this.looper = looper;
        }
        /**
         * Runs on the message thread. After each tick it reposts itself 1500 ms later, but only
         * while mRefreshRunner is still set. removeCallbacks runs first so at most one copy stays
         * pending, giving a tick roughly every 1.5 s while tasks are tracked.
         */
        public void run() {
            looper.updateRunnningTaskList();
            if (looper.mRefreshRunner != null) {
                looper.mMessageHandler.removeCallbacks(looper.mRefreshRunner);
                looper.mMessageHandler.postDelayed(this, 1500);
            }

        }
    }
}
