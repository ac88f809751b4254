/*
 * UI task that refreshes one in-progress download row, found in the file list by the task's view
 * tag. It sets the progress bar from the task's progress. It shows a pause icon while the task is
 * transmitting and a start icon otherwise. It writes the downloaded and total sizes as
 * "downloaded/total".
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.status.TransferState;

final class UpdateProgressRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    private final DownloadTask entry;
    
    UpdateProgressRunnable(RemoteFileFragment owner, DownloadTask entry) {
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
        if (line != null) {
            final TextView txtSize = (TextView) line.findViewById(R.id.file_size_text);
            final TextView txtSpeed = (TextView) line.findViewById(R.id.file_size_speed);
            final ProgressBar loadBar = (ProgressBar) line.findViewById(R.id.item_progress);
            final ImageView loading = (ImageView) line.findViewById(R.id.loading);
            loading.setFocusable(false);
            // Any exception from the updates below is swallowed, so a failure leaves the row
            // partly updated instead of propagating.
            try {
                if (loadBar != null) {
                    loadBar.setProgress(entry.getProgress());
                }

                if (loading != null) {
                    // Only TRANSMITING gets the pause drawable; every other state gets
                    // transfer_start.
                    if (entry.getState() == TransferState.TRANSMITING) {
                        loading.setImageResource(R.drawable.transfer_pause);
                    } else {
                        loading.setImageResource(R.drawable.transfer_start);
                    }
                }
                if (txtSize != null) {
                    // The downloaded size comes first, then a slash, then the total, each
                    // formatted by FileUtils.formatSize.
                    txtSize.setText(new StringBuilder(FileUtils
                        .formatSize(entry.getDownloadedSize(), 1).toString())
                        .append("/").append(FileUtils.formatSize(entry.getTotalSize(),
                            1).toString()).toString());
                }
            } catch (Exception e) {
                // 没必要抛出异常
            }
        }
    }
}
