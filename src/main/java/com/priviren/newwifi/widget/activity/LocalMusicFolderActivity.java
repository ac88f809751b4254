/*
 * Lists folders holding local music and opens LocalMusicListActivity for a tapped folder. On each
 * resume it starts LocalInspectService with scan type "all" when ServiceInspector reports that a
 * scan is needed, and it only loads folders with LoadMusicFoldersThread when no scan is running.
 * As a status listener it reloads the folder list and posts it to the UI thread when an update
 * reports success or concerns audio.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.priviren.newwifi.widget.adapter.FileListAdapter4;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.StatusListener;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.io.File;
import java.util.List;

public class LocalMusicFolderActivity extends BaseNewWiFiActivity implements
		AdapterView.OnItemClickListener, StatusListener {
	LinearLayout emptyLayout;
	private ListView folderList;
	FileListAdapter4 folderAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.local_search_layout);
		super.onCreate(savedInstanceState);
		titleText.setText(getString(R.string.music_folders));
		emptyLayout = (LinearLayout) findViewById(R.id.emptylayout);
		folderList = (ListView) findViewById(R.id.search_results);
		folderAdapter = new FileListAdapter4(this,
				folderList);
		folderList.setAdapter(folderAdapter);
		folderList.setOnItemClickListener(this);
		// Paired with removeStatusListener in onDestroy.
		ServiceInspector.getInstance().addStatusListener(this);
	}

	protected void onDestroy() {
		ServiceInspector.getInstance().removeStatusListener(this);
		super.onDestroy();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LocalMediaFolder localFolder = (LocalMediaFolder) folderAdapter
				.getItem(position);
		if (localFolder != null) {
			File folder = localFolder.getFile();
			// A folder that no longer exists is ignored without a message.
			if (folder != null && folder.exists()) {
				Intent i = new Intent(this, LocalMusicListActivity.class);
				i.putExtra(LocalMusicListActivity.EXTRA_PARENT_FILE_PATH,
						folder.getAbsolutePath());
				startActivity(i);
			}
		}
	}

	@Override
	public final void onStatus(boolean status, FileCategory file) {
		// onStatus(false, IMAGE) does nothing, while onStatus(false, AUDIO) or onStatus(true,
		// null) reloads the folders.
		if (status || file != null && file == FileCategory.AUDIO) {
			List list = ServiceInspector.getInstance().getMusicFolders();
			runOnUiThread(new ShowMusicFoldersOnUiRunnable(this, list));
		}
	}

	protected void onResume() {
		super.onResume();
		boolean scanning = LocalInspectService.isScanning();
		ServiceInspector inspector = ServiceInspector.getInstance();
		// Starting the service counts as scanning even when isScanning returned false, so no load
		// thread starts in the same call.
		if (inspector.needsScan()) {
			Intent i = new Intent(getApplicationContext(),
					LocalInspectService.class);
			i.putExtra(LocalInspectService.scanTypeKey, "all");
			startService(i);
			scanning = true;
		}
		if (scanning) {
			ToastUtils.showResource(R.string.local_scanning,
					Toast.LENGTH_SHORT);
		} else {
			LoadMusicFoldersThread thread = new LoadMusicFoldersThread(this);
			thread.start();
		}
	}
}
