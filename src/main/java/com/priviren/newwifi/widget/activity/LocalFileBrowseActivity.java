/*
 * Browses local storage one directory at a time, starting at the storage root, and lets the user
 * either send selected files to an upload thread or open a file that is not a directory. Entering
 * a folder lists it on DirectoryListThread, while Back walks up synchronously by listing the
 * parent itself until the root is reached. currentDir, the adapter and the allSelected flag
 * together describe what is on screen, and setAllSelected is the one place that changes the
 * selection and its label. Thumbnails for images, videos and install packages are fetched only for
 * rows visible when scrolling stops.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.widget.adapter.FileListAdapter3;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

public class LocalFileBrowseActivity extends BaseNewWiFiActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, DeviceStateListener, FileFilter {
	/**
	 * Storage root with a trailing separator added by joinPath; onBackPressed joins the current
	 * path the same way, so the two strings compare equal at the root.
	 */
	private static final String ROOT_DIR = FileUtils.joinPath(
			FileUtils.getRootPath(), File.separator);
	/**
	 * Directory whose contents are shown; while null, Back leaves the activity, and its position
	 * field receives the first visible row whenever scrolling stops.
	 */
	LocalFile currentDir;
	FileListAdapter3 fileAdapter;
	ListView fileList;
	View loadingView;
	TextView selectAllText;
	RelativeLayout emptyLayout;
	ImageView emptyIcon;
	TextView emptyText;
	Animation refreshAnimation;
	int preloadCount;
	private boolean ascending;
	private boolean sortFlag;
	/**
	 * Visible range from the last onScroll, kept between 0 and the adapter count; lastVisible is
	 * exclusive.
	 */
	private int firstVisible;
	private int lastVisible;
	private RelativeLayout headerLayout;
	private RelativeLayout selectLayout;
	/**
	 * Mirrors the adapter's select-all state; only setAllSelected writes it, and the select-all
	 * click passes its negation.
	 */
	private boolean allSelected;
	/**
	 * Current directory scan; a tap on a folder cancels a live one before starting the next.
	 */
	private DirectoryListThread scanThread;
	private ImageLoader2 imageLoader;

	public LocalFileBrowseActivity() {
		currentDir = null;
		preloadCount = 10;
		ascending = true;
		sortFlag = false;
		imageLoader = ImageLoader2.getInstance();
	}

	/**
	 * Reads the adapter's selection and hands it to AddFilesToPlaylistThread; an empty selection
	 * only shows a toast.
	 */
	final void uploadSelected() {
		List selectedFiles = fileAdapter.getSelectedItems();
		if (selectedFiles.isEmpty()) {
			ToastUtils.showResource(R.string.at_least_one,
					Toast.LENGTH_SHORT);
		} else {
			AddFilesToPlaylistThread thread = new AddFilesToPlaylistThread(
					this, selectedFiles);
			thread.start();
		}
	}

	/**
	 * Static helper that posts HideProgressRunnable2 with the given event to the activity's UI
	 * thread.
	 */
	static void postFileEvent(LocalFileBrowseActivity activity,
			DeviceEvent event) {
		activity.runOnUiThread(new HideProgressRunnable2(activity, event));
	}

	/**
	 * Posts ShowTitleRunnable with the given text and completion to the UI thread; no file listing
	 * happens here.
	 */
	private void loadFileList(String result,
			final DeviceEvent pendingCompletion) {
		runOnUiThread(new ShowTitleRunnable(this, result, pendingCompletion));
	}

	/**
	 * Sorts in place with FileSortComparator; a null list is ignored.
	 */
	void sortFiles(List list) {
		if (list != null) {
			Collections.sort(list, new FileSortComparator(this));
		}
	}

	/**
	 * Applies the selection to the adapter first, then stores the flag and sets the label to the
	 * opposite action.
	 */
	final void setAllSelected(boolean selected) {
		if (selected) {
			fileAdapter.selectAllFiles();
		} else {
			fileAdapter.deselectAll();
		}
		allSelected = selected;
		if (selected) {
			selectAllText.setText(R.string.unselect_all);
		} else {
			selectAllText.setText(R.string.select_all);
		}
	}

	/**
	 * Starts ScrollRestoreThread at priority 1, which is Thread.MIN_PRIORITY, the lowest Java
	 * thread priority.
	 */
	static void startBackgroundLoad(LocalFileBrowseActivity activity) {
		Thread thread = new ScrollRestoreThread(activity);
		thread.setPriority(1);
		thread.start();
	}

	/**
	 * FileFilter passed to listFiles in onBackPressed, so hidden entries are left out when walking
	 * up.
	 */
	public boolean accept(File file) {
		return !file.isHidden();
	}

	/**
	 * Despite its parameter names, the second argument is an exclusive end index, since
	 * onScrollStateChanged passes lastVisible: a start of 5 and an end of 10 check rows 5 to 9.
	 * The loop also stops early if the adapter has shrunk below the index. Only image, install
	 * package and video files get a bitmap, requested by absolute path. The row's ImageView is
	 * found by a tag equal to that path, and the bitmap is set on the UI thread only when both the
	 * view and the bitmap exist.
	 */
	protected final void loadThumbnails(int firstVisibleItem,
			int visibleItemCount) {
		if (firstVisibleItem >= visibleItemCount) {
			return;
		}
		for (int index = firstVisibleItem; index < visibleItemCount; index++) {
			if (index >= fileAdapter.getCount()) {
				return;
			}
			// An exception on one row is printed, and the loop goes on with the next row.
			try {
				LocalFile localFile = (LocalFile) fileAdapter.getItem(index);
				if (localFile != null) {
					FileCategory category = FileCategory.fromFileName(localFile
							.getFile().getAbsolutePath());
					String fullName;
					if (category == FileCategory.IMAGE
							|| category == FileCategory.INSTALLPACKAGE
							|| category == FileCategory.VIDEO) {
						fullName = localFile.getFile().getAbsolutePath();
						Bitmap bitmap = imageLoader
								.getBitmap(
										fullName,
										new ThumbnailLoadCallback(
												this,
												fullName));
						ImageView imageView = (ImageView) fileList
								.findViewWithTag(fullName);
						if (imageView != null && bitmap != null) {
							runOnUiThread(new ThumbnailApplyRunnable(this,
									imageView, bitmap));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both device callbacks only post an empty-list checker to the UI thread.
	 */
	@Override
	public final void onDeviceState(Device d, boolean online) {
		runOnUiThread(new EmptyFileListCheckerA(this));
	}

	/**
	 * Stores asc, and the current connection state in sortFlag; both are written together and only
	 * when either one differs from what is stored.
	 */
	public final void updateSettings(boolean asc) {
		if (ascending != asc || sortFlag != AppState.isDeviceConnected()) {
			ascending = asc;
			sortFlag = AppState.isDeviceConnected();
		}
	}

	@Override
	public final void onDismiss() {
		runOnUiThread(new EmptyFileListCheckerB(this));
	}

	/**
	 * Walks up one level unless already at the root: when currentDir is the root, joining its path
	 * with a separator yields ROOT_DIR and Back falls through to super. The empty view is hidden
	 * (4 is View.INVISIBLE) and the list shown (0 is View.VISIBLE) before the parent is listed. If
	 * there is no parent, or listFiles returns null, the activity closes instead.
	 */
	public void onBackPressed() {
		if (currentDir != null
				&& !ROOT_DIR.equals(FileUtils.joinPath(currentDir.getFile()
						.getAbsolutePath(), File.separator))) {
			emptyLayout.setVisibility(4);
			fileList.setVisibility(0);
			LocalFile parent = currentDir.getParent();
			if (parent != null) {
				File[] listFiles = parent.getFile().listFiles(this);
				if (listFiles == null) {
					super.onBackPressed();
					return;
				}
				// Clears the selection, sorts, stops the image loader and then swaps the items;
				// currentDir moves to the parent only after setItems.
				setAllSelected(false);
				List list = LocalFile.fromFiles(listFiles, parent);
				sortFiles(list);
				ImageLoader2.getInstance().shutdown();
				fileAdapter.setItems(list,
						new SelectEntryCallback(this,
								parent));
				currentDir = parent;
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_wifi_back:
			// The header back button calls super.onBackPressed directly, so it leaves the screen
			// without the directory walk-up in onBackPressed.
			super.onBackPressed();
			break;
		case R.id.select_button:
			// uploadSelected runs only when checkConnectionState returns true.
			if (CloudConnectionHelper.checkConnectionState(this, false,
					new FileOperationListener(this), true, true)) {
				uploadSelected();
			}
			break;
		case R.id.selectAllText:
			setAllSelected(!allSelected);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wifi_service_file);
		super.onCreate(savedInstanceState);
		AppState.addDeviceStateListener(this);
		// Without ready storage the activity shows a toast and finishes; none of the views below
		// are set up.
		if (!FileUtils.isStorageReady()) {
			ToastUtils.showResource(R.string.sdcard_disable,
					Toast.LENGTH_LONG);
			finish();
		} else {
			headerLayout = (RelativeLayout) findViewById(R.id.media_list_progress);
			selectLayout = (RelativeLayout) findViewById(R.id.select_button);
			selectAllText = (TextView) findViewById(R.id.selectAllText);
			emptyLayout = (RelativeLayout) findViewById(R.id.emptylayout);
			loadingView = findViewById(R.id.loading);
			emptyIcon = (ImageView) findViewById(R.id.icon);
			emptyText = (TextView) findViewById(R.id.hint);
			refreshAnimation = AnimationUtils.loadAnimation(this,
					R.anim.refresh_scale);
			if (loadingView != null) {
				// 8 is View.GONE.
				loadingView.setVisibility(8);
			}
			selectLayout.setOnClickListener(this);
			selectAllText.setOnClickListener(this);
			fileList = (ListView) findViewById(R.id.local_file_list);
			fileAdapter = new FileListAdapter3(this, fileList,
					this);
			fileList.setAdapter(fileAdapter);
			fileList.setOnScrollListener(this);
			fileList.setOnItemClickListener(this);
			// The root directory is created if absent before it is scanned.
			LocalFile root = new LocalFile(ROOT_DIR);
			if (!root.getFile().exists()) {
				root.getFile().mkdirs();
			}
			loadFileList(getString(R.string.local_file_root),
					new FileBrowseDisableRunnable(this));
			titleText.setText(getString(R.string.local_file));
			backButton.setOnClickListener(this);
			// Starts with nothing selected; because ascending starts true, updateSettings(false)
			// always writes both fields, and then the root is scanned on DirectoryListThread.
			setAllSelected(false);
			updateSettings(false);
			scanThread = new DirectoryListThread(this,
					root);
			scanThread.start();
		}
	}

	protected void onDestroy() {
		AppState.removeDeviceStateListener(this);
		super.onDestroy();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows shift adapter positions: with one header view, list position 3 is adapter
		// item 2.
		position = position - fileList.getHeaderViewsCount();
		LocalFile localFile = (LocalFile) fileAdapter.getItem(position);
		if (localFile != null) {
			if (localFile.getFile().isDirectory()) {
				// Entering a directory stops image loading, shows the scanning title when a
				// loading view exists, clears the selection, cancels any live scan and starts a
				// new one; files that are not directories go to NetworkUtils.openFile instead.
				ImageLoader2.getInstance().shutdown();
				if (loadingView != null) {
					loadFileList(getString(R.string.scanning),
							new DisableRefreshButtonCallback(this));
				}
				setAllSelected(false);
				if (scanThread != null && scanThread.isAlive()) {
					scanThread.cancel();
				}
				scanThread = new DirectoryListThread(
						this, localFile);
				scanThread.start();
				return;
			}
			NetworkUtils.openFile(this, localFile.getFile().getAbsolutePath());
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Clamps the range to the adapter: first 8, visible 6 and count 10 give lastVisible 14,
		// which is clamped to 10.
		firstVisible = firstVisibleItem;
		if (firstVisible <= 0) {
			firstVisible = 0;
		}
		lastVisible = firstVisible + visibleItemCount;
		if (lastVisible >= fileAdapter.getCount()) {
			lastVisible = fileAdapter.getCount();
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is SCROLL_STATE_IDLE: thumbnails for the stored range load once scrolling stops, and
		// currentDir remembers the first visible row.
		if (scrollState == 0) {
			loadThumbnails(firstVisible, lastVisible);
			if (currentDir != null) {
				currentDir.position = fileList.getFirstVisiblePosition();
			}
		}
	}
}
