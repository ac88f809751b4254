/*
 * Lets the user choose a destination folder on the router's storage for the files passed in as
 * "remoteFileList", then moves them there. Browsing starts at the root path "", and each folder is
 * read by a LoadDirectoryThread; going back shows the parent's cached child list instead of
 * reloading. The new-folder button opens a name dialog, and the move button shows a progress
 * dialog and starts a MoveFilesThread. On leaving, the result is 1 when moved is true and 4
 * otherwise.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.adapter.FileListAdapter2;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.widget.expand.DialogBuilder;
import com.priviren.xcloud.widget.expand.EditDialog;
import com.priviren.xcloud.widget.expand.ProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFileMoveActivity extends BaseNewWiFiActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    ListView fileList;
    FileListAdapter2 fileAdapter;
    Button backButton4;
    Button newFolderButton;
    Button moveButton;
    ProgressDialog progressDialog;
    LoadDirectoryThread loadTask;
    List remoteFiles;
    ProgressDialog createFolderDialog;
    /**
     * The root is the empty path; onBackPressed compares against it to know when browsing is at
     * the top.
     */
    private final String rootPath = "";
    private final RemoteFile rootFolder;
    /**
     * Decides the result code on exit: 1 when true, 4 when false.
     */
    boolean moved = false;

    /**
     * The root folder is built before onCreate, so currentFolder starts at the root and
     * loadFolder(rootFolder) has a folder to open.
     */
    public MyFileMoveActivity() {
        rootFolder = new RemoteFile();
        rootFolder.setDirectory(true);
        rootFolder.setAbsolutePath(rootPath);
        currentFolder = rootFolder;
    }

    RemoteFile currentFolder;

    /**
     * 对文件列表排序
     */
    void sortFiles(List list) {
        Collections.sort(list, new FileDateComparator(this));
    }

    /**
     * 打开文件夹
     *
     * @param folder 欲打开的文件夹
     */
    final synchronized void loadFolder(final RemoteFile folder) {
        // Loads only while connected to a device whose storage is mounted and when no load is
        // running; a tap during a load is dropped, not queued.
        if (appManager.isConnected() && appManager.getCurConnectedDevice().getMountStatus() == MountStatus.STATUS_MOUNTED
                && (loadTask == null || !loadTask.isAlive())) {
            loadTask = new LoadDirectoryThread(this, folder);
            loadTask.start();
        }
    }

    /**
     * 后退键<br>
     * <p/>
     * 在根目录时结束界面，否则显示父文件夹的内容
     */

    @Override
    public void onBackPressed() {
        // At the top, or with no current folder, a running load is cancelled before the screen is
        // left.
        if (currentFolder == null || rootPath.equals(currentFolder.getAbsolutePath())) {
            if (loadTask != null && loadTask.isAlive()) {
                loadTask.cancel();
            }
            if (moved) {
                setResult(1);
            } else {
                setResult(4);
            }
            super.onBackPressed();
        } else {
            // Below the top, the parent's cached children are copied into a new list and shown,
            // with no new load.
            RemoteFile parent = currentFolder.getParent();
            if (parent != null) {
                List files = parent.getChildList();
                List data = new ArrayList();
                data.addAll(files);
                fileAdapter.setItems(data, new SelectItemCallback(this, parent));
                currentFolder = parent;
            } else {
                // A folder without a parent ends the screen with result 4, even if moved is true.
                setResult(4);
                super.onBackPressed();
            }
        }
    }

    /**
     * 点击事件<br/>
     * <p/>
     * <li>返回：设置结果并结束界面</li>
     * <li>新建文件夹：弹出输入框</li>
     * <li>移动：显示进度并开始移动</li>
     *
     * @param view 当前View
     */
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_back_1:
                if (moved) {
                    setResult(1);
                } else {
                    setResult(4);
                }
                finish();
                break;
            case R.id.btn_back_4:
                // btn_back_4 is the new-folder button; its dialog asks for the folder name.
                EditDialog dialog = new DialogBuilder(this).setEditable().setPositiveButton(R.string.global_confirm, new FolderCreateClickListener(this))
                        .setNegativeButton(R.string.global_cancel, new DismissClickListener(this)).setNotCancelable()
                        .create();
                dialog.getEditText().setBackgroundResource(R.drawable.my_file_rename_edittext_bg); // 设定背景
                dialog.getEditText().setHint(R.string.folder_name_hint);
                // Folder names are limited to 100 characters.
                dialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                dialog.show();
                break;
            case R.id.my_file_move_btn_move:
                // A progress dialog that is already showing is reused instead of a second one
                // being stacked.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.showWithMessageRes(this, R.string.folder_list_loading);
                    progressDialog.setCancelable(false);
                }
                new MoveFilesThread(this).start();
                break;
        }
    }

    /**
     * Normalized paths of the passed items that are folders; plain files are not added.
     */
    List selectedPaths = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_file_move_activity);
        backButton4 = (Button) findViewById(R.id.btn_back_1);
        newFolderButton = (Button) findViewById(R.id.btn_back_4);
        moveButton = (Button) findViewById(R.id.my_file_move_btn_move);

        backButton4.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);

        fileList = (ListView) findViewById(R.id.my_file_files);
        fileAdapter = new FileListAdapter2(this, fileList);
        fileList.setAdapter(fileAdapter);
        fileList.setOnScrollListener(this);
        fileList.setOnItemClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {

            remoteFiles = (List) intent.getSerializableExtra("remoteFileList");
            // With no files to move there is nothing to do, so the screen closes.
            if (remoteFiles == null || remoteFiles.isEmpty()) {
                finish();
                return;
            }
            // The move button shows how many items are being moved.
            moveButton.setText(getString(R.string.move_files_count, Integer.valueOf(remoteFiles.size())));

            for (Object object : remoteFiles) {
                RemoteFile file = (RemoteFile) object;
                if (file.isDirectory()) {
                    selectedPaths.add(FileUtils.normalizePath(file.getAbsolutePath()));
                }
            }

        } else {
            finish();
        }

        loadFolder(rootFolder);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the window goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 文件项目点击事件<br>
     * 点击文件夹时打开该文件夹
     */
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        RemoteFile file = (RemoteFile) fileAdapter.getItem(position);
        // Only folders open; taps on files, or on positions with no item, do nothing.
        if (file != null && file.isDirectory()) {
            loadFolder(file);
        }
    }

    /** 滚动事件回调 */
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleCount, final int totalCount) {
    }

    /**
     * 滚动条状态改变<br>
     * <p/>
     * 缓存ListView位置
     */
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (currentFolder != null) {
                // On idle, the first visible row is stored on the current folder object.
                currentFolder.listviewFirstPosition = fileList.getFirstVisiblePosition();
            }
        }
    }
}
