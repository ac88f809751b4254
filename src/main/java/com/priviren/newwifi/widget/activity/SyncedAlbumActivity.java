/*
 * Shows already synced media in a grid with sticky headers, and keeps month groups in mediaItems.
 * onCreate clears the album-synced flag and builds the record loader and the adapter. onResume
 * refreshes the list on the UI thread and, unless a loader thread is still alive, shows a loading
 * message and starts AlbumLoadWorker. Tapping an item either drops an unusable file from the
 * adapter and the month groups, or opens ImageGalleryActivity on a window of files around the tap.
 * The index the gallery returns scrolls the grid back in onActivityResult.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.sync.AlbumSyncManager;
import com.priviren.newwifi.widget.adapter.ImageGridAdapter;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMonthMedia;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.database.FileSyncRecordDao;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.SectionRange;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersLeftTitleGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已经同步过的文件界面
 * 
 */
public class SyncedAlbumActivity extends BaseNewWiFiActivity implements
		AdapterView.OnItemClickListener {
	private StickyGridHeadersLeftTitleGridView gridView;
	// 按月分组的文件信息
	List mediaItems = new ArrayList();
	/**
	 * 线程：获取文件信息，显示在grid列表中
	 */
	private Thread loadThread;
	Animation spinAnimation;
	View loadingView;
	FileSyncRecordDao albumLoader;
	ImageView loadingIcon;
	TextView loadingText;

	/**
	 * 批量操作按钮栏
	 */
	LinearLayout bottomBar;
	ImageGridAdapter adapter;

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 1 is the one used to open the gallery; -1 means no index came back.
		if (resultCode == RESULT_OK && 1 == requestCode) {
			int position = data.getIntExtra("resultImageIndex", -1);
			if (position != -1)
				gridView.setSelection(position);
		}
	}
	/**
	 * 更新相册列表
	 */
	final void refreshList() {
		// Posts AlbumRefreshTask to the UI thread, so a loader thread can call it.
		runOnUiThread(new AlbumRefreshTask(this));
	}
	public final void sortItems(List list) {
		// Sorts the given list in place with AlbumSortComparator.
		Collections.sort(list, new AlbumSortComparator(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_syncedalbum);
		super.onCreate(savedInstanceState);

		// 清除相册已同步标记
		if (AlbumSyncManager.isAlbumSynced()) {
			AlbumSyncManager.clearSyncedFlag(this);
		}
		albumLoader = new FileSyncRecordDao(this, (byte) 0);
		titleText.setText(getString(R.string.synced_album_title));

		gridView = (StickyGridHeadersLeftTitleGridView) findViewById(R.id.album_grid_view);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		adapter = new ImageGridAdapter(this, gridView);
		loadingView = (View) findViewById(R.id.loading_layout);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		loadingText = (TextView) findViewById(R.id.loading_text);
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spin);

		// Starts hidden; onResume shows the loading message through ShowLoadingTask.
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(this);
		this.gridView.setVerticalScrollBarEnabled(true);
		this.gridView.setOnScrollListener(new SyncedAlbumScrollListener(this));
	}

	public void onItemClick(AdapterView adapterView, View view, int position,
			long searchId) {
		if (this.adapter != null) {
			ImageLoader2.getInstance().clearMemory();
			LocalFile localFile = (LocalFile) this.adapter.getItem(position);
			File file = localFile.getFile();
			// A file that is null, missing, hidden or a directory cannot open. A non-null one is
			// also deleted from disk and removed from the adapter and every month list before the
			// grid refreshes.
			if (null == file || !file.exists() || file.isHidden()
					|| file.isDirectory()) {
				ToastUtils.show(
						this.getString(R.string.open_gallery_failed), 0);
				if (file != null) {
					NetworkUtils.deleteFile(file.getAbsolutePath());
					this.adapter.removeItem(localFile);
					
					for(Object mediaItem :mediaItems){
						LocalMonthMedia item=(LocalMonthMedia)mediaItem;
						if(null!=item.getLocalFileList()){
							item.getLocalFileList().contains(localFile);
							item.getLocalFileList().remove(localFile);
						}
					}
					
					this.adapter.refresh();
				}
				return;
			} 
			// A zero-length file only shows a toast and stays in the grid.
			if (file.length() == 0L) {
				ToastUtils.show(this.getString(R.string.open_gallery_zero), 0);
				return;
			}
			Intent intent = new Intent(this, ImageGalleryActivity.class);
			List files = new ArrayList();
			// computeCropRange gives an inclusive start..end window of adapter positions around
			// the tap, plus the tapped item's place in it; when it is null, no gallery opens.
			SectionRange sectionRange = BitmapUtils.computeCropRange(this.adapter
					.getCount(), position);
			if (sectionRange != null) {
				for (int i = sectionRange.getStart(); i <= sectionRange.getEnd(); i++) {
					File mediaPhoto = ((LocalFile) this.adapter.getItem(i)).getFile();
					// Each entry carries the file's name and absolute path.
					files.add(new ThumbnailCache(mediaPhoto.getName(), mediaPhoto
							.getAbsolutePath()));
				}
				intent.putExtra(ImageGalleryActivity.fileListKey,
						(Serializable) files);
				intent.putExtra(ImageGalleryActivity.curPageKey,
						ImageGalleryActivity.offLineKey);
				intent.putExtra(ImageGalleryActivity.curPositionKey,
						sectionRange.getCurrentPosition());
				intent.putExtra(ImageGalleryActivity.startPositionKey,
						sectionRange.getStart());
				intent.putExtra(ImageGalleryActivity.endPositionKey,
						sectionRange.getEnd());
				// Request code 1 matches the check in onActivityResult.
				this.startActivityForResult(intent, 1);
			}

		}
	}

	protected void onResume() {
		super.onResume();
		// The refresh runs only when onCreate found the loading view.
		if (this.loadingView != null)
			refreshList();
		// Keeps a single loader thread per activity; a new one starts only after the previous one
		// has ended.
		if (loadThread == null || !loadThread.isAlive()) {
			String str = getString(R.string.loading);
			runOnUiThread(new ShowLoadingTask(this, str));
			loadThread = new Thread(new AlbumLoadWorker(this));
			loadThread.start();
		}
	}
}
