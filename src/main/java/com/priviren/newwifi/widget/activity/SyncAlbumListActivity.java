/*
 * Lets the user pick local media folders for automatic sync and saves the choice when leaving the
 * screen. onCreate wires the list, adapter and scroll listener and takes the user from global
 * state, and onResume starts a low-priority worker thread. loadThumbnails reads the shared items
 * list under its lock for an index range and posts each thumbnail to the UI thread. onBackPressed
 * turns the checked folders into SyncDirectory records and compares them with originalDirs through
 * hasChanges. Only when they differ does it replace the user's stored directories and the
 * app-state list before finishing.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifi.sync.SyncScanManager;
import com.priviren.newwifi.sync.AlbumSyncManager;
import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.adapter.FileSelectAdapter;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.data.SyncDirectory;
import com.priviren.xcloud.database.SyncDirectoryStore;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择自动同步文件夹的列表
 */
public class SyncAlbumListActivity extends BaseNewWiFiActivity implements
		AdapterView.OnItemClickListener {

	ListView listView;

	FileSelectAdapter adapter;

	int visibleStart;
	int visibleEnd;

	// 读取缩略图数量
	int pageSize = 10;

	// 用户是否正在滑动控件
	boolean scrolling = false;

	// 页面是否正在运行
	boolean running = true;

	// 设置提示框
	private TextView hintView;

	// 页面当前目录信息集合
	List items = new ArrayList();

	// 同步目录store服务
	SyncDirectoryStore syncDirectoryStore;

	/**
	 * User account whose id tags each new SyncDirectory and selects which stored directories are
	 * deleted; when null, nothing is saved.
	 */
	Account syncSource;

	// 需要同步的所有目录集合
	List selectedDirs = new ArrayList();

	// 保存数据库中的原始同步目录集合
	List originalDirs = new ArrayList();

	String storagePath = FileUtils.getSdcardPath() + AppConstants.DIR_NAME;

	/**
	 * Read from the "isOpenSync" intent extra; decides whether finishWithResult returns result -1
	 * and finishes, or falls back to the default back handling.
	 */
	private boolean openedForSync = false;

	// 缩略图加载器
	private ImageLoader2 thumbnailLoader;

	@Override
	public void onBackPressed() {
		// While the sync scan runs the selection is neither checked nor saved; the screen simply
		// closes.
		if (SyncScanManager.isSynced(AlbumSyncManager.getSyncTaskId())) {
			finishWithResult();
			return;
		}
		if (adapter != null) {
			List list = adapter.getCheckedItems();
			// Rebuilding from an empty list keeps selectedDirs a fresh snapshot of the current
			// checks, so repeated back presses do not add duplicates.
			if (selectedDirs != null) {
				selectedDirs.clear();
			}
			if (list != null && !list.isEmpty()) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					LocalMediaFolder localMediaFolder = (LocalMediaFolder) iterator
							.next();
					if (localMediaFolder != null) {
						File file = localMediaFolder.getFile();
						// Only folders that still exist, are directories and are not hidden become
						// records; checked folders that vanished are dropped silently.
						if (file != null && file.exists()
								&& file.isDirectory() && !file.isHidden()) {
							SyncDirectory syncDirectory = new SyncDirectory();
							syncDirectory.setPath(file.getAbsolutePath());
							if (syncSource != null) {
								syncDirectory.setUserId(syncSource.getUserId());
							}
							selectedDirs.add(syncDirectory);
						}
					}
				}
			}
		}
		// With folders on screen but no valid selection, the hint shakes instead of leaving: a
		// 10-pixel horizontal shift cycled twice over 400 ms.
		if (items != null && !items.isEmpty()
				&& (selectedDirs == null || selectedDirs.isEmpty())) {
			TranslateAnimation animation = new TranslateAnimation(0.0f, 10.0f,
					0.0f, 0.0f);
			animation.setInterpolator(new CycleInterpolator(2.0f));
			animation.setDuration(400L);
			hintView.startAnimation(animation);
			return;
		}
		boolean flag = hasChanges();
		Log.d("xCloud", "SyncAlbumListActivity  hasChange :" + flag);
		if (!flag) {
			finishWithResult();
			return;
		}
		// Without a user there is no id to key stored directories on, so nothing is deleted or
		// inserted.
		if (syncSource == null) {
			finishWithResult();
			return;
		}
		// 删除以前存储的相册列表
		syncDirectoryStore.deleteDirectoriesByUser(syncSource.getUserId());
		// An empty selection reaches here only when the folder list itself is null or empty; the
		// old entries are then deleted and nothing is inserted.
		if (selectedDirs == null || selectedDirs.isEmpty()) {
			finishWithResult();
			return;
		}
		Iterator iterator1 = selectedDirs.iterator();
		while (iterator1.hasNext()) {
			// 将用户选择的各个相册目录存入数据库
			SyncDirectory syncDirectory1 = (SyncDirectory) iterator1.next();
			syncDirectoryStore.insertDirectory(syncDirectory1);
			Log.d("xCloud", "SyncAlbumListActivity save syncDirectory :" + syncDirectory1);
		}
		// The saved list is also published to app state, so the rest of the app sees the same
		// directories that were just inserted.
		appState.setSyncDirectoryList(selectedDirs);
		finishWithResult();
	}

	/**
	 * 加载指定范围的缩略图
	 */
	protected final void loadThumbnails(final int start, final int end) {
		// start is inclusive and end exclusive; the loop also stops at the current list size, or
		// once onDestroy has cleared running.
		for (int i = start; running && i < end; i++) {
			LocalMediaFolder media;
			// items is shared with other threads, and onDestroy clears it under the same lock, so
			// the size check and the get must happen together.
			synchronized (items) {
				if (i >= items.size()) {
					break;
				}
				media = (LocalMediaFolder) items.get(i);
			}
			// Folders that already hold a bitmap, or have no file, are skipped.
			if (media.getBitmap() == null && media.getFile() != null) {
				String key = media.getFile().getAbsolutePath();
				// The callback and the UI update both carry the folder's absolute path as key, and
				// whatever getBitmap returns now is posted to the UI thread at once.
				Bitmap bitmap = thumbnailLoader.getBitmap(media.getThumbnailPath(),
						new ThumbnailCallback(this, key, media));
				runOnUiThread(new ThumbnailUiUpdate(this, bitmap, media, key));
			}
		}
	}

	/**
	 * Common exit for every path of onBackPressed, so the result code depends only on how the
	 * screen was opened.
	 */
	private void finishWithResult() {
		if (openedForSync) {
			setResult(-1);
			finish();
			return;
		} else {
			super.onBackPressed();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_syncalbumlist);
		super.onCreate(savedInstanceState);
		this.titleText.setText(this.getString(R.string.auto_sync_album));

		this.hintView = (TextView) this.findViewById(R.id.auto_sync_no_choice);
		this.listView = (ListView) this.findViewById(R.id.setting_sync_list);
		this.adapter = new FileSelectAdapter(this, this.listView);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnScrollListener(this.scrollListener);
		if (this.getIntent() != null) {
			this.openedForSync = getIntent()
					.getBooleanExtra("isOpenSync", false);
		}
		this.syncDirectoryStore = new SyncDirectoryStore(this);
		this.syncSource = appState.getUser();// 从全局状态中获取同步对象的用户信息
		this.thumbnailLoader = ImageLoader2.getInstance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.running) {
			// Clearing the flag ends any loadThumbnails loop still running on a worker thread.
			this.running = false;
		}
		if (this.items != null) {
			synchronized (this.items) {
				this.items.clear();
			}
		}
		if (this.syncDirectoryStore != null)
			this.syncDirectoryStore.close();
	}

	@Override
	public void onItemClick(AdapterView list, View view, int index, long longId) {
		LocalMediaFolder localMediaFolder = (LocalMediaFolder) this.adapter
				.getItem(index);
		if (localMediaFolder == null) {
			return;
		}
		File file = localMediaFolder.getFile();
		if (file == null || !file.exists()) {
			return;
		}
		this.adapter.toggleItem(index);
	}

	private AbsListView.OnScrollListener scrollListener = new SyncScrollListener(this);

	// 判断自动同步目录是否发生改变
	private boolean hasChanges() {
		if (this.selectedDirs == null) {
			if (this.originalDirs == null) {
				return false;
			}
		} else if (this.originalDirs != null) {
			if (this.selectedDirs.isEmpty() && this.originalDirs.isEmpty()) {
				return false;
			}
			if (this.selectedDirs.size() != this.originalDirs.size()) {
				return true;
			}
			List remaining = new ArrayList(this.selectedDirs);
			for (SyncDirectory syncDirectory : (List<SyncDirectory>) this.originalDirs) {
				String path = syncDirectory.getPath();
				Iterator iterator = remaining.iterator();
				while (iterator.hasNext()) {
					if (path.equals(((SyncDirectory) iterator.next()).getPath())) {
						iterator.remove();
					}
				}
			}
			if (remaining.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	// 以低优先级启动加载线程
	static void startLoadThread(SyncAlbumListActivity activity) {
		// The worker runs at minimum thread priority.
		Thread thread = new SyncAlbumWorker(activity);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume starts a new SyncAlbumResumeWorker at minimum priority; no earlier worker
		// is checked or stopped.
		Thread thread = new SyncAlbumResumeWorker(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

}
