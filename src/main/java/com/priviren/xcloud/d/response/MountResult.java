/*
 * Maps numeric mount codes to states. fromCode does a linear scan and returns null for any code
 * other than 0, 1 or 2, so callers must allow for null.
 */
package com.priviren.xcloud.d.response;

public enum MountResult {
    TYPE_SUCCESS(1), // 挂载成功
    TYPE_FAILED(0), // 挂载失败
    TYPE_NOT_MOUNT(2); // 没有挂载

    int code;

    MountResult(int code) {
        this.code = code;
    }

    public static MountResult fromCode(int code) {
        for (MountResult re : MountResult.values()) {
            if (re.code == code) {
                return re;
            }
        }
        return null;
    }
}
