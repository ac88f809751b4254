/*
 * Supplier interface; getData returns a SyncTaskBase produced by the implementer on request.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.data.SyncTaskBase;

/**
 * <p>* 数据请求接口</p>
 * <p>
 */
public interface DataProvider {
    SyncTaskBase getData();
}
