/*
 * Thread loop that copies remote file changes into the local database for the connected device's
 * USB key. A device without sync support sets the status to STATUS_CANT_USE and ends the thread at
 * once. Each pass fetches the config dirs if missing, reads the stored timestamp, requests the
 * changes since it, applies creates, updates and deletes, and saves the new timestamp. Failing
 * passes add to an error count, and three of them end the loop. Status goes to the manager during
 * and after each pass; the DAO is closed and the folder map cleared on exit.
 */
package com.priviren.xcloud.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.data.RemoteFileChange;
import com.priviren.xcloud.database.RemoteFileDao;
import com.priviren.xcloud.d.response.ConfigDirResponse;
import com.priviren.xcloud.d.response.GetChangeListResponse;
import com.priviren.xcloud.d.response.MountResult;
import com.priviren.xcloud.d.response.ScanResultType;

import java.util.List;

/**
 * 继承 Thread 类，同步检索线程主逻辑。
 *
 */
final class SyncThread extends Thread {

    /**
     * Used to open the one DAO that serves the whole run.
     */
    private final Context context;

    final SyncManager owner;

    /**
     * 设置上下文参数
     * @param context context,上下文对象
     */
    SyncThread(final SyncManager syncManager, final Context context) {
        super();
        this.owner = syncManager;
        this.context = context;
    }

    /**
     * 循环检索远程文件的变更，并写入本地数据库.
     * @see Thread#run()
     */
    @Override
    public final void run() {
        // No DAO is opened on this path, and the folder map is left as it is.
        if (null != owner.app.getCurConnectedDevice()
                && !(owner.app.getCurConnectedDevice().getDeviceConfig().isSyncSupported())) {
            if (SyncStatus.STATUS_CANT_USE != owner.status) {
                owner.status = SyncStatus.STATUS_CANT_USE;
            }
            owner.running = false;
            return;
        }
        RemoteFileDao dao = new RemoteFileDao(context);
        try {
            SyncStatus status = null;
            List<RemoteFileChange> results = null;
            RemoteFile file = null;
            // Count of failed passes, reset by success, scanning or no space, and set straight to
            // 3 for a read-only disk.
            int thenums = 0;
            while (owner.running) {
                // Whether to sleep the interval after this pass; false retries at once.
                boolean flag = true;
                if (owner.app.isConnected()) {
                    status = SyncStatus.STATUS_NEWEST; //同步数据的状态：默认状态：最新数据

                    String usbKey = "";
                    if (owner.app.isConnected()
                            && null != owner.app.getCurConnectedDevice().getUsbInfo()) {
                        usbKey = owner.app.getCurConnectedDevice().getUsbInfo().getUsbKey();
                    }

                    // Config dirs are fetched only while the map is empty; a failed fetch leaves
                    // it empty, and the pass then counts as an error below.
                    if (owner.replacements.isEmpty()) {
                        // 获取configdir的键值对
                        ConfigDirResponse res = CloudConnectionHelper.getConfigDir();
                        if (res.isSuccess() && res.getResult() == MountResult.TYPE_SUCCESS) {
                            owner.replacements.clear();
                            owner.replacements.putAll(res.getConfigDirs());
                        }
                    }

                    // An empty stored timestamp means this device was never synced.
                    String timeStamp = dao.getTimeStamp(usbKey);
                    if (TextUtils.isEmpty(timeStamp)) { //本地存的时间戳为空,从来没有同步过
                        status = SyncStatus.STATUS_CHECKING_AND_NEVER_SYNCHRONIZE;
                        // Published before the request so readers see a checking state while it
                        // runs.
                        if (SyncStatus.STATUS_CHECKING_AND_NEVER_SYNCHRONIZE != owner.status) {
                            owner.status = SyncStatus.STATUS_CHECKING_AND_NEVER_SYNCHRONIZE;
                        }
                    } else {
                        status = SyncStatus.STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED;
                        if (SyncStatus.STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED != owner.status) {
                            owner.status = SyncStatus.STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED;
                        }
                    }
                    // Example: with a 5000 ms interval and no USB key, passes one and two count 1
                    // and 2 and sleep, and pass three reaches 3 and stops the thread about 10
                    // seconds in.
                    if (TextUtils.isEmpty(usbKey) || owner.replacements.isEmpty()) {
                        status = SyncStatus.STATUS_CANT_USE;
                        thenums++;
                    } else {
                        GetChangeListResponse changes = CloudConnectionHelper.getFileStatus(
                                TextUtils.isEmpty(timeStamp) ? "0" : timeStamp, "");
                        ScanResultType resultType = changes.getResultType();
                        if (null == resultType) {
                            // A missing result type is handled like a bad timestamp, which resets
                            // local data.
                            resultType = ScanResultType.TYPE_ERROR_TIME_STAMP;
                        }
                        switch (resultType) {
                        case TYPE_SUCCESS:
                            //保存文件的时间戳
                            String curTime = "";
                            if (TextUtils.isEmpty(timeStamp)) {
                                // A sync from the start first drops any rows stored for this key.
                                dao.deleteByUsbKey(usbKey);
                            }

                            results = changes.getChanges();
                            for (RemoteFileChange r : results) {
                                switch (r.getOperateType()) {
                                case TYPE_CREATE:
                                    file = new RemoteFile();
                                    file.setAbsolutePath(r.getFilePath());
                                    file.setSize(r.getFileSize());
                                    file.setRemoteFileType(r.getFileType());
                                    // The change's modify time is stored as the file's create
                                    // date.
                                    file.setCreateDate(r.getModifyTime());
                                    file.setRemoteId(usbKey);
                                    dao.insertRemoteFile(file);
                                    break;
                                case TYPE_UPDATE:
                                    file = new RemoteFile();
                                    file.setAbsolutePath(r.getFilePath());
                                    file.setSize(r.getFileSize());
                                    file.setRemoteFileType(r.getFileType());
                                    file.setCreateDate(r.getModifyTime());
                                    file.setRemoteId(usbKey);
                                    dao.updateRemoteFile(usbKey, file);
                                    break;
                                case TYPE_DELETE:
                                    dao.deleteFile(usbKey, r.getFilePath());
                                    break;
                                default:
                                    break;
                                }
                            }

                            status = SyncStatus.STATUS_NEWEST;
                            //curTime改变服务器返回的curTime
                            if (!changes.getChanges().isEmpty()) {
                                curTime = changes.getTimeStamp();
                                dao.saveTimeStamp(usbKey, curTime);
                            }
                            // Makes isDataUsable accept the checking-after-sync state again.
                            owner.pendingSync = false; //主要更新UI中的页面提示信息（是否有最新数据）
                            thenums = 0; //重置错误次数
                            break;
                        case TYPE_ERROR_TIME_STAMP: //只需要把时间戳置空，下次从0开始获取。
                            // Drops this key's rows and blanks the timestamp so the next pass, run
                            // without sleeping, fetches everything again; three resets in a row
                            // still end the thread.
                            dao.deleteByUsbKey(usbKey);
                            dao.saveTimeStamp(usbKey, "");
                            status = SyncStatus.STATUS_SYNCHRONIZING;
                            thenums++;
                            flag = false;
                            break;
                        case TYPE_NOT_MOUNT_STORAGE_DEVICE: //挂载存储设备未挂载
                            status = SyncStatus.STATUS_CANT_USE;
                            thenums++;
                            break;
                        // Status keeps the checking value set above, and the error count resets,
                        // so polling goes on.
                        case TYPE_SCANING: //服务器正在扫描
                            thenums = 0;
                            break;
                        case TYPE_DISK_READONLY: //磁盘只读
                            status = SyncStatus.STATUS_CANT_USE;
                            // Stops the loop during this pass.
                            thenums = 3; //直接达到错误上限
                            break;
                        case TYPE_DISK_NOSPACE: //磁盘无空间
                            status = SyncStatus.STATUS_CANT_USE;
                            // Reports unusable but resets the count, so polling continues without
                            // limit.
                            thenums = 0;
                            break;
                        case TYPE_ERROR_NET:
                            status = SyncStatus.STATUS_CANT_USE;
                            thenums++;
                            break;
                        // Other result types keep the checking status and leave the count
                        // unchanged.
                        default:
                            break;
                        }
                    }
                } else {
                    // Losing the connection marks data unusable and ends the loop; continue goes
                    // straight back to the loop test.
                    if (SyncStatus.STATUS_CANT_USE != owner.status) {
                        owner.status = SyncStatus.STATUS_CANT_USE;
                    }
                    owner.running = false;
                    continue;
                }

                // Also skips the sleep so the thread exits right away.
                if (thenums >= 3) { //错误次数达到上限，停止检索
                    status = SyncStatus.STATUS_CANT_USE;
                    owner.running = false;
                    flag = false;
                }

                // This pass's status is published even when the loop is about to end.
                if (status != owner.status) {
                    owner.status = status;
                }

                if (flag) {
                    // interruptSync cuts this sleep short for an early pass; stop also clears the
                    // running flag, so the loop then ends.
                    try {
                        sleep(owner.interval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the thread with the status marked unusable.
            e.printStackTrace();
            owner.status = SyncStatus.STATUS_CANT_USE;
            owner.running = false;
        } finally {
            dao.close();
        }
        // Cleared so a later thread fetches the config dirs again.
        owner.replacements.clear();
    }

}
