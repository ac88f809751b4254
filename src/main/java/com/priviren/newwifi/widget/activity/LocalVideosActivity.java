/*
 * Shows the videos of one folder in a GridView. The folder path arrives in the
 * PARENT_FILE_PATH_EXTRA extra, and the screen closes when it is empty. The videos load on
 * LoadVideosThread unless LocalInspectService is already scanning, and thumbnails are fetched by
 * position range and applied on the UI thread. Tapping the status text toggles the adapter's
 * selection mode. Tapping video_manager, once CloudConnectionHelper's connection check passes,
 * hands the selected items to FileDeleteThread. Connection changes from appState post
 * RefreshVideoEmptyStateRunnable, and onDismiss posts VideoListRefresher.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.adapter.VideoGridAdapter;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalVideosActivity extends BaseNewWiFiActivity implements OnClickListener, OnItemClickListener,
        DeviceStateListener {

    /**
     * LocalVideoFolderActivity writes the folder path under this key. The field is static but not
     * final, so its value can be reassigned.
     */
    public static String PARENT_FILE_PATH_EXTRA = "parentFilePath";
    GridView gridView;
    String parentFilePath;
    /**
     * A raw list that is passed to adapter.deleteItem together with the tapped position.
     */
    List videos = new ArrayList();
    VideoGridAdapter adapter;
    int firstVisibleItem;
    int lastVisibleItem;

    private TextView statusText;
    private RelativeLayout loadingLayout;
    private RelativeLayout refreshLayout;
    /**
     * At most one FileDeleteThread is started at a time. The isAlive check in refreshVideos
     * decides between starting a new one and cancelling the running one.
     */
    private FileDeleteThread scanThread;

    private boolean autoRefresh = true;
    private boolean wifiOnly = false;

    /**
     * Takes the adapter's selected items, clears the selection, updates the status label and
     * starts FileDeleteThread with the list, this activity and a flag of 0. If a thread is still
     * alive, it cancels that thread instead, although the selection has already been cleared.
     */
    final void refreshVideos() {
        if (adapter != null) {
            List selectedItems = adapter.getSelectedItems();
            if (selectedItems != null && !selectedItems.isEmpty()) {
                adapter.clearSelection();
                // After clearSelection the label follows the selection mode: common_done while
                // selecting, common_edit otherwise.
                if (adapter.getSelectionMode()) {
                    statusText.setText(R.string.common_done);
                } else {
                    statusText.setText(R.string.common_edit);
                }
                if (scanThread == null || !scanThread.isAlive()) {
                    scanThread = new FileDeleteThread(this, selectedItems, this, (byte) 0);
                    scanThread.start();
                } else {
                    scanThread.cancel();
                }
            } else {
                // A null or empty selection only shows a toast.
                ToastUtils.showResource(R.string.device_delete_no_select, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Uses the same range rule as the folder screen: paramInt1 inclusive, paramInt2 exclusive,
     * capped at getCount. Here the bitmap key is the video file's own path, not a separate
     * thumbnail path.
     */
    protected final void loadThumbnails(int paramInt1, int paramInt2) {
        if (paramInt1 < paramInt2) {
            int startIndex = paramInt1;

            while (startIndex < paramInt2 && startIndex < adapter.getCount()) {
                try {
                    LocalFile localFile = (LocalFile) adapter.getItem(startIndex);
                    if (localFile != null) {
                        String filePath = localFile.getFile().getAbsolutePath();
                        Bitmap bitmap = ImageLoader2.getInstance().getBitmap(filePath,
                                new ImageTagCallback(this, filePath));

                        ImageView imageView = (ImageView) gridView.findViewWithTag(filePath);
                        // Only grid cells that are attached and tagged with the file path are
                        // found, and only a bitmap returned at once is applied here.
                        if (imageView != null && bitmap != null) {
                            runOnUiThread(new ImageBitmapUpdater(this, imageView, bitmap));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startIndex++;
            }
        }
    }

    @Override
    public final void onDeviceState(Device device, boolean connected) {
        runOnUiThread(new RefreshVideoEmptyStateRunnable(this));
    }

    public final void sortVideos(List videoList) {
        // Sorts the given list in place with VideoDateComparator. The caller's list order changes,
        // and no copy is returned.
        Collections.sort(videoList, new VideoDateComparator(this));
    }

    /**
     * After any call, autoRefresh equals the argument and wifiOnly equals appState.isConnected().
     * The fields are written only when one of them differs, which gives the same end state.
     */
    public final void updateStatus(boolean statusChanged) {
        if (autoRefresh != statusChanged || wifiOnly != appState.isConnected()) {
            autoRefresh = statusChanged;
            wifiOnly = appState.isConnected();
        }
    }

    @Override
    public final void onDismiss() {
        runOnUiThread(new VideoListRefresher(this));
    }

    @Override
    public void onBackPressed() {
        // The selection is cleared before leaving, so selected items are not kept in the adapter.
        if (adapter != null) {
            adapter.clearSelection();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_wifi_back:
                onBackPressed();
                break;
            case R.id.video_manager:
                // refreshVideos runs only when checkConnectionState returns true.
                if (CloudConnectionHelper.checkConnectionState(this, false, new VideoOperationListener(this), true, true)) {
                    refreshVideos();
                }
                break;
            case R.id.status_text:
                // The label is read back from the adapter after toggling, so it always matches the
                // mode actually set.
                adapter.toggleSelectionMode();
                if (adapter.getSelectionMode()) {
                    statusText.setText(R.string.common_done);
                } else {
                    statusText.setText(R.string.common_edit);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        setContentView(R.layout.local_videos_grid_layout);
        super.onCreate(paramBundle);
        parentFilePath = getIntent().getStringExtra(PARENT_FILE_PATH_EXTRA);
        if (TextUtils.isEmpty(parentFilePath)) {
            // finish only schedules the close. The rest of onCreate still runs with the empty
            // path, including starting the loader.
            finish();
        }
        resources = getResources();
        titleText.setText(R.string.local_videos);
        loadingLayout = (RelativeLayout) findViewById(R.id.local_loading_layout);
        refreshLayout = (RelativeLayout) findViewById(R.id.video_manager);
        statusText = (TextView) findViewById(R.id.status_text);

        gridView = (GridView) findViewById(R.id.local_videos_gridview);

        adapter = new VideoGridAdapter(LocalVideosActivity.this, loadingLayout, gridView);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setVerticalScrollBarEnabled(true);
        // This sets autoRefresh to false and wifiOnly to the current connection state.
        updateStatus(false);
        backButton.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        statusText.setOnClickListener(this);
        // This registration is paired with removeConnectionListener in onDestroy.
        appState.addConnectionListener(this);
        // While a scan is running, only a toast is shown and no videos are loaded here.
        if (LocalInspectService.isScanning()) {
            ToastUtils.showResource(R.string.common_inspecting, Toast.LENGTH_SHORT);
        } else {
            new LoadVideosThread(this).start();
        }

        // The scroll listener gets this activity. It is attached after the loader thread has
        // started.
        gridView.setOnScrollListener(new VideoScrollListener(this));
    }

    @Override
    protected void onDestroy() {
        appState.removeConnectionListener(this);
        // Shuts down the shared ImageLoader2 instance that loadThumbnails uses.
        ImageLoader2.getInstance().shutdown();
        if (adapter != null) {
            adapter.clearItems();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (adapter != null) {
            // The loader's memory cache is cleared before the item at the tapped position is
            // passed to adapter.deleteItem with the videos list.
            ImageLoader2.getInstance().clearMemory();
            adapter.deleteItem(paramInt, videos);
        }
    }
}
