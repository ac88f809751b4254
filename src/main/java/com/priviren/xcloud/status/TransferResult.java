package com.priviren.xcloud.status;

/**
 * 传输结果
 */
public enum TransferResult {
    /**
     * 传输成功
     */
    SUCCESS,
    /**
     * 暂停
     */
    FAILED_PAUSE,
    /**
     * 服务器拒绝
     */
    FAILED_SERVER_REFUSE,
    /**
     * 无法传输
     */
    FAILED_NO_TRAN,
    /**
     * 已经传输过
     */
    FAILED_ALREADY_TRAN
}
