/*
 * Converts integer codes from file operations into outcomes, with disk codes 17 to 19 numbered as
 * in DiskStatus.
 */
package com.priviren.xcloud.status;

public enum FileOpResult {
    SUCCESS(1),
    FAILED_NET_ERROR(-1),
    FAILED_EXISTS(-20),
    FAILED_OPERATE(-21),
    FAILED_DISK_NOT_MOUNT(17), // 磁盘管理模块返回的错误信息
    FAILED_DISK_READONLY(18),
    FAILED_DISK_NO_SPACE(19);

    private int code;

    FileOpResult(int i) {
        this.code = i;
    }

    public static FileOpResult fromCode(int code) {
        FileOpResult[] results = values();
        for (FileOpResult result : results) {
            if (result.code == code)
                return result;
        }
        // Unknown codes become FAILED_NET_ERROR, so fromCode never returns null.
        return FAILED_NET_ERROR;
    }
}
