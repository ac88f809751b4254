/*
 * Finds image files under a folder that are new or have changed since they were last recorded.
 * queryImagesFromMediaStore asks MediaStore for images whose path starts with the folder and maps
 * each path to a FileSyncRecord carrying a partial MD5. getLocalImages then drops every path whose
 * stored record, read through FileSyncRecordDao, has the same MD5. Both methods lock the class, so
 * only one scan runs at a time, and both check the thread's interrupt flag so a scan can be
 * cancelled part way.
 */
package com.priviren.xcloud.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.data.FileSyncRecord;
import com.priviren.xcloud.database.FileSyncRecordDao;
import com.priviren.xcloud.status.FileCategory;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 媒体扫描
 *  
 */
public final class MediaScanner {
    
    public MediaScanner() {
    }
    
    /**
     * 文件扫描引擎
     * @param context
     * @param rootPath
     * @param needSubfolder
     * @return Map
     * @throws InterruptedException
     */
    public static synchronized Map getLocalImages(Context context, String rootPath, boolean needSubfolder) throws InterruptedException {
        
        // Stays null when context is null or rootPath is empty; otherwise it holds the query
        // result, which is itself null when the query yields no cursor.
        Map expiredScanResult = null;
        if (context != null && !TextUtils.isEmpty(rootPath)) {
            FileSyncRecordDao fileSyncRecordDAO = new FileSyncRecordDao(context, (byte) 0);
            AppState appState = AppState.getInstance();
            //从媒体库中直接去查询文件列表
            expiredScanResult = queryImagesFromMediaStore(context, rootPath, needSubfolder);
            // queryImagesFromMediaStore catches the InterruptedException it throws itself but
            // leaves the interrupt flag set, so this check is what turns a cancelled query into an
            // exception for the caller. The DAO is closed here because the try/finally below is
            // not reached on this path.
            if (Thread.currentThread().isInterrupted()) {
                fileSyncRecordDAO.close();
                throw new InterruptedException();
            }
            
            //如果目录下有文件
            if (expiredScanResult != null && !expiredScanResult.isEmpty() && appState != null) {
                // Records are fetched by watched folder, local download folder and IMAGE category,
                // so only records of the same kind are compared with the scan.
                String downloadRootFolder = DownloadPathHelper.resolveLocalPath(context);
                try {
                    List deviceImageList = fileSyncRecordDAO.findByFolderDeviceAndType(rootPath, downloadRootFolder, FileCategory.IMAGE);
                    if (deviceImageList != null) {
                        Iterator fileSyncRecordIterator = deviceImageList.iterator();
                        //移除已有记录且MD5未变化的文件
                        do {
                            if (!fileSyncRecordIterator.hasNext()) {
                                break;
                            }
                            FileSyncRecord fileSyncRecord = (FileSyncRecord) fileSyncRecordIterator.next();
                            if (Thread.currentThread().isInterrupted()) {
                                // Throwing inside the try lands in the catch below, which rethrows
                                // it after the finally has closed the DAO.
                                expiredScanResult.clear();
                                throw new InterruptedException();
                            }
                            
                            String fileMD5 = fileSyncRecord.getFileMD5();
                            String filePath = fileSyncRecord.getFilePath();
                            // A path is removed only when a record exists for it and its MD5 is
                            // unchanged. A photo whose partial MD5 differs stays in the result as
                            // changed, and one with no record stays as new.
                            if (expiredScanResult.containsKey(filePath) && ((FileSyncRecord) expiredScanResult.get(filePath)).getFileMD5().equals(fileMD5)) {
                                expiredScanResult.remove(filePath);
                            }
                        } while (true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other exception is only printed, and the map is returned filtered as far
                    // as it got.
                    if (e instanceof InterruptedException) {
                        throw new InterruptedException();
                    }
                } finally {
                	// The DAO is closed on every way out of this branch, including the rethrow.
                	fileSyncRecordDAO.close();
                }
            } else {
            	fileSyncRecordDAO.close();
            }
        }
        
        return expiredScanResult;
    }

    /**
     * 从媒体库中查询文件信息
     * @param context
     * @param rootPath
     * @param needSubfolder
     * @return Map
     */
    private static synchronized Map queryImagesFromMediaStore(Context context, String rootPath, boolean needSubfolder) {
        Map map = null;
        if (context != null && !TextUtils.isEmpty(rootPath)) {
            // The trailing separator limits the prefix match to this folder. For rootPath
            // "/sdcard/DCIM" the query compares the first 13 characters of _data with
            // "/sdcard/DCIM/", so "/sdcard/DCIM2/a.jpg" is excluded while files in subfolders
            // still match.
            String newPath = (new StringBuilder(String.valueOf(rootPath))).append(File.separator).toString();
            //媒体库地址
            Uri mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
            //内容解析器
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = null;
            map = new HashMap();
            try {
                //查询媒体库内容
                cursor = contentResolver.query(mediaStoreUri, null, "substr(_data,1,?) = ? ", new String[] { String.valueOf(newPath.length()), newPath }, "date_modified ASC");
                // A null cursor returns null rather than an empty map; the finally block still
                // runs with nothing to close.
                if (cursor == null) {
                    return null;
                }
                //游标移动到开始
                cursor.moveToFirst();
                //遍历查询到的信息
                do {
                    //游标已越过最后一条则结束
                    if (cursor.isAfterLast()) {
                        break;
                    }
                    
                    // This lands in the catch below, which only prints it, so the partly built map
                    // is returned and the still-set interrupt flag is what getLocalImages checks
                    // afterwards.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    
                    //获取图片地址
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    File file = new File(path);
                    // Empty, missing, directory and hidden entries are skipped. When needSubfolder
                    // is false the parent folder must equal rootPath exactly, so rootPath is
                    // expected without a trailing separator, as the prefix built above also
                    // assumes.
                    if (file.length() != 0L && file.exists() && !file.isDirectory() && !file.isHidden() && (needSubfolder || rootPath.equals(file.getParentFile().getAbsolutePath()))) {
                        //获取文件的MD5
                        String fileMD5 = FileMd5.partialMd5(file);
                        //设置文件的数据库对象
                        FileSyncRecord fileSyncRecord = new FileSyncRecord();
                        fileSyncRecord.setFilePath(path);
                        fileSyncRecord.setFileMD5(fileMD5);
                        fileSyncRecord.setFileType(FileCategory.IMAGE);
                        fileSyncRecord.setWatchedFolder(rootPath);
                        // Keyed by the path as MediaStore reports it, which is the key
                        // getLocalImages matches against each record's getFilePath.
                        map.put(path, fileSyncRecord);
                    }
                    cursor.moveToNext();
                } while (true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //返回之前，关闭游标
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return map;
    }
    
}
