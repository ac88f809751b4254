/*
 * Notified, without arguments, whenever a sync task's pending upload set changes.
 */
package com.priviren.newwifi.sync;

public interface QueueChangeListener {

    /**
     * 通知接口:上传队列状态发生变化。
     */
    void onQueueChanged();

}
