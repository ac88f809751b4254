/*
 * Entry screen for syncing local content: each button opens a browser activity for albums, music,
 * videos, files or the camera, and the uploading row opens UploadManagerActivity. It shows a
 * waiting-upload count, refreshed once in onCreate and again on each onConnected callback, each
 * time through runOnUiThread. The TransferManager registration made in onCreate is undone in
 * onDestroy.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.ConnectionListener;
import com.priviren.xcloud.transfer.TransferManager;

public class LocalUploadActivity extends BaseNewWiFiActivity implements
		View.OnClickListener, ConnectionListener {
	private Button albumButton;
	private Button musicButton;
	private Button videoButton;
	private Button fileButton;
	private RelativeLayout uploadManagerLayout;
	TextView uploadCountText;

	/**
	 * Posts UpdateUploadCountRunnable to the UI thread, so the count can be refreshed from any
	 * thread.
	 */
	private void updateUploadCount() {
		runOnUiThread(new UpdateUploadCountRunnable(this));
	}

	@Override
	public final void onConnected() {
		updateUploadCount();
	}

	/**
	 * A disconnection leaves the displayed count unchanged.
	 */
	@Override
	public final void onDisconnected() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_button:
			startActivity(new Intent(this, LocalAlbumFolderActivity.class));
			break;
		case R.id.music_button:
			startActivity(new Intent(this, LocalMusicFolderActivity.class));
			break;
		case R.id.video_button:
			startActivity(new Intent(this, LocalVideoFolderActivity.class));
			break;
		case R.id.file_button:
			startActivity(new Intent(this, LocalFileBrowseActivity.class));
			break;
		case R.id.camera_button:
			startActivity(new Intent(this, NewWifiCameraActivity.class));
			break;
		case R.id.uploadingLayout:
			startActivity(new Intent(this, UploadManagerActivity.class));
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wifi_upload_layout);
		super.onCreate(savedInstanceState);
		titleText.setText(getString(R.string.title_sync_to_cloud));
		albumButton = (Button) findViewById(R.id.album_button);
		musicButton = (Button) findViewById(R.id.music_button);
		videoButton = (Button) findViewById(R.id.video_button);
		fileButton = (Button) findViewById(R.id.file_button);
		uploadManagerLayout = (RelativeLayout) findViewById(R.id.uploadingLayout);
		uploadCountText = (TextView) findViewById(R.id.waiting_count);
		uploadManagerLayout.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		musicButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		fileButton.setOnClickListener(this);
		// The camera button gets its listener without being kept in a field.
		findViewById(R.id.camera_button).setOnClickListener(this);
		updateUploadCount();
		// Registered after the first count refresh; removed in onDestroy.
		TransferManager.addTaskListener(this);
	}

	protected void onDestroy() {
		TransferManager.removeTaskListener(this);
		super.onDestroy();
	}
}
