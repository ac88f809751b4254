/*
 * Lists local image folders taken from ServiceInspector. onResume starts a LocalInspectService
 * scan when one is needed; otherwise it loads the folders on a low-priority thread. onStatus
 * refreshes the list on the UI thread when a scan finishes or reports images. loadThumbnails fills
 * in folder covers for a range of rows, and a click opens the folder in LocalAlbumsActivity.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.adapter.FileThumbAdapter;
import com.priviren.xcloud.callback.StatusListener;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.io.File;
import java.util.List;

/**
 * 本地相册文件夹列表
 */
public class LocalAlbumFolderActivity extends BaseNewWiFiActivity implements 
		AdapterView.OnItemClickListener, 
		StatusListener{
	/**
	 * 图片文件夹列表
	 */
	ListView folderList;
	/**
	 * 图片文件夹列表Adapter
	 */
	FileThumbAdapter folderAdapter;
	
	/**
	 * 显示布局
	 */
	LinearLayout contentLayout;
	
	int visibleStart;
	int visibleEnd;
	
	private ImageLoader2 imageLoader;
	
	/**
	 * Covers the half-open range from start to end, stopping at the adapter's count: start 3, end
	 * 10 and count 6 load rows 3, 4 and 5.
	 */
	protected final void loadThumbnails(int start, int end){
		if( start >= end ) return;
		int i = start;
		while( i < end && i < folderAdapter.getCount() ){
			// An exception on one row is printed and that row is skipped, so one bad folder does
			// not stop the rest.
			try {
				LocalMediaFolder folder = (LocalMediaFolder)folderAdapter.getItem(i);
				if( folder == null ){
					i++;
					continue;
				}
				String path = folder.getFile().getAbsolutePath();
				// A bitmap returned at once is applied directly; otherwise the callback receives
				// the folder path to find its view later.
				Bitmap bitmap = imageLoader.getBitmap(
						folder.getThumbnailPath(),
						new FolderThumbCallback(this, path));
				// Row image views are tagged with the folder's absolute path; rows that are not on
				// screen have no view and are skipped.
				ImageView imageView = (ImageView)folderList.findViewWithTag(path);
				if( imageView != null && bitmap != null ){
					runOnUiThread(new ThumbSetRunnable(this, imageView, bitmap));
				}
				i++;
			} catch (Exception e) {
				e.printStackTrace();
				i++;
			}
		}
	}
	
	/**
	 * 列表滚动监听
	 */
	private AbsListView.OnScrollListener scrollListener = new FolderScrollListener(this);
	
	String rootPath = FileUtils.getRootPath() + AppConstants.APP_FOLDER;
	
	String storagePath = "";

	@Override
	public final void onStatus(boolean finished, FileCategory category) {
		// Refreshes when the scan finishes or reports the image category; other progress updates
		// are ignored.
		if( finished || (category != null && category == FileCategory.IMAGE) ){
			List<LocalMediaFolder> folders = ServiceInspector.getInstance().getFolders();
			runOnUiThread(new FolderListRefresher(this, folders));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.album_folder_main);
		super.onCreate(savedInstanceState);
		
		this.titleText.setText(getString(R.string.title_local_album));
		contentLayout = (LinearLayout)findViewById(R.id.contentLayout);
		folderList = (ListView)findViewById(R.id.folder_list);
		folderAdapter = new FileThumbAdapter(this, folderList);
		folderList.setAdapter(folderAdapter);
		folderList.setOnItemClickListener(this);
		folderList.setOnScrollListener(scrollListener);
		imageLoader = ImageLoader2.getInstance();
		storagePath = NetworkUtils.getStoragePath(this);
		
		ServiceInspector.getInstance().addListener((StatusListener)this);
	}
	
	@Override
	protected void onDestroy() {
		// The listener is removed before teardown, so scan updates stop reaching this activity.
		ServiceInspector.getInstance().removeListener((StatusListener)this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		LocalMediaFolder folder = (LocalMediaFolder)folderAdapter.getItem(arg2);
		if( folder == null ) return;
		File folderFile = folder.getFile();
		// Null or deleted folders are ignored on click.
		if( folderFile == null || !folderFile.exists() ) return;
		Intent intent = new Intent(LocalAlbumFolderActivity.this, LocalAlbumsActivity.class);
		intent.putExtra(LocalAlbumsActivity.EXTRA_PARENT_FILE_PATH, folderFile.getAbsolutePath());
		this.startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A rescan started here counts as scanning too, so the folders are only loaded directly
		// when no scan is running.
		boolean scanning = LocalInspectService.isScanning();
		//启动一次本地文件扫描任务
		if( ServiceInspector.getInstance().needsRescan() ){
			Intent intent = new Intent(getApplicationContext(), LocalInspectService.class);
			intent.putExtra(LocalInspectService.scanTypeKey, "all");
			this.startService(intent);
			scanning = true;
		}
		if( scanning ){
			ToastUtils.showResource(R.string.hint_start_scan, 0);
		}else{
			Thread thread = new FolderLoadThread(this);
			// The folder load runs at minimum priority.
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		}
	}
}
