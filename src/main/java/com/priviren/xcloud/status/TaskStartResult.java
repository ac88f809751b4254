/*
 * Each pre-start check result carries a fixed code, 0 for success and 1 to 6 for the failures,
 * which getCode exposes.
 */
package com.priviren.xcloud.status;

/**
 * 开始下载时的检查结果
 */
public enum TaskStartResult {
    /**
     * 任务可以被创建
     */
    SUCCESS(0),
    /**
     * 用户不在线
     */
    FAILED_USER_OFFINE(1),
    /**
     * 远程文件不存在
     */
    FAILED_FILE_NOT_EXISTS(2),
    /**
     * 文件长度为0
     */
    FAILED_FILE_SIZE_ZERO(3),
    /**
     * 没有可用的sd卡
     */
    FAILED_NOT_AVAILABLE_SDCARD(4),
    /**
     * 任务已存在
     */
    FAILED_TASK_EXISTS(5),
    /**
     * 其他错误
     */
    FAILED(6);

    private int code;

    TaskStartResult(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
