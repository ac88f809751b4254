/*
 * Shows upload tasks on two swipeable pages, one for tasks in progress and one for finished tasks,
 * chosen either by two radio buttons or by swiping the pager, with setMode tracking which page is
 * current. Both lists are re-read from TransferManager on each refresh. The activity registers as
 * a task and state listener in onResume and unregisters in onPause, so transfer callbacks such as
 * start, progress, pause and complete only refresh the lists while it is in the foreground. The
 * start-all and pause-all buttons each run a worker thread behind a progress dialog that cannot be
 * cancelled. Delete-all and clear-finished first ask for confirmation in a dialog. Mode, header
 * and progress changes are posted to the UI thread as small runnables built around this activity.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.adapter.FileAdapter2;
import com.priviren.newwifi.widget.adapter.TaskAdapter;
import com.priviren.newwifi.widget.adapter.ViewPagerAdapter;
import com.priviren.xcloud.callback.ConnectionListener;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.ItemClickListener;
import com.priviren.xcloud.callback.TransferListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.status.TransferState;
import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.widget.expand.DialogBuilder;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.expand.XViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadManagerActivity extends BaseNewWiFiActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, DeviceStateListener, ConnectionListener, TransferListener,
        ItemClickListener {
    /**
     * Current page. It starts as null, so the first setMode call from onCreate always differs from
     * it and posts the switch.
     */
    UploadMode mode;
    XViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    RadioButton uploadingRadio;
    RadioButton finishRadio;

    private ListView uploadingList;
    private TaskAdapter uploadingAdapter;

    private ListView finishList;
    private FileAdapter2 finishAdapter;

    private Button startAllButton;
    private Button pauseAllButton;
    private Button deleteAllButton;
    private Button clearFinishedButton;

    View emptyUploadingView;
    View uploadingContentView;
    View bottomBar;
    TextView summaryText;
    TextView clearLinkText;

    private View emptyFinishView;
    private View finishBar;
    View finishFooter;

    private Thread scanThread;
    /**
     * Set true in onResume just before a poll thread is started, and cleared in onPause before
     * that thread is interrupted.
     */
    boolean scanning = false;
    boolean ready = false;

    ProgressDialog progressDialog;
    Thread pollThread;
    Thread syncThread;

    /**
     * Each bulk action keeps its dialog and its thread. A repeated tap then reuses the dialog that
     * is already showing and does not start a second thread while the first is still alive.
     */
    ProgressDialog startingDialog;
    private Thread startThread;

    ProgressDialog stoppingDialog;
    private Thread stopThread;

    ProgressDialog waitDialog;

    /**
     * Does nothing when the new mode equals the current one, so reselecting the same page posts
     * nothing. The switching runnable is posted with runOnUiThread, so callers need not be on the
     * UI thread.
     */
    void setMode(UploadMode newmode) {
        if(newmode != mode) {
            mode = newmode;
            runOnUiThread(new UploadModeSwitcher(this));
        }
    }

    /**
     * Reads the priority task list once and hands that same list both to the adapter and to the
     * callback object built from it, so both work from one snapshot.
     */
    final void refreshUploadingList() {
        List<UploadTask> tasks = TransferManager.getPriorityTasks();
        uploadingAdapter.updateData(tasks, new UploadEmptyViewUpdater(this, tasks));
    }

    /**
     * Follows the same pattern as refreshUploadingList, but uses the finished tasks.
     */
    final void refreshFinishedList() {
        // 获取完成列表
        List<UploadTask> tasks = TransferManager.getFinishedTasks();
        finishAdapter.updateData(tasks, new UploadListVisibilityUpdater(this, tasks));
    }

    /**
     * Posts the header refresh to the UI thread, so callbacks that arrive on other threads can
     * call it.
     */
    private void updateHeader() {
        runOnUiThread(new UploadViewRefresher(this));
    }

    @Override
    public final void onConnected() {
        refreshUploadingList();
    }

    /**
     * Handles clicks on child views inside finished-list rows. Only the delete icon in that list
     * does anything: it removes that row's task from TransferManager. Every other list or view id
     * is ignored.
     */
    @Override
    public final void onItemClick2(AdapterView parent, View view, int position) {
        switch (parent.getId()) {
            case R.id.list_upload_finish:
                switch (view.getId()) {
                    case R.id.icon_delete:
                        TransferManager.removeFinishedTask((UploadTask) finishAdapter.getItem(position));
                        return;
                }

        }
    }

    @Override
    public final void onTransferStart(UploadTask task) {
        refreshUploadingList();
    }

    /**
     * Updates a single row in place instead of refreshing the whole list. Rows are found by tags
     * made from the task id plus a suffix; for example, id 42 gives 42progress, 42size and
     * 42status. findViewWithTag returns null when no visible row carries the tag, and any such
     * nulls are passed on to the runnable.
     */
    @Override
    public final void onProgress(UploadTask task, long offset) {
        try {
            // Progress for a null task, or for a task in any state other than TRANSMITING, is
            // dropped.
            if (task != null && task.getState() == TransferState.TRANSMITING) {
                ProgressBar progressBar = (ProgressBar) uploadingList.findViewWithTag(task.getId() + "progress");
                TextView sizeTextView = (TextView) uploadingList.findViewWithTag(task.getId() + "size");
                TextView statusTextView = (TextView) uploadingList.findViewWithTag(task.getId() + "status");
                // The view lookups run on the calling thread; only the view updates are posted to
                // the UI thread.
                runOnUiThread(new UploadProgressUpdater(this, progressBar, task, sizeTextView, statusTextView));
            }
        } catch (Exception e) {
            // 未知错误, 试图捕获处理
        }
    }

    @Override
    public final void onDeviceState(Device d, boolean connected) {
        updateHeader();
    }

    @Override
    public final void onDisconnected() {
        // 刷新完成列表
        refreshFinishedList();
    }

    @Override
    public final void onPaused(UploadTask task) {
        refreshUploadingList();
    }

    @Override
    public final void onComplete(UploadTask task) {
        refreshUploadingList();
    }

    @Override
    public final void onDismiss() {
        updateHeader();
    }
    
    /**
     * Only the button that becomes checked changes the mode. The button being unchecked at the
     * same time is ignored, so each selection leads to exactly one setMode call.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.uploading:
                if (isChecked) {
                    setMode(UploadMode.MODE_UPLOADING);
                }
                break;
            case R.id.upload_finish:
                if (isChecked) {
                    setMode(UploadMode.MODE_UPLOAD_FINISH);
                }
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_onekey: // 一键上传
                // Each bulk action needs both a non-empty adapter and a non-empty task list from
                // TransferManager, so an adapter that lags behind the manager cannot start work on
                // nothing. Any exception is only printed.
                if (uploadingAdapter.getCount() != 0) {
                    try {
                        if (!TransferManager.getPriorityTasks().isEmpty()) {
                            // Reuses a dialog that is still showing rather than stacking a second
                            // one. The dialog cannot be dismissed with back or by touching outside
                            // it.
                            if (startingDialog == null || !startingDialog.isShowing()) {
                                startingDialog = ProgressDialog.showWithMessageRes(this, R.string.action_text_start_all);
                                startingDialog.setCancelable(false);
                                startingDialog.setCanceledOnTouchOutside(false);
                            }
                            // Starts a new worker only when none exists yet or the previous one
                            // has finished.
                            if (startThread == null || !startThread.isAlive()) {
                                startThread = new UploadCheckThread(this);
                                startThread.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.pause_all:
                if (uploadingAdapter.getCount() != 0) {
                    try {
                        if (!TransferManager.getPriorityTasks().isEmpty()) {
                            if (stoppingDialog == null || !stoppingDialog.isShowing()) {
                                stoppingDialog = ProgressDialog.showWithMessageRes(this, R.string.action_text_pause_all);
                                stoppingDialog.setCancelable(false);
                                stoppingDialog.setCanceledOnTouchOutside(false);
                            }
                            if (stopThread == null || !stopThread.isAlive()) {
                                stopThread = new UploadStatusThread(this);
                                stopThread.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Nothing is deleted here. Deletion waits for the positive button of the confirmation
            // dialog, and the negative button has its own listener.
            case R.id.clear_all:
                if (uploadingAdapter.getCount() != 0) {
                    try {
                        if (!TransferManager.getPriorityTasks().isEmpty()) {
                            DialogBuilder builder = new DialogBuilder(this);
                            builder.setTitle(R.string.alert_title_warning);
                            builder.setMessage(R.string.file_detail_delete_all);
                            builder.setPositiveButton(
                                    R.string.ok_button_text,
                                    new UploadClearDialogListener(this));
                            builder.setNegativeButton(
                                    R.string.cancel_button_text,
                                    new UploadDismissListener(this));
                            if (this != null && !isFinishing()) {
                                builder.create().show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.clear_finished: // 清空已成功任务
                // Before asking for confirmation, checks the finished list both in the adapter and
                // in TransferManager, as the bulk actions above do.
                if (finishAdapter.getCount() != 0) {
                    try {
                        if (!TransferManager.getFinishedTasks().isEmpty()) {
                            DialogBuilder builder = new DialogBuilder(this);
                            builder.setTitle(R.string.alert_title_warning);
                            builder.setMessage(R.string.clear_finished_confirm);
                            builder.setPositiveButton(
                                    R.string.ok_button_text,
                                    new UploadRefreshDialogListener(this));
                            builder.setNegativeButton(
                                    R.string.cancel_button_text,
                                    new UploadCancelListener(this));
                            builder.create().show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_manager);
        super.onCreate(savedInstanceState);

        uploadingRadio = (RadioButton) findViewById(R.id.uploading);
        uploadingRadio.setOnCheckedChangeListener(this);
        finishRadio = (RadioButton) findViewById(R.id.upload_finish);
        finishRadio.setOnCheckedChangeListener(this);
        viewPager = (XViewPager) findViewById(R.id.viewPager);

        // 初始化
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both pages are inflated without a parent and later given to the pager in this order, so
        // the uploading page is index 0 and the finished page is index 1.
        View view1 = inflater.inflate(R.layout.upload_list, null);
        View view2 = inflater.inflate(R.layout.upload_list_complete, null);

        uploadingList = (ListView) view1.findViewById(R.id.list_upload_uploading);
        uploadingAdapter = new TaskAdapter(this, uploadingList);
        uploadingList.setAdapter(uploadingAdapter);
        uploadingList.setOnItemClickListener(this);

        startAllButton = (Button) view1.findViewById(R.id.upload_onekey);
        startAllButton.setOnClickListener(this);
        pauseAllButton = (Button) view1.findViewById(R.id.pause_all);
        pauseAllButton.setOnClickListener(this);
        deleteAllButton = (Button) view1.findViewById(R.id.clear_all);
        deleteAllButton.setOnClickListener(this);

        emptyUploadingView = view1.findViewById(R.id.list_upload_empty);
        uploadingContentView = view1.findViewById(R.id.uploading_info);
        summaryText = (TextView) view1.findViewById(R.id.uploading_summary);
        clearLinkText = (TextView) view1.findViewById(R.id.clear_pick);
        clearLinkText.setOnClickListener(new UploadBackClickListener(this));
        // setFlags replaces the existing flags rather than adding to them.
        clearLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        updateHeader();

        bottomBar = view1.findViewById(R.id.uploading_bottom_bar);
        bottomBar.setVisibility(View.GONE);

        finishList = (ListView) view2.findViewById(R.id.list_upload_finish);
        finishAdapter = new FileAdapter2(this, finishList);
        finishList.setAdapter(finishAdapter);
        finishList.setOnItemClickListener(this);
        // The finished adapter also reports clicks on child views inside rows, through
        // onItemClick2.
        finishAdapter.setListener(this);
        clearFinishedButton = (Button) view2.findViewById(R.id.clear_finished);
        clearFinishedButton.setOnClickListener(this);

        emptyFinishView = view2.findViewById(R.id.list_finish_empty);
        finishBar = view2.findViewById(R.id.finish_bar);
        finishBar.setVisibility(View.GONE);
        finishFooter = view2.findViewById(R.id.finish_footer);
        finishFooter.setVisibility(View.GONE);

        List<View> views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);
        pagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new UploadPageChangeListener(this));

        // Registered here and removed in onDestroy, so device-state callbacks cover the whole life
        // of the activity, unlike the transfer listeners tied to onResume and onPause.
        AppState.addDeviceStateListener((DeviceStateListener) this);
        updateHeader();

        // 切换到正在上传或者传输完成模式
        Intent intent = getIntent();

        // Picks the starting page from the show extra. Only modeUploadFinish opens the finished
        // page; modeUploading, any other value, a missing extra or a null intent all open the
        // uploading page.
        if (null != intent) {
            String show = intent.getStringExtra("show");
            if (!"modeUploading".equals(show)) {
                if ("modeUploadFinish".equals(show)) {
                    setMode(UploadMode.MODE_UPLOAD_FINISH);
                } else {
                    setMode(UploadMode.MODE_UPLOADING);
                }
            } else {
                setMode(UploadMode.MODE_UPLOADING);
            }
        } else {
            setMode(UploadMode.MODE_UPLOADING);
        }
    }
    
    @Override
    protected void onDestroy() {
        // 取消状态更新
        AppState.removeDeviceStateListener((DeviceStateListener) this);
        super.onDestroy();
    }
    
    /**
     * A tap on an uploading row toggles its task. A running or waiting task is paused; a paused or
     * failed task is set to WAITING and the transfer service is started; a successful task is left
     * alone. The switch uses the numbers from getStatusOrdinals rather than the enum itself.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_upload_uploading:
                // 查看和操作任务 > 暂停/重试/开始 列表itemClick;
                UploadTask task = (UploadTask) uploadingAdapter.getItem(position);
                switch (getStatusOrdinals()[task.getState().ordinal()]) {
                    case 1: // 正在上传， 需要暂停
                        TransferManager.pauseTask(task);
                        uploadingAdapter.refresh();
                        break;
                    // A waiting task is also marked FAILED after pausing, so a later tap on it
                    // lands in case 4 and queues it again.
                    case 2: // 等待中， 需要暂停
                        TransferManager.pauseTask(task);
                        task.setState(TransferState.FAILED);
                        uploadingAdapter.refresh();
                        break;
                    // The default label sits among these cases, so UNKNOW (mapped to 7) and any
                    // state left at 0 also restart the task.
                    case 4: // 失败， 需要重试
                    case 5:
                    case 3: // 暂停， 需要开始
                    default:
                        task.setState(TransferState.WAITING);
                        uploadingAdapter.refresh();
                        TransferManager.startTransferService(getApplicationContext());
                        break;
                    case 6: // 成功， 什么都不做
                        break;
                }
                break;
            // A tap on a finished row opens the task's file if it still exists on disk, and
            // otherwise shows a short toast. A null item does nothing.
            case R.id.list_upload_finish:
                // 查看结果文件
                UploadTask thisTask = (UploadTask) finishAdapter.getItem(position);
                if (thisTask != null) {
                    String path = thisTask.getPath();
                    File file = new File(path);
                    if (file.exists()) {
                        NetworkUtils.openFile(this, path);
                    } else {
                        ToastUtils.show(getString(R.string.file_not_exist_prompt), Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    /**
     * Transfer callbacks stop here. The poll thread is stopped by first clearing scanning and then
     * interrupting it.
     */
    @Override
    protected void onPause() {
        TransferManager.removeTaskListener(this);
        TransferManager.removeStateListener(this);
        if (scanThread != null && scanThread.isAlive()) {
            scanning = false;
            scanThread.interrupt();
        }
        super.onPause();
    }

    /**
     * Listeners are added before the lists are reloaded, so a transfer event that arrives in
     * between still triggers a refresh. A poll thread starts only while TransferManager reports a
     * batch running.
     */
    @Override
    protected void onResume() {
        TransferManager.addTaskListener(this);
        TransferManager.addStateListener(this);
        if(TransferManager.isBatchRunning()) {
            scanning = true;
            scanThread = new UploadPollThread(this);
            scanThread.start();
        }

        refreshUploadingList();
        refreshFinishedList();

        super.onResume();
    }
    

    /**
     * Cache for getStatusOrdinals, filled on first use.
     */
    private static int[] statusOrdinals;

    // 将 TransferState 映射为 switch 使用的序号
    private static int[] getStatusOrdinals() {
        // Builds an array indexed by TransferState ordinal that holds the case number used in
        // onItemClick: TRANSMITING 1, WAITING 2, PAUSE 3, FAILED 4, FAILED_NOT_TRANSFER_AGAIN 5,
        // SUCCESS 6, UNKNOW 7. Any constant not assigned keeps 0 and reaches the default branch.
        // Each try catches NoSuchFieldError, so a constant missing at run time leaves its slot at
        // 0 instead of failing.
        int[] ordinals = statusOrdinals;
        if (ordinals == null) {
            ordinals = new int[TransferState.values().length];

            try {
                ordinals[TransferState.FAILED.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[TransferState.FAILED_NOT_TRANSFER_AGAIN.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[TransferState.PAUSE.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[TransferState.SUCCESS.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[TransferState.TRANSMITING.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[TransferState.UNKNOW.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[TransferState.WAITING.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            // The array is published only after it is complete, so two threads racing here at
            // worst build identical arrays twice.
            statusOrdinals = ordinals;
        }
        return ordinals;
    }
}
