/*
 * Shows local photos as a grid grouped under sticky headers for the folder path passed in the
 * launching intent, and lets the user pick photos to hand to a background save thread. onCreate
 * wires up the grid, adapter and click listeners and registers for device state. It then starts
 * AlbumLoadThread unless the local scan service is still running. Tapping a photo opens
 * ImageGalleryActivity on a range of photos, and when the gallery returns the grid scrolls to the
 * index it reports. Selection state lives in albumAdapter, and the select-all label is rewritten
 * after each change so the two stay in step.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.widget.adapter.StickyGridAdapter;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMonthMedia;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.SectionRange;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersLeftTitleGridView;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalAlbumsActivity extends BaseNewWiFiActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DeviceStateListener {
	/**
	 * Intent key for the folder path; onCreate calls finish when this extra is missing or empty.
	 */
	public static String EXTRA_PARENT_FILE_PATH = "parentFilePath";
	/**
	 * Last save thread started by loadAlbums, kept so that a later press while it is alive cancels
	 * it.
	 */
	private AlbumSaveThread loadThread;
	private RelativeLayout selectLayout;
	private RelativeLayout progressLayout;
	private StickyGridHeadersLeftTitleGridView albumGrid;
	private TextView selectToggleText;
	/**
	 * Treated as a list of LocalMonthMedia month groups; onItemClick removes a vanished file from
	 * every group that holds it, as well as from the adapter.
	 */
	List items = new ArrayList();
	/**
	 * Sort direction and device-connected flag; updateSettings writes them together.
	 */
	private boolean ascending = true;
	private boolean multiSelect = false;
	StickyGridAdapter albumAdapter;
	String parentPath;

	/**
	 * Static helper that posts an AlbumListRefreshRunnable to the given activity's UI thread, so
	 * it can be called from any thread.
	 */
	static void postAlbumRefresh(LocalAlbumsActivity activity) {
		activity.runOnUiThread(new AlbumListRefreshRunnable(activity));
	}

	/**
	 * Request code 1 is the gallery started in onItemClick; on RESULT_OK the grid jumps to the
	 * "resultImageIndex" extra, while -1 (extra absent) leaves the scroll position alone.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode != RESULT_OK) {
				return;
			}
			int curPosition = data.getIntExtra("resultImageIndex", -1);
			if (curPosition != -1) {
				albumGrid.setSelection(curPosition);
			}
			break;
		}
	}

	public void onBackPressed() {
		// Clears the adapter's selection before the activity is left.
		if (albumAdapter != null) {
			albumAdapter.deselectAll();
		}
		super.onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_wifi_back:
			onBackPressed();
			break;
		case R.id.select_button:
			// loadAlbums runs only when checkConnectionState returns true.
			if (CloudConnectionHelper.checkConnectionState(this, false,
					new AlbumRefreshCallback(this), true, true)) {
				loadAlbums();
			}
			break;
		case R.id.selectAllText:
			// Flips the whole selection, then reads it back so the label offers the opposite
			// action, "unselect all" when everything is selected.
			albumAdapter.toggleSelectAll();
			if (albumAdapter.isAllSelected()) {
				selectToggleText.setText(R.string.unselect_all);
			} else {
				selectToggleText.setText(R.string.select_all);
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; titleText, backButton and resources used below
		// are fields inherited from BaseNewWiFiActivity.
		setContentView(R.layout.local_media_save_layout);
		super.onCreate(savedInstanceState);
		parentPath = getIntent().getStringExtra(EXTRA_PARENT_FILE_PATH);
		if (TextUtils.isEmpty(parentPath)) {
			finish();
		}
		this.resources = getResources();
		titleText.setText(R.string.albums);
		progressLayout = (RelativeLayout) findViewById(R.id.media_list_progress);
		selectLayout = (RelativeLayout) findViewById(R.id.select_button);
		selectToggleText = (TextView) findViewById(R.id.selectAllText);
		albumGrid = (StickyGridHeadersLeftTitleGridView) findViewById(R.id.album_grid);
		albumAdapter = new StickyGridAdapter(this, progressLayout, albumGrid);
		albumGrid.setAdapter(albumAdapter);
		albumGrid.setOnItemClickListener(this);
		albumGrid.setVerticalScrollBarEnabled(true);

		// ascending starts true, so this call always takes the update branch, leaving ascending
		// false and multiSelect equal to the current connection state.
		updateSettings(false);

		backButton.setOnClickListener(this);
		selectToggleText.setOnClickListener(this);
		selectLayout.setOnClickListener(this);

		// Paired with removeDeviceStateListener in onDestroy.
		AppState.addDeviceStateListener(this);

		// While the local scan service runs, only a toast is shown and no load thread is started.
		if (LocalInspectService.isScanning()) {
			ToastUtils.showResource(R.string.local_scanning, Toast.LENGTH_SHORT);
		} else {
			AlbumLoadThread thread = new AlbumLoadThread(this);
			thread.start();
		}
		albumGrid.setOnScrollListener(new AlbumScrollListener(this));
	}

	protected void onDestroy() {
		AppState.removeDeviceStateListener(this);
		// Shuts down the shared ImageLoader2 instance and empties the adapter before the base
		// class tears down.
		ImageLoader2.getInstance().shutdown();
		if (albumAdapter != null) {
			albumAdapter.clear();
		}
		super.onDestroy();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (albumAdapter != null) {
			// The shared loader's clearMemory runs on every tap, before any branch below.
			ImageLoader2.getInstance().clearMemory();
			LocalFile localFile = (LocalFile) albumAdapter.getItem(position);
			File file = localFile.getFile();
			// A missing, hidden or directory entry is stale: a toast is shown, and when a File
			// object exists its media record is deleted and the entry is dropped from the adapter
			// and from each month group in items before the grid is refreshed.
			if (file == null || !file.exists() || file.isHidden()
					|| file.isDirectory()) {
				ToastUtils.show(getString(R.string.file_not_exists),
						Toast.LENGTH_SHORT);
				if (file != null) {
					NetworkUtils.deleteMediaRecord(file.getAbsolutePath());
					albumAdapter.removeItem(localFile);
					List<LocalMonthMedia> monthGroups = items;
					for (int i = 0; i < monthGroups.size(); i++) {
						if (monthGroups.get(i).getLocalFileList() != null) {
							if (monthGroups.get(i).getLocalFileList()
									.contains(localFile)) {
								monthGroups.get(i).getLocalFileList()
										.remove(localFile);
							}
						}
					}
					albumAdapter.notifyDataChangedAsync();
					return;
				}
				return;
			} else if (file.length() == 0L) {
				ToastUtils.show(getString(R.string.file_does_not_exists),
						Toast.LENGTH_SHORT);
				return;
			} else {
				Intent i = new Intent(this, ImageGalleryActivity.class);
				List<ThumbnailCache> filePathList = new ArrayList<ThumbnailCache>();
				// The range returned for the adapter size and the tapped position decides which
				// items go to the gallery; a null range opens nothing.
				SectionRange range = BitmapUtils.computeCropRange(
						albumAdapter.getCount(), position);
				if (range != null) {
					int start = range.getStart();
					int end = range.getEnd();
					int current = range.getCurrent();
					// Both ends are inclusive: start 10 and end 14 give five ThumbnailCache
					// entries for positions 10 to 14, and current, start and end are passed on as
					// returned.
					for (int index = start; index <= end; index++) {
						File f = ((LocalFile) albumAdapter.getItem(index))
								.getFile();
						filePathList.add(new ThumbnailCache(f.getName(), f
								.getAbsolutePath()));
					}
					i.putExtra(ImageGalleryActivity.fileListKey,
							(Serializable) filePathList);
					i.putExtra(ImageGalleryActivity.curPageKey,
							ImageGalleryActivity.albumKey);
					i.putExtra(ImageGalleryActivity.curPositionKey, current);
					i.putExtra(ImageGalleryActivity.startPositionKey, start);
					i.putExtra(ImageGalleryActivity.endPositionKey, end);
					// Request code 1 matches the case handled in onActivityResult.
					startActivityForResult(i, 1);
					return;
				}
			}
		}
	}

	/**
	 * Hands the selected items to a new AlbumSaveThread; with nothing selected it only shows a
	 * toast.
	 */
	final void loadAlbums() {
		if (albumAdapter == null) {
			return;
		}
		// The selection is read here, before deselectAll clears it below.
		List list = albumAdapter.getSelectedItems();
		if (list == null || list.isEmpty()) {
			ToastUtils.showResource(R.string.at_least_one,
					Toast.LENGTH_SHORT);
		} else {
			albumAdapter.deselectAll();
			// Evaluated after deselectAll, so the label follows the cleared selection.
			if (albumAdapter.isAllSelected()) {
				selectToggleText.setText(R.string.unselect_all);
			} else {
				selectToggleText.setText(R.string.select_all);
			}
			albumAdapter.notifyDataChangedAsync();
			// If the previous save thread is still alive, this press only cancels it; a new
			// AlbumSaveThread starts on a press when none is running.
			if (loadThread != null && loadThread.isAlive()) {
				loadThread.cancel();
			} else {
				loadThread = new AlbumSaveThread(this, list, this, (byte) 0);
				loadThread.start();
			}
		}
	}

	/**
	 * Both device callbacks only post a runnable through runOnUiThread, so the view work runs on
	 * the UI thread whichever thread delivers the callback.
	 */
	@Override
	public final void onDeviceState(Device device, boolean connected) {
		runOnUiThread(new AlbumSelectionRunnable(this));
	}

	@Override
	public final void onDismiss() {
		runOnUiThread(new AlbumSelectionRefresher(this));
	}

	/**
	 * Sorts the caller's list in place with MediaDateComparator; a null list makes
	 * Collections.sort throw NullPointerException.
	 */
	public final void sortAlbums(List list) {
		Collections.sort(list, new MediaDateComparator(this));

	}

	/**
	 * Both fields change together, and only when the sort direction or AppState's connection state
	 * differs from what is stored.
	 */
	public final void updateSettings(boolean asc) {
		if (ascending != asc || multiSelect != AppState.isDeviceConnected()) {
			ascending = asc;
			multiSelect = AppState.isDeviceConnected();
		}
	}

	/**
	 * Same in-place sort, ordered by AlbumDateComparator.
	 */
	public final void sortByTime(List list) {

		Collections.sort(list, new AlbumDateComparator(this));
	}

}
