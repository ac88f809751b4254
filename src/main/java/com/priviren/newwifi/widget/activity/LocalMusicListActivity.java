/*
 * Shows the songs of one local folder, given by path in the intent, and lets the user add a
 * selection to a playlist or start playback at a tapped row. The list is loaded on a plain Thread
 * running LoadMusicListRunnable unless a local scan is in progress. A tap passes the songs field,
 * the folder path and the row index to MusicPlayActivity. Selection lives in the adapter, and the
 * select-all label is reset from it after every change.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.widget.adapter.FileAdapter;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.io.Serializable;
import java.util.List;

public class LocalMusicListActivity extends BaseNewWiFiActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DeviceStateListener {
	/**
	 * Intent key for the folder path; an absent or empty value makes onCreate call finish.
	 */
	public static String EXTRA_PARENT_FILE_PATH = "parentFilePath";
	private RelativeLayout rootLayout;
	private RelativeLayout selectLayout;
	private ListView musicListView;
	private TextView selectToggleText;
	FileAdapter musicAdapter;
	private AddMusicToPlaylistThread addThread;
	/**
	 * Sent whole to MusicPlayActivity on a tap, with the tapped row position as the play index
	 * into this list.
	 */
	List songs;
	String parentPath;

	{
		// Empty until onCreate replaces it with the intent extra, which may be null.
		parentPath = "";
	}

	/**
	 * Reads the selection, clears it, refreshes the label and the adapter, then starts
	 * AddMusicToPlaylistThread with the items read; an empty selection only shows a toast, and
	 * every other press starts a new thread.
	 */
	final void addSelectedToPlaylist() {
		if (musicAdapter != null) {
			List selectedItems = musicAdapter.getSelectedItems();
			if (selectedItems.size() == 0) {
				ToastUtils.showResource(R.string.at_least_one,
						Toast.LENGTH_SHORT);
			} else {
				musicAdapter.deselectAll();
				if (musicAdapter.getAllSelected()) {
					selectToggleText.setText(R.string.unselect_all);
				} else {
					selectToggleText.setText(R.string.select_all);
				}
				musicAdapter.refresh();
				addThread = new AddMusicToPlaylistThread(this, selectedItems, this, (byte) 0);
				addThread.start();
			}
		}
	}

	/**
	 * Clears both the selection and the items before leaving.
	 */
	public void onBackPressed() {
		if (musicAdapter != null) {
			musicAdapter.deselectAll();
			musicAdapter.clearItems();
		}
		super.onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_wifi_back:
			onBackPressed();
			break;
		case R.id.select_button:
			// addSelectedToPlaylist runs only when checkConnectionState returns true.
			if (CloudConnectionHelper.checkConnectionState(this, false,
					new MusicOperationListener(this), true, true)) {
				addSelectedToPlaylist();
			}
			break;
		case R.id.selectAllText:
			musicAdapter.toggleSelectAll();
			if (musicAdapter.getAllSelected()) {
				selectToggleText.setText(R.string.unselect_all);
			} else {
				selectToggleText.setText(R.string.select_all);
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.local_music_list_layout);
		super.onCreate(savedInstanceState);
		parentPath = getIntent().getStringExtra(EXTRA_PARENT_FILE_PATH);
		if (TextUtils.isEmpty(parentPath)) {
			finish();
		}
		titleText.setText(R.string.music_list);
		selectLayout = (RelativeLayout) findViewById(R.id.select_button);
		musicListView = (ListView) findViewById(R.id.music_list_view);
		rootLayout = (RelativeLayout) findViewById(R.id.media_list_progress);
		selectToggleText = (TextView) findViewById(R.id.selectAllText);
		selectToggleText.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		musicAdapter = new FileAdapter(this, rootLayout,
				musicListView);
		musicListView.setAdapter(musicAdapter);
		musicListView.setOnItemClickListener(this);
		// While the local scan runs, only a toast is shown and the list is not loaded.
		if (LocalInspectService.isScanning()) {
			ToastUtils.showResource(R.string.local_scanning,
					Toast.LENGTH_SHORT);
		} else {
			new Thread(new LoadMusicListRunnable(this)).start();
		}
		// Paired with removal in onDestroy; both callbacks below are empty.
		AppState.addDeviceStateListener(this);
	}

	protected void onDestroy() {
		AppState.removeDeviceStateListener(this);
		super.onDestroy();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MusicPlayActivity.class);
		intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_LIST, (Serializable) songs);
		intent.putExtra(MusicPlayActivity.EXTRA_PARENT_FILE_PATH, parentPath);
		intent.putExtra(MusicPlayActivity.EXTRA_PLAY_POSITION, position);
		intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TYPE,
				MusicPlayActivity.LOCAL_TYPE);
		startActivity(intent);
	}

	/**
	 * Required by DeviceStateListener; neither a dismissal nor a device change affects this
	 * screen.
	 */
	@Override
	public final void onDismiss() {
	}

	@Override
	public final void onDeviceState(Device device, boolean connected) {
	}
}
