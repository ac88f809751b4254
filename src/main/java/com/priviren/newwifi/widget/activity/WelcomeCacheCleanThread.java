/*
 * Background cleanup that works on WelcomeActivity's state. Every run clears the contact store's
 * image cache. When at least five whole days have passed since the recorded last clean, it also
 * deletes the local cache directory and every CacheFileDao row. Exceptions are printed, and the
 * DAO, if it was opened, is closed in finally.
 */
package com.priviren.newwifi.widget.activity;

import java.io.File;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.database.CacheFileDao;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.Logger;

final class WelcomeCacheCleanThread extends Thread {
    final WelcomeActivity activity;

    WelcomeCacheCleanThread(WelcomeActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        Logger.debugWithTag("xCloud",
                "后台开始清理缓存文件");
        CacheFileDao cacheFileDao = null;
        try {
            long lastCleanTime = activity.appManager.getLastClearGarbageTime();
            // span is in milliseconds, and dividing by 86,400,000 gives whole days with the
            // fraction dropped. For example, 4.9 days gives 4 and skips the clean, while 5.0 days
            // gives 5 and cleans.
            long span = System.currentTimeMillis()
                    - lastCleanTime;

            // 如果超过5天一次，就清理
            if ((span / (1000 * 60 * 60 * 24)) >= 5) {
                /*
                 * 本地缓存文件
                 */
                Logger.debugWithTag("xCloud",
                       "准备清理本地缓存文件");
                String cacheDir = FileUtils.getRootDir()
                        + File.separator + AppConstants.CACHE_DIR_NAME;
                File cache = new File(cacheDir);
                // The last-clean time is saved only when the directory existed. If the directory
                // is absent, the five-day check passes again on the next run and the DAO rows are
                // deleted again.
                if (cache.exists()) {
                    boolean delResult = FileUtils
                            .deleteDir(cacheDir);
                    Logger.debugWithTag(
                            "xCloud",
                            "清理本地缓存文件结果："
                                    + delResult);

                    activity.appManager
                            .setLastClearGarbageTime(System
                                    .currentTimeMillis());
                    activity.appManager.persistState();
                }
                // The DAO is kept in the outer variable so that finally can close it even when
                // deleteAll throws.
                cacheFileDao = new CacheFileDao(
                        activity);
                cacheFileDao.deleteAll();
                Logger.debugWithTag("xCloud",
                        "本地缓存文件清理完毕");
            }

            /*
             * 数据库图片缓存文件
             */
            Logger.debugWithTag("xCloud",
                    "准备清理数据库图片缓存文件");
            // Runs whether or not the five-day branch ran.
            boolean dbResult = activity.contactStore.clearImageCache();
            Logger.debugWithTag("xCloud",
                    "清理数据库图片缓存文件结果：" + dbResult);
            Logger.debugWithTag("xCloud",
                    "数据库图片缓存文件清理完毕");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cacheFileDao != null) {
                cacheFileDao.close();
            }
        }
    }
}
