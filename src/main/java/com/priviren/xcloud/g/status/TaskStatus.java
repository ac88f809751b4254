package com.priviren.xcloud.g.status;

/**
 * 任务状态
 */
public enum TaskStatus {
    /**
     * 检测中
     */
    STATUS_CHECKING,

    /**
     * 完成,未错误
     */
    STATUS_OVER,

    /**
     * 错误
     */
    STATUS_ERROR,

    /**
     * 已经取消
     */
    STATUS_CANCELED,
}
