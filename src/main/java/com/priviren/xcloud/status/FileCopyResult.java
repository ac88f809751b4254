/*
 * Converts integer codes from file copy operations into outcomes, including the disk codes 17 and
 * 18.
 */
package com.priviren.xcloud.status;

public enum FileCopyResult {
    SUCCESS(1),
    FAILED_NET_ERROR(-1),
    FAILED_OPERATE(-22),
    FAILED_REFUSE(-25),
    FAILED_DISK_NOT_MOUNT(17),
    FAILED_DISK_READONLY(18);

    private int code;

    FileCopyResult(int i) {
        this.code = i;
    }

    public static FileCopyResult fromCode(int code) {
        FileCopyResult[] readResults = FileCopyResult.values();
        for (FileCopyResult readResult : readResults) {
            if (readResult.code == code)
                return readResult;
        }
        // Unmatched codes are reported as a network error, so the result is never null.
        return FAILED_NET_ERROR;
    }
}
