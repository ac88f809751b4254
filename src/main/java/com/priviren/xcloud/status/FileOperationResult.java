package com.priviren.xcloud.status;

public enum FileOperationResult {
    /**
     * 操作成功
     */
    TYPE_SUCCESS(1),
    /**
     * 操作失败, task id不存在
     */
    TYPE_FAILED_TASK_ID_NOT_EXISTS(2),
    /**
     * 操作失败, 有重名文件
     */
    TYPE_FAILED_HAS_DUPLICATION_NAME(3),
    /**
     * 操作失败, 未装载存储设备
     */
    TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE(4),
    /**
     * 操作失败, 不能替换
     */
    TYPE_FAILED_CANT_REPLACE(5),
    /**
     * 操作失败, 不能删除
     */
    TYPE_FAILED_CANT_DELETE(6),
    /**
     * 操作成功, 操作中
     */
    TYPE_SUCCESS_OPERATING(7),
    /**
     * 操作成功, 操作完成
     */
    TYPE_SUCCESS_OPERATION_FINISH(8),
    /**
     * 操作失败, dest 目录不存在
     */
    TYPE_FAILED_DEST_DIR_NOT_EXISTS(9),
    /**
     * 操作失败, 网络错误
     */
    TYPE_FAILED_ERROR_NET(-1),
    /**
     * 操作失败, 参数错误
     */
    TYPE_FAILED_ERROR_PARAMS(-5),
    /**
     * 操作失败, dest file 不存在
     */
    TYPE_FAILED_DEST_FILE_NOT_EXISTS(10),
    /**
     * 操作失败, 其他错误
     */
    TYPE_FAILED_ERROR_OTHERS(11),
    /**
     * 操作失败, 忽略
     */
    TYPE_FAILED_ERROR_IGNORE(12),
    /**
     * 磁盘管理模块返回的错误信息
     */
    TYPE_DISK_READONLY(18),
    /**
     * Codes 18 and 19 are the same disk codes that DiskStatus and the other result enums use.
     */
    TYPE_DISK_NO_SPACE(19);

    private int code;

    FileOperationResult(int i) {
        this.code = i;
    }

    /**
     * Returns null for unlisted codes such as 13 or 17; the negative codes -1 and -5 map to net
     * and params errors.
     */
    public static FileOperationResult fromCode(int code) {
        FileOperationResult[] results = values();
        for (FileOperationResult result : results) {
            if (result.code == code) {
                return result;
            }
        }
        return null;
    }
}
