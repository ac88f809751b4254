/*
 * Loads the videos under parentFilePath, grouped by month, on a background thread. Each
 * LocalMonthMedia is appended to the activity's videos, and its files are flattened into one list
 * that is passed to sortVideos and then posted to ShowVideosRunnable on the UI thread. A failure
 * partway posts an error toast and still posts the files gathered so far.
 */
package com.priviren.newwifi.widget.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMonthMedia;
import com.priviren.xcloud.image.ServiceInspector;

/**
 * Loads video list from local storage on a background thread and updates UI.
 */
final class LoadVideosThread extends Thread {
    final LocalVideosActivity activity;

    LoadVideosThread(LocalVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map videoMap = ServiceInspector.getInstance().getVideosByMonth(activity.parentFilePath);
        List videoFiles = new ArrayList();
        try {
            if (videoMap != null) {
                if (!videoMap.isEmpty()) {
                    Iterator mapIterator = videoMap.values().iterator();
                    while (mapIterator.hasNext()) {
                        LocalMonthMedia monthMedia = (LocalMonthMedia) mapIterator.next();
                        List localFileList = monthMedia.getLocalFileList();
                        Iterator fileIterator = localFileList.iterator();
                        while (fileIterator.hasNext()) {
                            LocalFile file = (LocalFile) fileIterator.next();
                            videoFiles.add(file);
                        }
                        // videos is appended to, not replaced, so a repeated load adds to whatever
                        // it already holds.
                        activity.videos.add(monthMedia);
                    }
                    activity.sortVideos(videoFiles);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new ShowVideosLoadErrorRunnable(this));
        }
        // Runs after the catch as well, so the list is posted even on failure.
        activity.runOnUiThread(new ShowVideosRunnable(this, videoFiles));
    }
}
