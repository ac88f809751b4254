package com.priviren.xcloud.transfer;

import com.priviren.xcloud.g.status.ErrorCode;

/**
 * 路由器认证结果的回调接口
 */
public interface AuthResultCallback {

    /**
     * 返回认证的结果
     * @param responseType 认证结果类型
     */
    void onResult(ErrorCode responseType);
}
