/*
 * Lets the user browse remote folders and move a list of files passed in the intent extra
 * "remoteFileList"; if that extra is missing or empty, the activity finishes. onCreate builds the
 * list with a header row, shows a loading dialog and starts LoadRootThread. Tapping a directory
 * starts a FileListLoaderThread for it, and the up buttons or Back return to the parent's cached
 * child list. The save button starts MoveTaskThread. Leaving hands back result code 4, carrying
 * selectedFiles only when hasChanged is set. Helper threads and listeners are given this activity
 * and share currentFolder, fileAdapter, loadingDialog3 and the flags.
 */
package com.priviren.newwifi.widget.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.adapter.FileGridAdapter;
import com.priviren.xcloud.d.response.GetAsyncFileOperateResponse;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.widget.expand.ProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFileMoveNewActivity extends BaseNewWiFiActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	ListView fileList;
	Button newFolderButton;
	TextView confirmText, refreshButton;
	ProgressDialog copyLoadingDialog, loadingDialog3;
	RemoteFile currentFolder;
	/**
	 * Starts as an empty list; onCreate replaces it with the list from the "remoteFileList" extra.
	 */
	List remoteFileList;
	/**
	 * hasChanged decides whether selectedFiles goes into the result intent; showFolderState keeps
	 * inSubfolder in step with the up buttons.
	 */
	boolean hasChanged = false, inSubfolder = false;

	GetAsyncFileOperateResponse pendingRequest = null;
	FileGridAdapter fileAdapter;

	private final String emptyString = "";
	/**
	 * Root folder: a directory whose absolute path is the empty string, which is exactly what
	 * isAtRoot tests for.
	 */
	private final RemoteFile rootFolder;
	private TextView pathText;
	View headerUpButton, upButton;
	/**
	 * At most one loader runs at a time, because loadFolder only starts a new one when this one is
	 * null or finished.
	 */
	FileListLoaderThread loadThread;

	/**
	 * Returned under the key "remoteFile"; the cast to Serializable holds because it is an
	 * ArrayList.
	 */
	List selectedFiles = new ArrayList();

	/**
	 * currentFolder starts at rootFolder, so isAtRoot is true until a folder is entered.
	 */
	public MyFileMoveNewActivity() {
		super();

		remoteFileList = new ArrayList();
		rootFolder = new RemoteFile();
		rootFolder.setDirectory(true);
		rootFolder.setAbsolutePath(emptyString);
		currentFolder = rootFolder;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.my_file_xcloud_movefolderactivity_new);
		selectedFiles.clear();


		confirmText = (TextView) findViewById(R.id.tv_title_back);
		newFolderButton = (Button) findViewById(R.id.btn_create_movefolder);
		refreshButton = (TextView) findViewById(R.id.tv_top_saverefresh);
		pathText = (TextView) findViewById(R.id.tv_title);

		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(
				R.layout.my_file_xcloud_movefolder_header, null);
		headerUpButton = headerView.findViewById(R.id.save_up);
		headerUpButton.setVisibility(View.GONE);
		headerUpButton.setOnClickListener(this);
		upButton = findViewById(R.id.ib_bottom_up);
		upButton.setVisibility(View.GONE);
		upButton.setOnClickListener(this);

		newFolderButton.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		fileList = (ListView) findViewById(R.id.file_list_move);
		// The header must be added before setAdapter, and it shifts every item's list position up
		// by one; onItemClick undoes that shift.
		fileList.addHeaderView(headerView);
		fileAdapter = new FileGridAdapter(this, fileList);
		fileList.setAdapter(fileAdapter);
		fileList.setOnScrollListener(this);
		fileList.setOnItemClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			remoteFileList = (List) intent
					.getSerializableExtra("remoteFileList");
			// A missing or empty file list leaves nothing to move, so the screen closes.
			if (remoteFileList == null || remoteFileList.isEmpty()) {
				finish();
			}
		} else {
			finish();
		}

		// Dismissing any dialog still showing before the reference is replaced keeps an old window
		// from staying on screen.
		if (this.loadingDialog3 != null && this.loadingDialog3.isShowing()) {
			this.loadingDialog3.dismiss();
		}
		
		this.loadingDialog3 = ProgressDialog.showWithMessage(this,
				getString(R.string.loading));
		// Back can cancel the dialog, but a touch outside it cannot.
		this.loadingDialog3.setCancelable(true);
		this.loadingDialog3.setCanceledOnTouchOutside(false);

		LoadRootThread loadRootThread = new LoadRootThread(MyFileMoveNewActivity.this);
		loadRootThread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_back:
			Intent intent = new Intent();
			if (hasChanged) {
				intent.putExtra("remoteFile", (Serializable)selectedFiles);
			}
			// Result code 4 is used whether or not anything changed; without a change the intent
			// carries no extra.
			setResult(4, intent);
			finish();
			break;
		case R.id.tv_top_saverefresh:
			// An already showing dialog is reused rather than a second one being stacked on top.
			if (this.loadingDialog3 == null
					|| !this.loadingDialog3.isShowing()) {
				this.loadingDialog3 = ProgressDialog.showWithMessageRes(
						this, R.string.saving);
				this.loadingDialog3.setCancelable(false);
			}
			MoveTaskThread moveTaskThread = new MoveTaskThread(
					MyFileMoveNewActivity.this);
			moveTaskThread.start();
			break;
		case R.id.ib_bottom_up:
			goUp();
			break;
		case R.id.save_up:
			goUp();
			break;
		case R.id.btn_create_movefolder:
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(MyFileMoveNewActivity.this)
					.inflate(R.layout.my_file_xcloud_movefolderdialog, null);
			final AlertDialog dialog = new AlertDialog.Builder(MyFileMoveNewActivity.this).create();
			dialog.show();
			dialog.setCancelable(false);
			// An AlertDialog's window content is set after show(). Clearing FLAG_ALT_FOCUSABLE_IM
			// lets the EditText in the custom layout bring up the soft keyboard.
			dialog.getWindow().setContentView(layout);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			final EditText createFolderNameText = (EditText) layout.findViewById(R.id.et_dialog_create_input);
			Button button = (Button) layout.findViewById(R.id.btn_dialog_create);
			button.setOnClickListener(new CreateFolderClickListener(this,
					createFolderNameText, dialog));
			button = (Button) layout.findViewById(R.id.btn_dialog_cancel);
			button.setOnClickListener(new CancelClickListener(this, dialog));

			break;

		}
	};

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving the activity's window.
		if (this.loadingDialog3!=null && this.loadingDialog3.isShowing()) {
			this.loadingDialog3.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Goes up without a server call, using the parent's cached child list. That list is sorted in
	 * place, then copied so the adapter holds its own list. currentFolder is set before
	 * showFolderState because that method reads it.
	 */
	private void goUp() {
		if (!this.isAtRoot()) {
			RemoteFile parent = this.currentFolder
					.getParent();
			if (parent != null) {
				List files = parent.getChildList();
				sortFiles(files);
				List filesTmp = new ArrayList();
				filesTmp.addAll(files);
				this.currentFolder = parent;
				showFolderState();

				this.fileAdapter.setItems(filesTmp, new SelectItemNewCallback(
						this, parent));
			}
		}
	}

	/**
	 * Shows the current folder's title and up buttons. The path "$DEFAULT$" counts as the top
	 * level.
	 */
	private void showFolderState() {
		if ("$DEFAULT$".equals(currentFolder.getAbsolutePath())) {
			headerUpButton.setVisibility(View.GONE);
			upButton.setVisibility(View.GONE);
			this.inSubfolder = false;
			this.pathText
					.setText(R.string.xcloud_moveFileActivity_name);
		} else {
			headerUpButton.setVisibility(View.VISIBLE);
			upButton.setVisibility(View.VISIBLE);
			this.inSubfolder = true;
			this.pathText.setText(currentFolder.getName());
		}
	}

	/**
	 * Clears the list first, then loads only when connected and the current device is mounted. If
	 * a loader is still alive, the request is dropped and the list stays empty. Synchronized so
	 * two callers cannot both see no live thread and start two loaders.
	 */
	synchronized void loadFolder(RemoteFile folder) {
		fileAdapter.clearItems();
		if (AppState.getInstance().isConnected()
				&& AppState.getCurrentDevice().getMountStatus() == MountStatus.STATUS_MOUNTED) {
			if (loadThread == null || !loadThread.isAlive()) {
				loadThread = new FileListLoaderThread(this, folder);
				loadThread.start();

			}
		}
	}

	void sortFiles(List files) {
		// Sorts the given list in place, so callers passing a folder's child list reorder that
		// folder's cache.
		Collections.sort(files, new NameComparator(this));
	}

	private boolean isAtRoot() {
		// A null folder counts as the root, as does the empty path set in the constructor.
		return currentFolder == null ? true : "".equals(currentFolder
				.getAbsolutePath());
	}

	@Override
	public void onBackPressed() {
		// At the root, any running load is stopped and the activity exits with code 4. Otherwise
		// it moves to the parent's cached children without sorting them, or exits the same way
		// when there is no parent.
		if (isAtRoot()) {
			if (this.loadThread != null && this.loadThread.isAlive()) {
				this.loadThread.stopLoading();
			}
			Intent intent = new Intent();
			if (hasChanged) {
				intent.putExtra("remoteFile", (Serializable)selectedFiles);
				setResult(4, intent);
			} else {
				setResult(4);
			}
			super.onBackPressed();
		} else {
			RemoteFile parent = this.currentFolder
					.getParent();
			if (parent != null) {
				List files = parent.getChildList();
				List filesTmp = new ArrayList();
				filesTmp.addAll(files);
				this.fileAdapter.setItems(filesTmp, new SelectFileListItemTask(
						this, parent));
				this.currentFolder = parent;
				showFolderState();
			} else {
				Intent intent = new Intent();
				if (hasChanged) {
					intent.putExtra("remoteFile", (Serializable)selectedFiles);
					setResult(4, intent);
				} else {
					setResult(4);
				}
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only at rest is the first visible position saved into the folder, so each folder
		// remembers where the list was scrolled.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (this.currentFolder != null) {
				this.currentFolder.listviewFirstPosition = this.fileList
						.getFirstVisiblePosition();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position 0 is the list header
		if (position != 0) {
			// Position minus one maps past the header; for example, tapping position 3 reads
			// adapter item 2.
			if (position > 0) {
				RemoteFile currentFile = (RemoteFile) fileAdapter
						.getItem(position - 1);
				if (currentFile != null && currentFile.isDirectory()) {
					loadFolder(currentFile);
					// The title changes at once, while currentFolder and the up buttons are left
					// as they are here.
					this.pathText.setText(currentFile.getName());
				}
			}
		}
	}
}
