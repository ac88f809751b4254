/*
 * Callbacks for per-file scan results: a matched file with its record, or a match rolled back.
 */
package com.priviren.newwifi.sync;

import com.priviren.xcloud.data.FileSyncRecord;

/**
 * 同步匹配任务回调接口。
 */
public interface MatchListener {

    void onFileMatched(String filePath, FileSyncRecord record, String albumName);

    void onMatchRemoved(String filePath, String albumName);

}
