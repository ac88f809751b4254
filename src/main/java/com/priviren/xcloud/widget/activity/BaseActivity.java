/*
 * Base for the app's activities that keeps each live instance registered in the AppState
 * singleton. Creation adds it to the pending list and to the close listeners, destruction removes
 * it from both, and each resume records it as the current activity. Global state is written to and
 * read back from the instance state bundle. The close callback finishes the activity unless it is
 * already finishing.
 */
package com.priviren.xcloud.widget.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.CloseListener;

/**
 * <b>功能：</b>Activity基类<br>
 */
public abstract class BaseActivity extends FragmentActivity implements CloseListener {

	protected Resources resources;
	/** 主线程Handler */
	public Handler handler = new Handler();
	/** 全局环境 */
	public AppState appManager = AppState.getInstance();

	// 将Activity添加到列表
	private static synchronized void addActivity(Activity activity) {
		// Static and synchronized on the class, and null or already listed activities are skipped,
		// so this method never adds the same activity twice.
		if (activity == null || AppState.getInstance().getPendingList().contains(activity))
			return; // 不添加null元素
		AppState.getInstance().getPendingList().add(activity);
	}

	// 将Activity从列表移除
	private static synchronized void removeActivity(Activity activity) {
		if (activity == null || !AppState.getInstance().getPendingList().contains(activity))
			return; // 不删除不存在的元素
		AppState.getInstance().getPendingList().remove(activity);
	}

	@Override
	public final void onClose() {
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
		addActivity(this);
		appManager.addCloseListener(this);
	}

	@Override
	protected void onDestroy() {
		removeActivity(this);
		appManager.removeCloseListener(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// 恢复全局状态
		if (savedInstanceState != null) {
			appManager.restoreState(savedInstanceState);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the activity recorded is the one resumed most recently.
		AppState.getInstance().setActivity(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 保存全局状态
		appManager.saveState(outState);
	}

}
