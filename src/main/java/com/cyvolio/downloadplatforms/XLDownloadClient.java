/*
 * Puts license verification and a service state machine in front of an asynchronous download
 * engine, forwards task requests to it and relays its callbacks to registered listeners.
 * initDownloadService sets INITING and checks the license from a cached CertificationInfo still
 * within its cycle, or else over the network. On success this client is handed to
 * DownloaderFactory, a downloader given to onDownloaderCreate is wired up and initialized, and the
 * engine's init callback sets INIT_SUCCESS or INIT_FAIL. Task requests return 5 unless the status
 * is INIT_SUCCESS. Pause, resume, delete and single-info requests share a per-task table of
 * operation states that refuses a repeat with -1 until the matching callback marks the first done.
 */
package com.cyvolio.downloadplatforms;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvolio.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.cyvolio.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.cyvolio.downloadplatforms.callback.OnRunningTasksListener;
import com.cyvolio.downloadplatforms.db.DownloadCounterDB;
import com.cyvolio.downloadplatforms.downloadengine.DownloaderFactory;
import com.cyvolio.downloadplatforms.entity.AuthorizationInfo;
import com.cyvolio.downloadplatforms.entity.CertificationInfo;
import com.cyvolio.downloadplatforms.entity.DownloadInfo;
import com.cyvolio.downloadplatforms.entity.DownloadParam;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;
import com.cyvolio.downloadplatforms.interfaces.IAsynDownloader;
import com.cyvolio.downloadplatforms.interfaces.IDownloadConnector;
import com.cyvolio.downloadplatforms.misc.DownloadConstant;
import com.cyvolio.downloadplatforms.util.JsonParser;
import com.cyvolio.downloadplatforms.util.ReportSingleInstance;
import com.cyvolio.downloadplatforms.util.XLUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载主类
 */
@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public final class XLDownloadClient implements IXLDownloadClientInner {

    public interface OnTaskCreatedGetTaskIdListener {
        void onCreatedTask(int taskId);
    }

    private static final long CERTIFICATION_DEADLINE = 432000000L;
    private static final String PREFERENCES_KEY_ISFIRSTINSTALL = "isFirstInstall";
    final static String TAG = XLUtil.getTagString(XLDownloadClient.class);
    /** 下载器 */
    private IAsynDownloader mDownloader;
    /** 监听下载服务初始化和反初始化 */
    OnDownloadServiceConnListener mServiceConnListener;

    // Context given at construction; it feeds the preferences store, the report singleton, the
    // counter database, the app version lookup and downloader init.
    Context mContext;

    // Raw set of OnDownloadTaskStatusListener objects. Every relay in
    // mOnDownloadTaskStatusListener casts its elements back to that type. Being a HashSet, it
    // holds each listener once and calls them in no fixed order.
    Set mTaskStatusListeners;

    // jar状态
    DownloadClientConstant.DownloadServiceStatus mServiceStatus = DownloadClientConstant.DownloadServiceStatus.UNKONW;
    // 校验状态
    private DownloadConstant.DownloadServiceVerificationStatus mVerificationState = DownloadConstant.DownloadServiceVerificationStatus.UNKNOW;

    // 全部任务状态监听
    OnRunningTasksListener mOnRunningTasksListener;
    // 授权码
    String mCertificationId;
    // 任务状态集合
    Map mTaskOperateStatusMap;
    /** 授权码信息 */
    DownloadPref mDownloadPref;

    /**
     * 初始化回调
     */
    private final IDownloadConnector mOnDownloadInitListener;
    // Final and built once in the constructor, so this same instance is installed on whichever
    // downloader onDownloaderCreate receives.
    private final OnDownloadTaskStatusListener mOnDownloadTaskStatusListener;

    /**
     * 创建下载客户端
     * @param context Context
     */
    XLDownloadClient(Context context) {
        XLUtil.logDebug(TAG, "constructor XLDownloader");
        // A new client has no downloader, no listeners and an empty operation table.
        // mServiceStatus and mVerificationState keep their UNKONW/UNKNOW field defaults until
        // initDownloadService runs.
        mContext = context;
        mDownloadPref = new DownloadPref(context);
        mTaskStatusListeners = new HashSet<>();
        mTaskOperateStatusMap = new HashMap<>();
        mServiceConnListener = null;
        mCertificationId = null;
        // Receives init and uninit results, with usrdata read as the outcome and 0 meaning
        // success. A failed license check is also routed here as onDownloadInit(-1, errorCode) by
        // onDownloadServiceVerificationDone, so both kinds of failure end the same way.
        mOnDownloadInitListener = new IDownloadConnector() {
            @Override
            public void onDownloadInit(int usrdata, int errorcode) {
                XLUtil.logDebug(TAG, "func onDownloadServiceInit, state = " + usrdata + ", errorCode = " + errorcode);
                // The instanceof test also works as a null check, so the event is dropped when no
                // connection listener is set. The listener runs before mServiceStatus is updated
                // below, so during that call the status still holds its previous value.
                if (mServiceConnListener instanceof OnDownloadServiceConnListener) {
                    mServiceConnListener.onDownloadServiceInit(usrdata, errorcode);
                }

                // Any non-zero usrdata counts as failure. The certification id is dropped and
                // INIT_FAIL is outside the states initDownloadService refuses, so a new init can
                // start from scratch.
                if (usrdata != 0) {
                    // 失败
                    mCertificationId = null;
                    mServiceStatus = DownloadClientConstant.DownloadServiceStatus.INIT_FAIL;
                } else {
                    // 初始化成功
                    mServiceStatus = DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS;

                    // Reads the license cached by a successful network check. When one is present,
                    // its id, package, app name and jar version are reported as a start event;
                    // without one nothing is reported but init still counts as successful.
                    CertificationInfo certificationInfo = mDownloadPref.getCertificationInfo();

                    XLUtil.logDebug(TAG, "certificationInfo:" + certificationInfo);

                    if (certificationInfo != null) {
                        XLUtil.logDebug(TAG, "certificationInfo id:" + certificationInfo.getCertificationId());

                        ReportSingleInstance.getInstance(mContext).reportJarStart(certificationInfo.getCertificationId(),
                                certificationInfo.getPackageName(),
                                certificationInfo.getAppName(),
                                certificationInfo.getJarVersion());
                    }
                }
            }

            @Override
            public void onDownloadUninit(int usrdata, int errorcode) {
                XLUtil.logDebug(TAG, "func onDownloadServiceUninit, state = " + usrdata + ", errorCode = " + errorcode);
                if (mServiceConnListener instanceof OnDownloadServiceConnListener) {
                    mServiceConnListener.onDownloadServiceUninit(usrdata, errorcode);
                }

                // Only a successful uninit clears the certification id. Both UINIT_SUCCESS and
                // UINIT_FAIL are outside the states initDownloadService refuses, so either result
                // allows a new init.
                if (usrdata == 0) {
                    mCertificationId = null;
                    mServiceStatus = DownloadClientConstant.DownloadServiceStatus.UINIT_SUCCESS;
                } else {
                    mServiceStatus = DownloadClientConstant.DownloadServiceStatus.UINIT_FAIL;
                }
            }

        };

        // Relays every engine task event to each registered listener, then updates
        // mTaskOperateStatusMap where the event ends a tracked operation. A task with no entry
        // gets a fresh table on demand, so a late or unexpected callback never meets a missing
        // map.
        mOnDownloadTaskStatusListener = new OnDownloadTaskStatusListener() {

            @Override
            public void onSingleTaskInfoObtained(int taskid, int usrdata, int state, int errorcode, DownloadTaskInfo taskinfo) {
                XLUtil.logDebug(TAG, "callback onSingleTaskInfoObtained : taskid = " + taskid + ", usrdata = " + usrdata + ", state = " + state
                        + ", errorcode = " + errorcode + ", taskInfo = " + taskinfo);
                // Each listener receives its own DownloadTaskInfo built from taskinfo, not the
                // engine's instance.
                for (Object o : mTaskStatusListeners) {
                    ((OnDownloadTaskStatusListener) o).onSingleTaskInfoObtained(taskid, usrdata, state, errorcode, new DownloadTaskInfo(taskinfo));
                }

                // 任务操作状态
                Map statusMap = (Map) mTaskOperateStatusMap.get(taskid);
                // The single-info slot (22004) is marked done whatever state or errorcode says,
                // which lets getTaskInfoById accept the next request for this task.
                if (statusMap == null) {
                    statusMap = createTaskOperateStatusMap();
                    mTaskOperateStatusMap.put(taskid, statusMap);
                }
                // 单个任务信息获取状态
                statusMap.put(22004, DownloadClientConstant.DownloadOperateEvent.OPERATE_DONE);
            }

            @Override
            public void onTaskCreated(int taskid, int usrdata, int state, int errorcode, DownloadTaskInfo taskinfo) {
                XLUtil.logDebug(TAG, "callback onTaskCreated : taskid = " + taskid + ", usrdata = " + usrdata + ", state = " + state
                        + ", errorcode = " + errorcode + ", taskInfo = " + taskinfo);
                for (Object o : mTaskStatusListeners) {
                    ((OnDownloadTaskStatusListener) o).onTaskCreated(taskid, usrdata, state, errorcode, new DownloadTaskInfo(taskinfo));
                }

                // Only a successful creation (state 0) installs a fresh all-UNKNOW table,
                // replacing any entry already under this id. It also reports the file URL, but
                // only when a license is cached and taskinfo is present.
                if (state == 0) {
                    // 操作状态holder
                    Map statusMap = createTaskOperateStatusMap();
                    // 任务操作状态
                    mTaskOperateStatusMap.put(taskid, statusMap);
                    CertificationInfo certificationInfo = mDownloadPref.getCertificationInfo();
                    //上报文件下载
                    if (certificationInfo != null && null != taskinfo) {
                        ReportSingleInstance.getInstance(mContext).reportDownloadFile(certificationInfo.getCertificationId(),
                                certificationInfo.getAppName(),
                                taskinfo.getUrl());
                    }
                }
            }

            @Override
            public void onTaskDeleted(int taskid, int usrdata, int state, int errorcode) {
                XLUtil.logDebug(TAG, "callback onTaskDeleted : taskid = " + taskid + ", usrdata = " + usrdata + ", state = " + state
                        + ", errorcode = " + errorcode);
                for (Object o : mTaskStatusListeners) {
                    ((OnDownloadTaskStatusListener) o).onTaskDeleted(taskid, usrdata, state, errorcode);
                }

                // A successful delete drops the task's table, so later calls on that id start from
                // a new UNKNOW table. A failed delete keeps the table and marks 22003 done, so
                // deleteDownloadTask accepts a retry.
                if (state == 0) {
                    // 操作成功，删除该任务操作holder
                    mTaskOperateStatusMap.remove(taskid);
                } else {
                    // 任务操作状态
                    Map statusMap = (Map) mTaskOperateStatusMap.get(taskid);
                    if (statusMap == null) {
                        // 操作状态holder
                        statusMap = createTaskOperateStatusMap();
                        // 任务操作状态
                        mTaskOperateStatusMap.put(taskid, statusMap);
                    }
                    // 任务删除状态
                    statusMap.put(22003, DownloadClientConstant.DownloadOperateEvent.OPERATE_DONE);
                }
            }

            @Override
            public void onTaskPaused(int taskid, int usrdata, int state, int errorcode, DownloadTaskInfo taskinfo) {
                XLUtil.logDebug(TAG, "callback onTaskPaused : taskid = " + taskid + ", usrdata = " + usrdata + ", state = " + state
                        + ", errorcode = " + errorcode + ", taskInfo = " + taskinfo);
                for (Object o : mTaskStatusListeners) {
                    ((OnDownloadTaskStatusListener) o).onTaskPaused(taskid, usrdata, state, errorcode, new DownloadTaskInfo(taskinfo));
                }

                // 任务操作状态
                Map statusMap = (Map) mTaskOperateStatusMap.get(taskid);
                // The pause slot (22001) is marked done regardless of state, releasing
                // pauseDownloadTask for this task.
                if (statusMap == null) {
                    statusMap = createTaskOperateStatusMap();
                    mTaskOperateStatusMap.put(taskid, statusMap);
                }
                // 任务暂停状态
                statusMap.put(22001, DownloadClientConstant.DownloadOperateEvent.OPERATE_DONE);
            }

            @Override
            public void onTaskResumed(int taskid, int usrdata, int state, int errorcode, DownloadTaskInfo taskinfo) {
                XLUtil.logDebug(TAG, "callback onTaskResumed : taskid = " + taskid + ", usrdata = " + usrdata + ", state = " + state
                        + ", errorcode = " + errorcode + ", taskInfo = " + taskinfo);
                for (Object o : mTaskStatusListeners) {
                    ((OnDownloadTaskStatusListener) o).onTaskResumed(taskid, usrdata, state, errorcode, new DownloadTaskInfo(taskinfo));
                }

                // 任务操作状态
                Map statusMap = (Map) mTaskOperateStatusMap.get(taskid);
                // The resume slot (22002) is marked done regardless of state, releasing
                // resumeDownloadTask for this task.
                if (statusMap == null) {
                    statusMap = createTaskOperateStatusMap();
                    mTaskOperateStatusMap.put(taskid, statusMap);
                }
                // 任务继续状态
                statusMap.put(22002, DownloadClientConstant.DownloadOperateEvent.OPERATE_DONE);
            }

            @Override
            public void onTaskStatusChangedNotify(int taskid, int usrdata, int state, DownloadTaskInfo taskinfo) {
                XLUtil.logDebug(TAG, "callback onTaskStatusChangedNotify : taskid = " + taskid + ", state = " + state + ", taskInfo = "
                        + taskinfo);
                // A status change ends no tracked operation, so it is only relayed.
                for (Object o : mTaskStatusListeners) {
                    ((OnDownloadTaskStatusListener) o).onTaskStatusChangedNotify(taskid, usrdata,  state,new DownloadTaskInfo(taskinfo));
                }
            }

            @Override
            public void onAllTaskInfoObtained(int usrdata, int state, int errorCode, List taskinfos) {
                XLUtil.logDebug(TAG, "callback onAllTaskInfoObtained : usrdata = " + usrdata + ", state = " + state + ", errorcode = "
                        + errorCode + ", taskInfos = " + taskinfos);
                List infos;
                // A new ArrayList is filled for each listener, so one listener editing its list
                // leaves the others untouched; the elements themselves are shared. A null
                // taskinfos reaches every listener as null.
                for (Object o : mTaskStatusListeners) {
                    infos = null;
                    if (taskinfos != null) {
                        infos = new ArrayList<>();
                        infos.addAll(taskinfos);
                    }
                    ((OnDownloadTaskStatusListener) o).onAllTaskInfoObtained(usrdata, state, errorCode, infos);
                }

            }

            @Override
            public void onBtSeedParseFinished(int usrdata, int state, int errorCode, List seedInfos) {
                XLUtil.logDebug(TAG, "callback onBtSeedParseFinished : usrdata = " + usrdata + ", state = " + state + ", errorcode = "
                        + errorCode + ", seed info list = " + seedInfos);
                List infos;
                // Same per-listener list rule as onAllTaskInfoObtained: a fresh list each time, or
                // null when seedInfos is null.
                for (Object o : mTaskStatusListeners) {
                    infos = null;
                    if (seedInfos != null) {
                        infos = new ArrayList<>();
                        infos.addAll(seedInfos);
                    }
                    ((OnDownloadTaskStatusListener) o).onBtSeedParseFinished(usrdata, state, errorCode, infos);
                }

            }
        };

    }

    /**
     * 根据授权码验证，生成检测url
     * @param certificationID 客户端唯一id
     * @param packageName 应用包名
     * @param appName Android 应用显示名称
     * @return 检测url，参数无效时为null
     */
    private String generateCheckCertificationIdUrl(String certificationID, String packageName, String appName) {
        String url = null;

        // All three values must be non-empty, or the error is logged and null returned.
        // verificationDownloadService checks the same values before it calls, so the URL is never
        // null on that path.
        if (XLUtil.isNullOrEmpty(certificationID) || XLUtil.isNullOrEmpty(packageName) || XLUtil.isNullOrEmpty(appName)) {
            XLUtil.logError(TAG, "function generateCheckCertificationIdUrl ### certificationId:" + certificationID + ", packageName:" + packageName + ", appName:"
                    + appName);
            return url;
        }

        // The license code and package name are appended as given. The app name and OS version go
        // through URLEncoder so spaces and non-ASCII characters stay valid in the query. The last
        // parameter is this app's own version, read from the application context.
        StringBuilder builder = new StringBuilder("http://verify.example/allowcodev2");
        builder.append("?license_code=").append(certificationID);
        builder.append("&app_id=").append(packageName);
        builder.append("&app_name=").append(URLEncoder.encode(appName));
        builder.append("&os=android");
        builder.append("&os_version=").append(URLEncoder.encode(XLUtil.getOSVersion()));
        builder.append("&version=").append(XLUtil.getSelfAppVersion(mContext.getApplicationContext()));

        url = builder.toString();

        return url;
    }

    private boolean isFirstInstall() {
        boolean result = true;

        SharedPreferences pre = mContext.getSharedPreferences("xl_pro", Context.MODE_PRIVATE);
        if (pre != null) {
            result = pre.getBoolean(PREFERENCES_KEY_ISFIRSTINSTALL, true);
            if (result) {
                SharedPreferences.Editor edit = pre.edit();
                edit.putBoolean(PREFERENCES_KEY_ISFIRSTINSTALL, false);
                edit.commit();
            }
        }

        return result;
    }

    // Ends verification for both the cached and the network path. Success records SUCCESS and
    // passes this client to DownloaderFactory.createDownloadHandler. Failure records FAILED and
    // goes through the init listener with usrdata -1, so the connection listener sees an init
    // failure and the status becomes INIT_FAIL.
    final void onDownloadServiceVerificationDone(boolean bSuccess, int errorCode) {
        XLUtil.logDebug(TAG, "func onDownloadServiceVerificationDone : isVerificationSuccess = " + bSuccess + " , errorCode = " + errorCode);
        if (bSuccess) {
            mVerificationState = DownloadConstant.DownloadServiceVerificationStatus.SUCCESS;
            DownloaderFactory.createDownloadHandler(this);
        } else {
            mVerificationState = DownloadConstant.DownloadServiceVerificationStatus.FAILED;
            mOnDownloadInitListener.onDownloadInit(-1, errorCode);
        }
    }

    /**
     * 校验授权码，本地缓存无效时联网校验
     * @return 0 校验已开始，1 授权码不匹配，3 参数错误
     */
    private int verificationDownloadService(final String certificationId, final String packageName, final String appName) {
        XLUtil.logDebug(TAG, "===verificationDownloadService===");
        // Seconds since the epoch. It is compared against the cached updateTime and cycles and
        // stored as the next updateTime, so cycles is read as a span in seconds.
        final long nowTime = System.currentTimeMillis() / 1000L;
        boolean bVerification = false;
        boolean certificationIdExists = false;
        boolean bDataValid = false;
        // The parameter check gives 3 before the cache is read, so bad input never reaches the
        // network.
        if (XLUtil.isNullOrEmpty(certificationId) || XLUtil.isNullOrEmpty(packageName) || XLUtil.isNullOrEmpty(appName)) {
            XLUtil.logError(TAG, "function init ### certificationId:" + certificationId + ", packageName:" + packageName + ", appName:" + appName);
            return 3;
        }

        final CertificationInfo certificationInfo = mDownloadPref.getCertificationInfo();

        // With no cached license, bDataValid is set to true, which forces the network check below.
        if (certificationInfo == null) {
            // 不存在授权码，需要网络校验
            bDataValid = true;
            bVerification = true;
        } else {
            // A cached license is used only when both the package name and the license id match.
            // Any mismatch returns 1 at once, with no network check and no change to the cache, so
            // a different license cannot be verified while another one is stored.
            if (packageName.equals(certificationInfo.getPackageName()) && certificationId.equals(certificationInfo.getCertificationId())) {
                // Expiry example with updateTime 1000 and cycles 600: at nowTime 1700 the gap of
                // 700 exceeds 600, so bDataValid is set and the network runs. At nowTime 1500 the
                // gap of 500 does not exceed it, and verification succeeds locally. A gap exactly
                // equal to cycles still counts as within the cycle.
                XLUtil.logDebug(TAG, "certification id : " + certificationId + " is exists");
                // 授权码已经存在
                certificationIdExists = true;

                // 有效期是否过期
                if (nowTime - certificationInfo.getUpdateTime() > certificationInfo.getCycles()) {
                    // 数据过期
                    bDataValid = true;
                } else {
                    // Within the cycle, a missing or different cached jar version is rewritten as
                    // 1.0, the same value a network check stores.
                    String jarVersion = certificationInfo.getJarVersion();
                    if (null == jarVersion || !jarVersion.equals("1.0")) {
                        mDownloadPref.updateJarVersion("1.0");
                    }
                }

                bVerification = true;
            } else {
                XLUtil.logError(TAG, "return DOWNLOAD_ERROR_WRONG_CERTIFICATE");
                return 1;
            }
        }

        // bVerification is true on every path that reaches this point, because the only other
        // outcome returned early.
        if (bVerification) {
            // Only a matching, unexpired cached license skips the network. Verification then
            // completes synchronously, so DownloaderFactory has already been called before
            // initDownloadService sees 0.
            if (certificationIdExists && !bDataValid) {
                // 有效期内，无需网络校验
                XLUtil.logDebug(TAG, "certificationIdExists");
                onDownloadServiceVerificationDone(true, 0);
            } else {
                // 此处需要联网验证合法性
                AsyncGetDataTask asyncGetDataTask = new AsyncGetDataTask();
                // On the network path the outcome arrives later in onGetDataComplete, after this
                // method has returned 0. A 0 result therefore means verification has started, not
                // that it passed.
                asyncGetDataTask.setOnAsyncGetDataCompleteListener(new AsyncGetDataTask.OnAsyncGetDataCompleteListener() {

                    @Override
                    public void onGetDataComplete(String result) {
                        // 是否存在授权信息
                        boolean bOK = false;
                        // 失败原因
                        int reason = 0;

                        XLUtil.logDebug(TAG, "result:" + result);
                        AuthorizationInfo authorizationInfo = JsonParser.parse2AuthorizationInfo(result);
                        // A null parse result caches nothing and fails with reason 1.
                        if (authorizationInfo != null) {
                            //  是否有可用的授权
                            boolean isAvailable = authorizationInfo.isAvailability();
                            // 应用权限
                            long permissions = authorizationInfo.getPermissions();
                            XLUtil.logDebug(TAG, "isAvailable:" + isAvailable + ", permissions:" + permissions);
                            // An available license is cached with nowTime, captured when
                            // verification began, and the server's cycle, so an init within that
                            // cycle skips the network. Otherwise the reason comes from the
                            // permission bits. For example, permissions 3 has bit 1 set and gives
                            // 2, while 2 or 0 gives 1.
                            if (isAvailable) {
                                // 缓存该授权码
                                CertificationInfo certificationInfo = new CertificationInfo();
                                certificationInfo.setCertificationId(certificationId);
                                certificationInfo.setPackageName(packageName);
                                certificationInfo.setAppName(appName);
                                certificationInfo.setJarVersion("1.0");
                                certificationInfo.setPermissions(permissions);
                                certificationInfo.setUpdateTime(nowTime);
                                certificationInfo.setCycles(authorizationInfo.getCycles());
                                mDownloadPref.saveCertificationInfo(certificationInfo);

                                // 该授权码可用
                                bOK = true;
                            } else {
                                // 是否是联网类应用
                                boolean isConnected = (permissions & 2) == 2;
                                // 是否是恶意环境
                                boolean isMalicious = (permissions & 1) == 1;
                                // 失败原因
                                if (isMalicious) {
                                    // 恶意环境限制
                                    reason = 2;
                                } else if (isConnected) {
                                    // 联网类限制
                                    reason = 1;
                                } else {
                                    // 无效授权码
                                    reason = 1;
                                }

                            }
                        } else {
                            // 服务器拒绝或无法连接（无可解析的校验结果）：校验失败，不缓存该授权码
                            reason = 1;
                        }

                        // Both outcomes finish here. bOK is true only when the server reported the
                        // license as available.
                        onDownloadServiceVerificationDone(bOK, reason);

                    }

                });
                // The URL is built only after the listener is attached. The parameters were
                // checked on entry, so it is not null here.
                String urlString = generateCheckCertificationIdUrl(certificationId, packageName, appName);
                asyncGetDataTask.execute(urlString);
            }
        }

        // Returned both after a synchronous cached success and while a network check is still
        // pending.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int createDownloadTask(DownloadParam param, int userData) {

        XLUtil.logDebug(TAG, "func createDownloadTask");
        int result;
        // Needs INIT_SUCCESS and a downloader, or returns 5; a null param gives 3. Creation itself
        // is not tracked in mTaskOperateStatusMap; the task's table is installed when
        // onTaskCreated reports state 0, and the engine's code is returned unchanged.
        if (mServiceStatus != DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS || mDownloader == null) {
            XLUtil.logError(TAG, "func createDownloadTask : download is not init done , service status = " + mServiceStatus);
            result = 5;
        } else {
            if (param == null) {
                XLUtil.logError(TAG, "func createDownloadTask : DownloadParam is " + param);
                result = 3;
            } else {
                result = mDownloader.createDownloadTask(param, userData, 0L, null);
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int deleteDownloadTask(int taskId, int userData, boolean isNeedDelFile) {
        XLUtil.logDebug(TAG, "func deleteDownloadTask");

        int result;

        // Same readiness gate as the other task calls, returning 5 before the table is touched.
        if (mServiceStatus != DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS || mDownloader == null) {
            XLUtil.logError(TAG, "func deleteDownloadTask : download is not init done , service status = " + mServiceStatus);
            result = 5;
        } else {

            // 任务操作状态
            Map statusMap = (Map) mTaskOperateStatusMap.get(taskId);
            // An entry is created on demand, so ids this client has not seen through onTaskCreated
            // are still tracked.
            if (statusMap == null) {
                statusMap = createTaskOperateStatusMap();
                mTaskOperateStatusMap.put(taskId, statusMap);
            }

            // 任务操作状态
            Object status = statusMap.get(22003);
            // A second delete while the first is OPERATING is refused with -1 and never reaches
            // the engine. The mark set here changes again when onTaskDeleted arrives, which either
            // drops the table or marks 22003 done, or when a successful onTaskCreated replaces the
            // table.
            if (status != DownloadClientConstant.DownloadOperateEvent.OPERATING) {
                statusMap.put(22003, DownloadClientConstant.DownloadOperateEvent.OPERATING);

                result = mDownloader.deleteDownloadTask(taskId, isNeedDelFile, userData);

            } else {
                // 任务正在删除
                XLUtil.logWarn(TAG, "func pauseDownloadTask : taskid=" + taskId + " is delete operating");
                result = -1;
            }
        }

        return result;
    }

    /**
     * 创建任务操作状态集合：22001 暂停，22002 继续，22003 删除，22004 获取单个任务信息
     * @return 各操作均为未操作状态的集合
     */
    final Map createTaskOperateStatusMap() {
        // Every slot starts UNKNOW. The request methods test only for OPERATING by identity, so
        // UNKNOW and OPERATE_DONE both let a request through.
        Map statusMap = new HashMap();
        // 默认未操作
        statusMap.put(22001, DownloadClientConstant.DownloadOperateEvent.UNKNOW);
        statusMap.put(22002, DownloadClientConstant.DownloadOperateEvent.UNKNOW);
        statusMap.put(22003, DownloadClientConstant.DownloadOperateEvent.UNKNOW);
        statusMap.put(22004, DownloadClientConstant.DownloadOperateEvent.UNKNOW);
        return statusMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getAllTaskInfos(int userData) {
        XLUtil.logDebug(TAG, "func getAllTaskInfos");
        int result;

        // All-task queries are not tracked in the operation table, so overlapping requests all
        // reach the engine. Results come back through onAllTaskInfoObtained.
        if (mServiceStatus != DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS || mDownloader == null) {
            XLUtil.logError(TAG, "func getAllTaskInfos : download is not init done , service status = " + mServiceStatus);
            result = 5;
        } else {
            result = mDownloader.getAllTaskInfos(userData);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final DownloadInfo getDownloadInfoById(int taskId) {

        // Reads the local counter database directly, with no service-status check, so it also
        // works before init. Only the first row is used, and a null or empty result gives null.
        List list = DownloadCounterDB.getInstance(mContext).queryDownloadInfo(taskId);

        if (list != null && list.size() > 0) {
            Object obj = list.get(0);
            return (DownloadInfo) obj;
        }
        return null;
    }

    /**
     * 获取下载服务校验状态
     * @return 校验状态
     */
    public final DownloadConstant.DownloadServiceVerificationStatus getDownloadServiceVerificationState() {
        return mVerificationState;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getTaskInfoById(int taskId, int userData) {
        XLUtil.logDebug(TAG, "func getTaskInfoById");
        int result;

        if (mServiceStatus != DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS || mDownloader == null) {
            XLUtil.logError(TAG, "func getTaskInfoById : download is not init done , service status = " + mServiceStatus);
            result = 5;
        } else {

            // 任务操作状态
            Map statusMap = (Map) mTaskOperateStatusMap.get(taskId);
            // As in the other tracked calls, the table is created on demand for unseen ids.
            if (statusMap == null) {
                statusMap = createTaskOperateStatusMap();
                mTaskOperateStatusMap.put(taskId, statusMap);
            }

            // 任务操作状态
            Object status = statusMap.get(22004);
            // 若不在操作中，才接受任务获取
            if (status != DownloadClientConstant.DownloadOperateEvent.OPERATING) {
                // Marked OPERATING before the engine call, and onSingleTaskInfoObtained marks it
                // done. synGetTaskInfoById does not use this slot, so it is not blocked by a
                // pending request here.
                statusMap.put(22004, DownloadClientConstant.DownloadOperateEvent.OPERATING);
                result = mDownloader.getTaskInfoById(taskId, userData);
            } else {
                // 正在获取该任务信息，不做处理
                XLUtil.logWarn(TAG, "func getTaskInfoById : taskid=" + taskId + " is get single info operating");
                result = -1;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int initDownloadService(String certificationId, String packageName, String appName) {

        XLUtil.logDebug(TAG, "func initDownloadService：certificationId=" + certificationId + ", packageName=" + packageName + ", appName=" + appName);
        int result;
        // Parameters are checked before the status, so bad input gives 3 even while init is
        // running or done.
        if (XLUtil.isNullOrEmpty(certificationId) || XLUtil.isNullOrEmpty(packageName) || XLUtil.isNullOrEmpty(appName)) {
            XLUtil.logError(TAG, "func initDownloadService : params error. certificationid = " + certificationId + ", packageName = " + packageName
                    + ", appName = " + appName);
            result = 3;
        } else {
            // 初始化时，若已初始化成功，不可反复初始化
            if (mServiceStatus == DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS ||
                    mServiceStatus == DownloadClientConstant.DownloadServiceStatus.INITING ||
                    mServiceStatus == DownloadClientConstant.DownloadServiceStatus.UNINITING) {


                XLUtil.logWarn(TAG, "func initDownloadService : service status is " + mServiceStatus.name() + ", and mCertificationId is " + mCertificationId);

                // Codes are 4 when already initialized, 24 while init runs and 25 while uninit
                // runs. Any other status, including INIT_FAIL and both uninit results, starts a
                // fresh init in the else branch.
                if (mServiceStatus == DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS) {
                    result = 4;
                } else if (mServiceStatus == DownloadClientConstant.DownloadServiceStatus.INITING) {
                    result = 24;
                } else if (mServiceStatus == DownloadClientConstant.DownloadServiceStatus.UNINITING) {
                    result = 25;
                } else {
                    result = -1;
                }
            } else {
                // 初始化状态
                mServiceStatus = DownloadClientConstant.DownloadServiceStatus.INITING;
                // The status is set to INITING before verification starts, so a second call during
                // a pending network check returns 24. The certification id is kept from here and
                // cleared again on failure or on a successful uninit.
                XLUtil.logDebug(TAG, "certificationId:" + certificationId);
                mCertificationId = certificationId;

                result = verificationDownloadService(certificationId, packageName, appName);
                // Only synchronous failures (1 for a license mismatch, 3 for parameters) are
                // handled here, notifying the connection listener directly with usrdata -1 and the
                // code. Failures found by the network check arrive through
                // onDownloadServiceVerificationDone instead.
                if (result != 0) {
                    XLUtil.logError(TAG, "func initDownloadService : init error, result = " + result);
                    mCertificationId = null;
                    mVerificationState = DownloadConstant.DownloadServiceVerificationStatus.FAILED;
                    mServiceStatus = DownloadClientConstant.DownloadServiceStatus.INIT_FAIL;
                    if (mServiceConnListener != null) {
                        mServiceConnListener.onDownloadServiceInit(-1, result);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 初始化下载模块，由下载器工厂回调
     */
    public final void onDownloaderCreate(IAsynDownloader downloader) {
        XLUtil.logDebug(TAG, "func onDownloaderCreate : downloader = " + downloader);
        // The instanceof test ignores a null downloader and leaves mServiceStatus unchanged.
        if (downloader instanceof IAsynDownloader) {
            mDownloader = downloader;
            // 设置回调
            mDownloader.setConnListener(mOnDownloadInitListener);
            mDownloader.setDownloadListener(mOnDownloadTaskStatusListener);
            mDownloader.setOnRunningTaskListener(mOnRunningTasksListener);
            mDownloader.init(mContext);
        }

    }

    @Override
    public final int parseBtSeedFile(int userData, String seedFilePath) {
        XLUtil.logDebug(TAG, "func parseBtSeedFile");
        int result;

        // Gated on status only. A null or empty path gives 3, and the parse result arrives in
        // onBtSeedParseFinished. A non-zero engine code is logged and returned as is.
        if (mServiceStatus != DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS) {
            XLUtil.logError(TAG, "func parseBtSeedFile : download is not init done , service status = " + mServiceStatus);
            result = 5;
        } else if (XLUtil.isNullOrEmpty(seedFilePath)) {
            XLUtil.logError(TAG, "func parseBtSeedFile : param error, seedPath = " + seedFilePath);
            result = 3;
        } else {
            result = mDownloader.parseBtSeedFile(seedFilePath, userData);
            // 解析不成功
            if (result != 0) {
                XLUtil.logError(TAG, "func parseBtSeedFile : result is not success, result = " + result);
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int pauseDownloadTask(int taskId, int userData) {

        XLUtil.logDebug(TAG, "func pauseDownloadTask");
        int result;

        // Follows the deleteDownloadTask pattern with slot 22001. A repeat pause while one is
        // OPERATING returns -1 without reaching the engine, and onTaskPaused marks the slot done
        // whatever its state.
        if (mServiceStatus == DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS && mDownloader != null) {

            // 任务操作状态
            Map statusMap = (Map) mTaskOperateStatusMap.get(taskId);
            if (statusMap == null) {
                statusMap = createTaskOperateStatusMap();
                mTaskOperateStatusMap.put(taskId, statusMap);
            }

            // 任务操作状态
            Object status = statusMap.get(22001);
            // 若不是暂停操作中，才接受任务暂停
            if (status != DownloadClientConstant.DownloadOperateEvent.OPERATING) {
                XLUtil.logDebug(TAG, "func pauseDownloadTask : taskid=" + taskId + " pause state is not operating");
                statusMap.put(22001, DownloadClientConstant.DownloadOperateEvent.OPERATING);

                result = mDownloader.pauseDownloadTask(taskId, userData);
            } else {
                // 正在暂停该任务，不做处理
                XLUtil.logWarn(TAG, "func pauseDownloadTask : taskid=" + taskId + " is pause operating");
                result = -1;
            }
        } else {
            XLUtil.logError(TAG, "func pauseDownloadTask : download is not init done , service status = " + mServiceStatus);
            result = 5;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void removeAllDownloadTaskStatusListener() {
        // Clears only task-status listeners, for later events. mServiceConnListener and
        // mOnRunningTasksListener stay set.
        if (mTaskStatusListeners != null) {
            mTaskStatusListeners.clear();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void removeDownloadServiceConnListener() {
        XLUtil.logDebug(TAG, "func removeDownloadServiceConnListener");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean removeDownloadTaskStausListener(final OnDownloadTaskStatusListener listener) {
        XLUtil.logDebug(TAG, "func removeDownloadTaskStausListener : listener = " + listener);
        // Returns true only when the listener was registered and has now been removed; an
        // unregistered listener gives false.
        return mTaskStatusListeners.contains(listener) ? mTaskStatusListeners.remove(listener) : false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int resumeDownloadTask(int taskId, int userData) {

        XLUtil.logDebug(TAG, "func resumeDownloadTask");
        int result;

        // Follows the pauseDownloadTask pattern with slot 22002. A repeat resume while one is
        // OPERATING returns -1, and onTaskResumed marks the slot done.
        if (mServiceStatus == DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS && mDownloader != null) {

            // 任务操作状态
            Map statusMap = (Map) mTaskOperateStatusMap.get(taskId);
            if (statusMap == null) {
                statusMap = createTaskOperateStatusMap();
                mTaskOperateStatusMap.put(taskId, statusMap);
            }

            // 任务操作状态
            Object status = statusMap.get(22002);
            // 若不是继续操作中，才接受任务继续
            if (status != DownloadClientConstant.DownloadOperateEvent.OPERATING) {
                statusMap.put(22002, DownloadClientConstant.DownloadOperateEvent.OPERATING);
                result = mDownloader.resumeDownloadTask(taskId, userData);
            } else {
                // 正在继续该任务，不做处理
                XLUtil.logWarn(TAG, "func pauseDownloadTask : taskid=" + taskId + " is resume operating");
                result = -1;
            }
        } else {
            XLUtil.logError(TAG, "func resumeDownloadTask : download is not init done , service status = " + mServiceStatus);
            result = 5;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setDownloadServiceConnListener(final OnDownloadServiceConnListener listener) {
        XLUtil.logDebug(TAG, "func setDownloadServiceConnListener : listener = " + listener);
        // instanceof rejects null, so passing null cannot clear a listener already set. A non-null
        // listener replaces the previous one, since only one is held.
        if (listener instanceof OnDownloadServiceConnListener) {
            mServiceConnListener = listener;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setDownloadTaskStausListener(final OnDownloadTaskStatusListener listener) {
        XLUtil.logDebug(TAG, "func setDownloadTaskStausListener : listener = " + listener);
        // Null is ignored, and adding the same listener twice keeps a single entry in the HashSet.
        if (listener instanceof OnDownloadTaskStatusListener) {
            mTaskStatusListeners.add(listener);
        }
    }

    @Override
    public final void setEtmNetType(int netType) {
        // Ignored until a downloader exists. The value is not stored, so a downloader created
        // later does not receive it.
        if (null != mDownloader) {
            mDownloader.setEtmNetType(netType);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setOnRunningTaskListener(OnRunningTasksListener listener) {
        // Stored so that onDownloaderCreate can install it on a downloader created later, and
        // forwarded at once if one already exists.
        this.mOnRunningTasksListener = listener;
        if (mDownloader != null) {
            mDownloader.setOnRunningTaskListener(listener);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final DownloadTaskInfo synGetTaskInfoById(int taskId, int userData) {

        XLUtil.logDebug(TAG, "func sysGetTaskInfoById begins");
        DownloadTaskInfo result = null;

        // A synchronous query that bypasses the operation table. It returns null when the service
        // is not initialized or the engine returns nothing.
        if (mServiceStatus == DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS && mDownloader != null) {
            result = mDownloader.synGetTaskInfoById(taskId, userData);
        } else {
            XLUtil.logError(TAG, "func sysGetTaskInfoById : download is not init done , service status = " + mServiceStatus);
        }
        if (result != null) {
            XLUtil.logDebug(TAG, "func sysGetTaskInfoById DownloadTaskInfo id:" + result.getTaskId());
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int uninitDownloadService() {
        XLUtil.logDebug(TAG, "func uninitDownloadService");

        int iResult = 0;
        // Allowed only from INIT_SUCCESS, otherwise 5. The status becomes UNINITING before the
        // engine call, so init attempts in the meantime get 25. onDownloadUninit later sets
        // UINIT_SUCCESS or UINIT_FAIL.
        if (mServiceStatus != DownloadClientConstant.DownloadServiceStatus.INIT_SUCCESS) {
            XLUtil.logError(TAG, "func uninitDownloadService : download is not init done , service status = " + mServiceStatus);
            iResult = 5;
        } else {
            mServiceStatus = DownloadClientConstant.DownloadServiceStatus.UNINITING;
            // The engine's return code is passed back as is; the uninit outcome itself arrives
            // separately through onDownloadUninit.
            iResult = mDownloader.uninit();
        }

        return iResult;
    }

}
