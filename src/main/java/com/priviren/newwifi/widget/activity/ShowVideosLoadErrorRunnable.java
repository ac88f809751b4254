package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * UI runnable that shows a toast when videos fail to load.
 */
final class ShowVideosLoadErrorRunnable implements Runnable {
    final LoadVideosThread task;

    ShowVideosLoadErrorRunnable(LoadVideosThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        String message = task.activity.getString(R.string.str_video_load_exception);
        // The message has no format arguments and is shown with duration 0.
        ToastUtils.show(message, 0);
    }
}
