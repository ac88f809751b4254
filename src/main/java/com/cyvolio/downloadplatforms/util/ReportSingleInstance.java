/*
 * Builds usage-report GET URLs from device, app and network details and sends them in background
 * AsyncTasks. One eagerly created instance is reached through getInstance, which stores the
 * Context that every report method reads; that Context stays null until a non-null one is passed.
 * Each report method assembles a query string and hands it to asyncReportCurrentData. That method
 * drops the report while offline, queues an AsyncReport in a shared Vector and starts it only
 * while the queue is under its cap. When a task finishes, startNextTask removes it and starts the
 * first task still pending.
 */
package com.cyvolio.downloadplatforms.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 数据上报
 */

public class ReportSingleInstance {

	/**
	 * The size check runs after the new task is added, so at most nine tasks start on arrival; for
	 * example, the tenth queued report waits as PENDING.
	 */
	private static final int MAX_RUNNING_COUNT = 10;

	/**
	 * Every report URL starts with this prefix, whose trailing "?" lets the first parameter follow
	 * without an "&".
	 */
	private static final String mReportPrefix = "http://report.dlplatform.example/?";

	/**
	 * Created during class initialization, so getInstance only has to update the Context.
	 */
	private static ReportSingleInstance mInstatnce = new ReportSingleInstance();
	// 保存启动的时间戳
	private static long mBigenTime = XLUtil.getCurrentUnixTime();

	// Context上下文
	private static Context mContext = null;

	// 异步数据上报向量
	private static Vector mAsyncReportVector = new Vector();

	// --- 方法 ---

	/**
	 * @item 异步数据上报
	 * @param data
	 *            上报数据
	 */
	private void asyncReportCurrentData(String data) {

		// 当前网络不可用时,不进行数据上报处理
		if (!XLUtil.isNetworkOk(mContext)) {
			// Reports made while offline are dropped, not kept for later.
			return;
		}

		AsyncReport task = new AsyncReport(data);

		// The task is added before the size check, so it counts toward the cap itself.
		mAsyncReportVector.add(task);

		if (MAX_RUNNING_COUNT > mAsyncReportVector.size()) {
			// The data argument goes unread, because doInBackground uses the URL given to the
			// constructor.
			task.execute(data);
		}

	}

	/**
	 * @item 获取DefaultHttpClient对象
	 * @return DefaultHttpClient的实例
	 */
	private static DefaultHttpClient getHttpClient() {
		// A 3000 ms connect timeout and a 6000 ms read timeout bound each report request.
		BasicHttpParams my_httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(my_httpParams, 3000);
		HttpConnectionParams.setSoTimeout(my_httpParams, 6000);

		// A throwaway default client only supplies its scheme registry to the thread-safe
		// connection manager built next.
		ClientConnectionManager conMrg = (new DefaultHttpClient()).getConnectionManager();
		DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(my_httpParams,
				conMrg.getSchemeRegistry()), my_httpParams);
		return client;
	}

	/**
	 * @item
	 * @return ReportSingleInstance的实例
	 */
	public static synchronized ReportSingleInstance getInstance(Context context) {
		// A null context keeps the previously stored one, so callers without a Context can still
		// get the instance.
		if (context != null) {
			mContext = context;
		}
		return mInstatnce;
	}

	/**
	 * 获得网络类型信息
	 * 
	 * @return networkType 网络类型 (格式为:子网络类型|APN名称(接入点名称) 例如:Mobile, WIFI, etc.)
	 */
	private String getNetworkType() {
		String networkType = "NULL";

		// XLUtil.NETWORKTYPE is read at call time, so the result reflects the last state XLUtil
		// recorded; for example, 2 gives "WIFI|" followed by XLUtil.SSID.
		switch (XLUtil.NETWORKTYPE) {

		case 0:
			// 无网络连接情况
			networkType = "NULL";
			break;
		// Mobile connections join the sub-type name and the access point name with "|".
		case 1:
			// 移动网络连接情况
			networkType = XLUtil.getNetworkSubType(XLUtil.NETWORKSUBTYPE) + "|" + XLUtil.mAPNName;
			break;
		case 2:
			// WIFI网络连接情况
			networkType = "WIFI" + "|" + XLUtil.SSID;
			break;
		// Unknown codes are reported the same way as having no connection.
		default:
			// 其他情况当做无网络连接来处理
			networkType = "NULL";
			break;
		}

		return networkType;
	}

	/**
	 * @item
	 * @param url
	 *            此次上报数据的Url
	 * @return Integer ,请求result_code(成功为0, 否则为HTTP状态码, -1: ClientProtocolException, -2: IOException)
	 */
	final Integer httpGetReport(String url) {
		XLUtil.logDebug(TAG, "httpGetReport url : " + url);
		// Stays 0 when the response is 200 or 304.
		Integer ret = 0;
		HttpClient client = null;
		try {

			HttpGet request = new HttpGet(url);
			client = getHttpClient();
			HttpResponse response = client.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any other status is returned as it is; for example, a 404 response yields 404.
			if (HttpStatus.SC_OK != statusCode && HttpStatus.SC_NOT_MODIFIED != statusCode) {
				ret = statusCode;
			}
		} catch (ClientProtocolException e) {
			ret = -1;
			XLUtil.logDebug(TAG, " httpGetReport ClientProtocolException : " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			ret = -2;
			XLUtil.logDebug(TAG, " httpGetReport IOException : " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (null != client) {
				// Each call builds its own client, so its connection manager is shut down on every
				// path to release its connections.
				client.getConnectionManager().shutdown();
			}
		}
		XLUtil.logDebug(TAG, "httpGetReport ret : " + ret);
		return ret;
	}

	/**
	 * @item
	 * @param task
	 *            刚完成异步数据上传的AsyncTask对象
	 *            <p>
	 *            判断任务队列中是否还有任务，有则执行其中一个AsyncTask， 没有则返回，等待调用
	 *            </p>
	 */
	final void startNextTask(AsyncReport task) {
		// ArrayListSize
		final int count = mAsyncReportVector.size();

		// count is read before removal, so it includes the finished task; with ten entries, the
		// finished one leaves nine and one pending task is started to take its slot.
		mAsyncReportVector.remove(task);

		// While the queue held fewer than the cap, new tasks were started as they arrived, so no
		// pending one is looked for.
		if (count >= MAX_RUNNING_COUNT) {

			final int arrayListSize = mAsyncReportVector.size();
			AsyncReport nextTask;
			// 找出刚完成数据上传的任务的下一个状态等于等待状态的任务并执行该任务
			for (int i = 0; i < arrayListSize; i++) {
				nextTask = (AsyncReport) mAsyncReportVector.get(i);
				// Only a task that has never run may be executed; calling execute on an AsyncTask
				// that has already started throws IllegalStateException.
				if (AsyncTask.Status.PENDING == nextTask.getStatus()) {
					// One finished task frees one slot, so only the first pending task is started.
					nextTask.execute();
					return;
				}
			}
		}
	}

	/**
	 * @item 上报下载文件类型
	 * @param license
	 *            设备信息
	 * @param filename
	 *            文件名
	 * @param filetype
	 *            文件类型
	 */
	public void reportDownloadFile(String license, String filename, String filetype) {
		XLUtil.logDebug(TAG, " license : " + license + " , url : " + license);

		// 未指定文件类型时默认为BT文件
		if (XLUtil.isNullOrEmpty(filetype)) {
			// A missing file type is reported as "BTFile".
			filetype = "BTFile";
		}

		// Without a license nothing is reported.
		if (!XLUtil.isNullOrEmpty(license)) {
			StringBuilder builder = new StringBuilder();
			// u1 joins the peer id and IMEI with "|" before encoding, so the separator is sent
			// percent-encoded, and u9 carries XLUtil's current Unix time.
			builder.append(mReportPrefix).append("u=pgv_base_action_10111_v").append("&u1=")
					.append(Uri.encode(XLUtil.getPeerid(mContext) + "|" + XLUtil.getIMEI(mContext))).append("&u2=")
					.append("10111").append("&u3=").append(XLUtil.getSelfAppVersion(mContext)).append("&u4=")
					.append("10001").append("&u9=")
					.append(XLUtil.getCurrentUnixTime()).append("&u10=").append(Uri.encode(filetype)).append("&u11=")
					.append(Uri.encode(license)).append("&u12=").append(Uri.encode(filename));
			asyncReportCurrentData(builder.toString());
		}

	}

	/**
	 * @item 上报下载任务结束
	 * @param url
	 *            下载地址
	 * @param filename
	 *            任务下载文件名
	 * @param errorCode
	 *            任务结束状态码
	 * @param taskID
	 *            任务id
	 * @param taskInfoSummary
	 *            任务下载大小
	 * @param taskState
	 *            任务状态
	 * @param taskType
	 *            当前的任务类型
	 * @param taskInfoCreateTime
	 *            任务创建时刻(毫秒)
	 * @param sysTime
	 *            当前的系统时刻(毫秒)
	 * @param taskInfoAppKey
	 *            上层客户软件的Key
	 */
	public void reportDownloadTaskEnd(String url, String filename, long errorCode, long taskID, long taskInfoSummary,
			String taskState, long taskType, long taskInfoCreateTime, long sysTime, String taskInfoAppKey) {

		StringBuilder builder = new StringBuilder();
		// No argument is checked before sending; u13 is the task's elapsed time, sysTime minus
		// taskInfoCreateTime, so 9000 and 4000 give 5000 ms.
		builder.append(mReportPrefix).append("u=pgv_base_action_10111_v").append("&u1=")
				.append(Uri.encode(XLUtil.getPeerid(mContext) + "|" + XLUtil.getIMEI(mContext))).append("&u2=")
				.append("10111").append("&u3=").append(XLUtil.getSelfAppVersion(mContext)).append("&u4=")
				.append("10031").append("&u5=").append(errorCode).append("&u6=")
				.append(taskID).append("&u7=").append(taskInfoSummary).append("&u8=").append(taskType).append("&u9=")
				.append(XLUtil.getCurrentUnixTime()).append("&u10=").append(Uri.encode(filename)).append("&u11=")
				.append(Uri.encode(url)).append("&u12=").append(Uri.encode(taskState)).append("&u13=")
				.append(sysTime - taskInfoCreateTime).append("&u14=").append(Uri.encode(taskInfoAppKey)).append("&u15=")
				.append(Uri.encode(getNetworkType()));

		asyncReportCurrentData(builder.toString());

	}

	/**
	 * @item 上报安装回调
	 * @param install
	 *            任务信息
	 */
	public void reportInstall(String install) {

		// An empty install string sends nothing.
		if (!XLUtil.isNullOrEmpty(install)) {
			StringBuilder builder = new StringBuilder();
			// Besides the app version, this report carries Build.VERSION.RELEASE, Build.MODEL and
			// the string from getNetworkType.
			builder.append(mReportPrefix).append("u=pgv_base_startup_10111_v").append("&u1=")
					.append(Uri.encode(XLUtil.getPeerid(mContext) + "|" + XLUtil.getIMEI(mContext))).append("&u2=")
					.append("10111").append("&u3=").append(XLUtil.getSelfAppVersion(mContext)).append("&u4=")
					.append(Build.VERSION.RELEASE).append("&u5=").append(Uri.encode(getNetworkType())).append("&u6=")
					.append(Uri.encode(Build.MODEL)).append("&u7=").append(Uri.encode(install)).append("&u8=")
					.append(Uri.encode(install)).append("&u10=").append(XLUtil.getCurrentUnixTime());

			asyncReportCurrentData(builder.toString());
		}
	}

	/**
	 * @item 上报JAR包启动回调
	 * @param license
	 *            设备信息
	 * @param app_packege
	 *            包名
	 * @param app_name
	 *            应用名
	 * @param jar_version
	 *            jar包版本号
	 */
	public void reportJarStart(String license, String app_packege, String app_name, String jar_version) {
		XLUtil.logDebug(TAG, " license : " + license + " , app_packege : " + app_packege + " , app_name : " + app_name
				+ " , jar_version : " + jar_version);

		// Without a license nothing is reported.
		if (!XLUtil.isNullOrEmpty(license)) {
			StringBuilder builder = new StringBuilder();
			// The timestamp here is System.currentTimeMillis() / 1000 in whole seconds, so 1500 ms
			// gives 1.
			builder.append(mReportPrefix).append("u=pgv_base_action_10111_v").append("&u1=")
					.append(Uri.encode(XLUtil.getPeerid(mContext) + "|" + XLUtil.getIMEI(mContext))).append("&u2=")
					.append("10111").append("&u3=").append(XLUtil.getSelfAppVersion(mContext)).append("&u4=")
					.append("10030").append("&u9=")
					.append(System.currentTimeMillis() / 1000).append("&u10=").append(Uri.encode(license))
					.append("&u11=").append(Uri.encode(app_packege)).append("&u12=").append(Uri.encode(app_name));

			asyncReportCurrentData(builder.toString());
		}

	}

	/**
	 * @item 上报开机启动回调
	 */
	public void reportLoad() {
		StringBuilder builder = new StringBuilder();
		// Apart from the network check in asyncReportCurrentData, this is always sent, and it
		// includes the partner id from XLUtil.
		builder.append(mReportPrefix).append("u=pgv_base_online").append("&u1=")
				.append(Uri.encode(XLUtil.getPeerid(mContext) + "|" + XLUtil.getIMEI(mContext))).append("&u2=")
				.append(XLUtil.getSelfAppVersion(mContext)).append("&u3=").append(Build.VERSION.RELEASE).append("&u4=")
				.append(XLUtil.getPartnerId(mContext)).append("&u5=").append("10111").append("&u6=")
				.append(XLUtil.getCurrentUnixTime());

		asyncReportCurrentData(builder.toString());
	}

	/**
	 * @item 上报网络变化回调
	 * @param networkType
	 *            网络信息
	 */
	public void reportNetWorkType(int networkType) {
		StringBuilder builder = new StringBuilder();
		// The network string comes from getNetworkType at the moment of the call.
		builder.append(mReportPrefix).append("u=pgv_base_network").append("&u1=")
				.append(Uri.encode(XLUtil.getPeerid(mContext) + "|" + XLUtil.getIMEI(mContext))).append("&u2=")
				.append("10111").append("&u3=").append(XLUtil.getSelfAppVersion(mContext)).append("&u4=")
				.append(Uri.encode(getNetworkType())).append("&u6=").append(XLUtil.getCurrentUnixTime());

		asyncReportCurrentData(builder.toString());
	}

	/**
	 * 
	 * 异步数据上报
	 * 
	 */
	class AsyncReport extends AsyncTask<String, Void, Integer> {
		/**
		 * Holds the report URL and hides the outer Context field, so inside this class mContext
		 * means the URL.
		 */
		private String mContext = null;

		public AsyncReport(String contextUrl) {
			super();
			mContext = contextUrl;
		}

		@Override
		protected Integer doInBackground(String... params) {
			XLUtil.logDebug(TAG, "func [doInBackground] started");
			// An empty URL skips the request and yields -1.
			Integer result = -1;
			if (null != mContext && !"".equals(mContext)) {
				result = httpGetReport(mContext);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread and advances the queue; without this call,
			// finished tasks would stay in the Vector and pending ones would never start.
			startNextTask(AsyncReport.this);
		}

	}

	/* 调试数据 */
	static final String TAG = XLUtil.getTagString(ReportSingleInstance.class);

}
