/*
 * Single-method callback that delivers a Setting object to the implementer when invoked.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.data.Setting;

/**
 * <p>* 数据接收接口</p>
 * <p>
 */
public interface DataReceiveListener {
    void onDataReceived(Setting setting);
}
