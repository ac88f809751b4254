/*
 * Checks the per-task byte counters in the download counter database. Rows are found by task id,
 * an update replaces a task's two counts, and deleting one task leaves the other tasks' rows in
 * place.
 */
package com.cyvolio.downloadplatforms.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.cyvolio.downloadplatforms.entity.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadCounterDBTest {

    /**
     * Builds a row with only the task id and the two byte counts set; every other DownloadInfo
     * field keeps its default.
     */
    private static DownloadInfo info(int taskId, long origin, long downloaded) {
        DownloadInfo info = new DownloadInfo();
        info.mTaskId = taskId;
        info.mOriginResDlBytes = origin;
        info.mDownloadedDlBytes = downloaded;
        return info;
    }

    @Test
    public void keepsCountsPerTaskThroughUpdateAndDelete() {
        DownloadCounterDB db = DownloadCounterDB.getInstance(RuntimeEnvironment.getApplication());
        db.insertDownloadInfo(info(7, 300, 600));
        db.insertDownloadInfo(info(8, 1, 2));
        // Task 7 goes from 300/600 to 500/1000; the query below must show the new pair.
        db.updateDownloadInfo(info(7, 500, 1000));

        List rows = db.queryDownloadInfo(7);
        // A single row for task 7 shows that the update replaced the inserted values instead of
        // adding a second row.
        assertEquals(1, rows.size());
        assertEquals(500L, ((DownloadInfo) rows.get(0)).mOriginResDlBytes);
        assertEquals(1000L, ((DownloadInfo) rows.get(0)).mDownloadedDlBytes);

        db.delDownloadInfo(7);
        assertTrue(db.queryDownloadInfo(7).isEmpty());
        // Task 8 is untouched by the delete of task 7 and still holds its downloaded count of 2.
        assertEquals(2L, ((DownloadInfo) db.queryDownloadInfo(8).get(0)).mDownloadedDlBytes);
    }
}
