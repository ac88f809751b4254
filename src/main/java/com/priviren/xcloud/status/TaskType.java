/*
 * Transfer task types keyed by type codes 0 to 8. fromTypeCode and getTypeCode convert both ways,
 * and isSynchronizationType groups the synchronization types.
 */
package com.priviren.xcloud.status;

/**
 * 传输任务类型
 */
public enum TaskType {
    /**
     * 正常任务
     */
    TASK_TYPE_ORDINARY(0),
    /**
     * 自动备份图片
     */
    TASK_TYPE_SYNCHRONIZATION_IMAGE(1),
    /**
     * 即时拍照
     */
    TASK_TYPE_INSTANT_TAKE_PHOTO(2),
    /**
     * 同步文件夹
     */
    TASK_TYPE_FOLDER(3),
    TASK_XCLOUD_SHARE_DOWNLOAD(4),
    /**
     * 任务隐藏
     */
    TASK_HIDDEN(5),
    /**
     * 短信在线备份
     */
    TASK_TYPE_SYNCHRONIZATION_MSG(6),
    /**
     * 通讯录在线备份
     */
    TASK_TYPE_SYNCHRONIZATION_ADDRESSLIST(7),
    /**
     * 文件夹下的所有文件
     */
    TASK_TYPE_SYNCHRONIZATION_FOLDER_FILE(8);

    private int typeCode;

    TaskType(int typeCode) {
        this.typeCode = typeCode;
    }

    public static TaskType fromTypeCode(int typeCode) {
        TaskType[] types = values();
        for (TaskType type : types) {
            if (type.typeCode == typeCode) {
                return type;
            }
        }
        // Type codes outside 0 to 8 return null.
        return null;
    }

    /**
     * True for exactly four types: image, message, address list and folder-file synchronization.
     * TASK_TYPE_FOLDER and null give false.
     */
    public static boolean isSynchronizationType(TaskType type) {
        return type == TASK_TYPE_SYNCHRONIZATION_IMAGE || type == TASK_TYPE_SYNCHRONIZATION_MSG
                || type == TASK_TYPE_SYNCHRONIZATION_ADDRESSLIST || type == TASK_TYPE_SYNCHRONIZATION_FOLDER_FILE;
    }

    public final int getTypeCode() {
        return typeCode;
    }
}
