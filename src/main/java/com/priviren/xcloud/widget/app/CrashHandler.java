/*
 * Acts as an uncaught exception handler. It logs the full stack trace, builds a shortened message,
 * shows an error toast for out-of-memory errors or in debug mode, asks for a crash report, and
 * then ends the process with status 1.
 */
package com.priviren.xcloud.widget.app;

import android.content.Context;
import android.util.Log;

import com.priviren.xcloud.constants.Settings;
import com.priviren.xcloud.image.NetworkUtils;

/**
 * <b>功能：</b>捕获异常处理<br>
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 程序的Context对象 */
	private Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		String errorInfo = null;
		try {
			// An empty stack trace makes index 0 throw; that is caught and errorInfo stays null.
			errorInfo = ex.getStackTrace()[0] + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		exceptionHandle(errorInfo, ex);
		exitApplication();
	}

	/**
	 * 处理异常信息
	 * 
	 * @param exceptionMsg 异常信息
	 * @param ex 异常对象
	 */
	private void exceptionHandle(String exceptionMsg, Throwable ex) {
		String msg = Log.getStackTraceString(ex);
		Log.e("xClouderr", msg);
		String prefix = context.getPackageName(); // 前缀
		int position = msg.indexOf("\n");
		if (position == -1) {
			position = msg.length();
		}
		String title = msg.substring(msg.indexOf("}:") + 1, position); // 获取标题
		msg = msg.substring(position); // 去除开头至\n的字符串
		// Drops the trace text before the first mention of the package name; if the name is
		// absent, the rest is kept whole.
		int lastIndex = msg.indexOf(prefix);
		if (lastIndex != -1) {
			msg = msg.substring(lastIndex);
		}
		msg = "Caused by " + title + "\n" + msg;
		boolean fromOutOfMemory = ex instanceof OutOfMemoryError;
		if (fromOutOfMemory || Settings.debugMode) {
			new ErrorToastThread(this, fromOutOfMemory).start();
			try {
				// The crashing thread waits 3000 ms so the toast thread can show its message
				// before the process exits.
				Thread.sleep(3000); // Let the Toast display before app will get shutdown
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		NetworkUtils.sendCrashReport(context, true);
	}

	/**
	 * 退出当前应用
	 */
	private void exitApplication() {
		System.exit(1);
	}

}
