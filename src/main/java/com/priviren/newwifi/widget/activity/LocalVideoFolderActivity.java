/*
 * Lists the local video folders in a ListView and opens a folder's videos in LocalVideosActivity
 * when one is tapped. On each resume it either starts a full LocalInspectService scan or, when no
 * scan is needed or running, starts LoadVideoFoldersThread. When a scan finishes, onStatus reads
 * the folders from ServiceInspector and posts a runnable to the UI thread that shows either the
 * list or the empty state. loadThumbnails fills thumbnails for a range of adapter positions and
 * applies the ones already available on the UI thread. The status listener added in onCreate is
 * removed in onDestroy before the adapter is recycled.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.adapter.ImageAdapter;
import com.priviren.xcloud.callback.StatusListener;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.io.File;
import java.util.List;

public class LocalVideoFolderActivity extends BaseNewWiFiActivity implements OnItemClickListener, StatusListener {

    int firstVisibleItem;
    int lastVisibleItem;

    ListView listView;
    ImageAdapter adapter;
    LinearLayout emptyLayout;
    private ImageLoader2 thumbnailLoader;

    /**
     * Loads thumbnails for positions from start (inclusive) to end (exclusive), also stopping at
     * the adapter's item count. For example, start 3 and end 10 with 6 items covers positions 3, 4
     * and 5. When start is not below end, nothing happens.
     */
    protected final void loadThumbnails(int start, int end) {
        if (start < end) {
            final int effectiveEnd = end;

            int startIndex = start;

            while (startIndex < effectiveEnd && startIndex < adapter.getCount()) {
                // Each item is wrapped in its own try, so a failed cast or a folder without a file
                // is logged and the loop goes on to the next position.
                try {
                    LocalMediaFolder tag = (LocalMediaFolder) adapter.getItem(startIndex);
                    if (tag != null) {
                        String filePath = tag.getFile().getAbsolutePath();
                        // The bitmap is looked up by the folder's thumbnail path, while the
                        // callback gets the folder path, which is the same string used below to
                        // find the row's view by tag.
                        Bitmap bitmap = thumbnailLoader.getBitmap(tag.getThumbnailPath(),
                                new VideoThumbnailCallback(this, filePath));

                        // findViewWithTag only finds rows that are currently attached to the list,
                        // so items that are off screen give null and are skipped. The check view
                        // is tagged with the path plus adapter.tagSuffix.
                        ImageView imageView = (ImageView) listView.findViewWithTag(filePath);
                        ImageView checkView = (ImageView) listView.findViewWithTag(filePath + adapter.tagSuffix);

                        // A null bitmap means nothing is applied here; only a bitmap that
                        // getBitmap returns at once is set now.
                        if (imageView != null && bitmap != null) {
                            // View changes are posted with runOnUiThread, which runs at once when
                            // already on the UI thread and queues the work otherwise.
                            runOnUiThread(new VideoThumbnailApplyRunnable(this, imageView, bitmap, checkView));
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
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup in the base onCreate runs
        // against it. titleText, used below, is a base-class field.
        setContentView(R.layout.common_layout_grid_with_empty);
        super.onCreate(savedInstanceState);

        titleText.setText(getString(R.string.local_video_folders));

        emptyLayout = (LinearLayout) findViewById(R.id.local_empty_layout);

        listView = (ListView) findViewById(R.id.images_listview);

        adapter = new ImageAdapter(LocalVideoFolderActivity.this, listView);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        listView.setOnScrollListener(new VideoFolderScrollListener(this));

        thumbnailLoader = ImageLoader2.getInstance();
        // This registration is paired with removeStatusListener in onDestroy, so the singleton
        // does not keep calling back into a destroyed activity.
        ServiceInspector.getInstance().addStatusListener(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before adapter.recycle, so no onStatus call can post list
        // updates while the adapter is being torn down.
        ServiceInspector.getInstance().removeStatusListener(this);

        if (adapter != null) {
            adapter.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LocalMediaFolder mediaFolder = (LocalMediaFolder) adapter.getItem(position);
        if (mediaFolder != null) {
            File folder = mediaFolder.getFile();
            // A folder that no longer exists on disk makes the tap do nothing, rather than opening
            // an empty video screen.
            if (folder != null && folder.exists()) {
                Intent intent = new Intent(LocalVideoFolderActivity.this, LocalVideosActivity.class);
                intent.putExtra(LocalVideosActivity.PARENT_FILE_PATH_EXTRA, folder.getAbsolutePath());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isScanning becomes true if a scan is already running or one has to be started now. In
        // both cases the folder load is skipped and the list waits for onStatus.
        boolean isScanning = LocalInspectService.isScanning();
        if (ServiceInspector.getInstance().needsScan()) {
            isScanning = true;
            Intent service = new Intent(getApplicationContext(), LocalInspectService.class);
            // The scan type "all" is passed under LocalInspectService.scanTypeKey.
            service.putExtra(LocalInspectService.scanTypeKey, "all");
            startService(service);
        }

        if (isScanning) {
            ToastUtils.showResource(R.string.common_inspecting, Toast.LENGTH_SHORT);
        } else {
            // Each resume without a scan starts a new loader thread.
            new LoadVideoFoldersThread(this).start();
        }
    }

    @Override
    public final void onStatus(boolean connected, FileCategory category) {
        // Updates happen when connected is true or the category is VIDEO. A null category with
        // connected false is ignored.
        if (connected || (category != null && category == FileCategory.VIDEO)) {
            List<LocalMediaFolder> newMediaFolders = ServiceInspector.getInstance().getVideoFolders();
            // A null or empty folder list takes the second branch, ShowVideoFolderGridRunnable,
            // instead of the list runnable.
            if (newMediaFolders != null && !newMediaFolders.isEmpty()) {
                runOnUiThread(new ShowVideoFolderListRunnable(this, newMediaFolders));
            } else {
                runOnUiThread(new ShowVideoFolderGridRunnable(this));
            }
        }
    }
}
