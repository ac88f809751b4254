/*
 * Groups the current device's locally synced images by the month they were last modified and
 * publishes the groups to SyncedAlbumActivity. It runs off the UI thread. Records come from
 * albumLoader for the path DownloadPathHelper resolves, each usable file becomes a LocalFile dated
 * by its modification time, and files that share a yyyy/MM key share one LocalMonthMedia. The
 * activity's mediaItems list is then refilled and SyncedAlbumLoadDoneTask is posted, or
 * SyncedAlbumEmptyTask when no records came back.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.FileSyncRecord;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMonthMedia;
import com.priviren.xcloud.image.DownloadPathHelper;
import com.priviren.xcloud.status.FileCategory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class AlbumLoadWorker implements Runnable {
    final SyncedAlbumActivity activity;

    AlbumLoadWorker(final SyncedAlbumActivity arg2) {
        super();
        activity = arg2;
    }

    public final void run() {
        String path = DownloadPathHelper.resolveLocalPath(activity.getApplicationContext());
        List<FileSyncRecord> files = activity.albumLoader.findByDeviceAndType(path, FileCategory.IMAGE);
        // Keys use the default time zone; two files modified in the same calendar month give the
        // same key and land in one group.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        Map<String, LocalMonthMedia> medias = new HashMap<String, LocalMonthMedia>();
        if (files != null && !files.isEmpty()) {
            Iterator<FileSyncRecord> ite = files.iterator();
            while (true) {
                if (!ite.hasNext()) {
                    break;
                }
                FileSyncRecord record = (FileSyncRecord) ite.next();
                String filePath = record.getFilePath();
                File file = new File(filePath);
                // File.length() returns 0 for a missing file, so missing and empty files are both
                // skipped here, along with directories and hidden files; a month group appears
                // only once a file passes.
                if (file.length() != 0 && file.exists() && !file.isDirectory()
                        && !file.isHidden()) {
                    LocalFile localFile = new LocalFile(file);
                    long lastModified = file.lastModified();
                    String month = format.format(Long.valueOf(lastModified));
                    Date createDate = new Date(lastModified);
                    localFile.setDate(createDate);

                    LocalMonthMedia media;
                    if (medias.containsKey(month)) {
                        media = medias.get(month);
                    } else {
                        // The first file seen for a month sets the group's createDate, which
                        // AlbumSortComparator orders by, so it need not be the earliest date in
                        // that month.
                        media = new LocalMonthMedia();
                        media.setMonth(month);
                        media.setCreateDate(createDate);
                        medias.put(month, media);
                    }

                    List<LocalFile> localFileList = media.getLocalFileList();
                    if (localFileList == null) {
                        localFileList = new ArrayList<LocalFile>();
                        localFileList.add(localFile);
                        media.setLocalFileList(localFileList);
                    } else {
                        localFileList.add(localFile);
                    }
                }
            }
        } else {
            // A null or empty record list returns here without touching mediaItems, so its
            // previous contents stay.
            activity.runOnUiThread(new SyncedAlbumEmptyTask(this));
            return;
        }

        // mediaItems is cleared and refilled on this worker thread; HashMap order is arbitrary, so
        // the groups arrive unordered and the done task sorts them.
        activity.mediaItems.clear();
        Iterator<LocalMonthMedia> mediaIte = medias.values().iterator();
        while (true) {
            if (!mediaIte.hasNext()) {
                activity.runOnUiThread(new SyncedAlbumLoadDoneTask(this));
                return;
            }
            LocalMonthMedia media1 = (LocalMonthMedia) mediaIte.next();
            List<LocalFile> fileList = media1.getLocalFileList();
            if (fileList != null && !fileList.isEmpty()) {
                // A group is created only in the same step that adds a file to it, so every list
                // here holds at least one file.
                media1.setCount(fileList.size());
            }
            activity.mediaItems.add(media1);
        }
    }
}
