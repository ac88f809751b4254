/*
 * UI task that switches one download row in the file list to its finished look. It finds the row
 * by the task's view tag and hides the loading icon, size, speed and progress bar. It then shows
 * the completion icon and the saved-size text, filled with the task's total size.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.image.FileUtils;

final class UpdateFinishedRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    private final DownloadTask entry;
    
    UpdateFinishedRunnable(RemoteFileFragment owner, DownloadTask entry) {
        this.owner = owner;
        this.entry = entry;
    }
    
    /**
     * 方法说明 [更新当前队列信息]
     * 
     */
    @Override
    public void run() {
        // 找到view列表中适合的项目
        View line = owner.fileListView.findViewWithTag(entry.getViewTag());
        // A null row means no visible view carries this tag, so the update is skipped.
        if (line != null) {
            final TextView txtSize = (TextView) line.findViewById(R.id.file_size_text);
            final TextView txtSpeed = (TextView) line.findViewById(R.id.file_size_speed);
            final ProgressBar loadBar = (ProgressBar) line.findViewById(R.id.item_progress);
            final ImageView loading = (ImageView) line.findViewById(R.id.loading);
            final TextView txtSavesize = (TextView) line.findViewById(R.id.file_size_savesize);
            // Unlike in UpdateProgressRunnable, none of these lookups is null-checked, so the row
            // layout must contain every one of these ids.
            loading.setFocusable(false);
            
            final ImageView complete = (ImageView) line.findViewById(R.id.complete);

            loading.setVisibility(View.GONE);
            complete.setVisibility(View.VISIBLE);
            txtSize.setVisibility(View.GONE);
            txtSpeed.setVisibility(View.GONE);
            loadBar.setVisibility(View.GONE);
            txtSavesize.setVisibility(View.VISIBLE);
            
            txtSavesize.setText(FileUtils.formatSize(entry.getTotalSize(), 1)
                .toString());
        }
    }
}
