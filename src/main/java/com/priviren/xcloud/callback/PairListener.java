/*
 * Change callback that receives both the previous and the new MountStatus in one call.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.status.MountStatus;

/**
 * <p>* 状态变化接口</p>
 * <p>
 */
public interface PairListener {
    void onChanged(MountStatus oldStatus, MountStatus newStatus);
}
