/*
 * Converts integer mount status codes into states; isMounted tests for the mounted state.
 */
package com.priviren.xcloud.status;

public enum MountStatus {
    STATUS_INIT_AND_CHECKING(99),
    STATUS_MOUNTED(1),
    STATUS_NOT_MOUNT(2);

    private int code;

    MountStatus(int i) {
        this.code = i;
    }

    public static MountStatus fromStatusCode(int code) {
        // 0 is treated as mounted
        if (code == 0)
            return STATUS_MOUNTED;
        else {
            // Other codes are matched against the constants; anything unlisted, such as 3, yields
            // null.
            MountStatus[] values = values();

            for (MountStatus status : values) {
                if (status.code == code)
                    return status;
            }
            return null;
        }
    }

    public final boolean isMounted() {
        return this == STATUS_MOUNTED;
    }
}
