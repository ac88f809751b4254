/*
 * Disk states keyed by integer codes. fromCode returns the constant holding a given code.
 */
package com.priviren.xcloud.status;

public enum DiskStatus {
    /**
     * 正常
     */
    STATUS_NORMAL(1),
    /**
     * 未装载
     */
    STATUS_NOT_MOUNT(17),

    /**
     * 只读
     */
    STATUS_READONLY(18),
    /**
     * 空间不足
     */
    STATUS_NO_SPACE(19);

    private int code;

    DiskStatus(int i) {
        this.code = i;
    }

    public static DiskStatus fromCode(int code) {
        DiskStatus[] stautses = values();

        for (DiskStatus staus : stautses) {
            if (staus.code == code) {
                return staus;
            }
        }
        // Any other code, including 0, gives null, so callers must handle it.
        return null;
    }
}
