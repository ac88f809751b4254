/*
 * File types keyed by codes 0 to 6, convertible both ways through fromCode and getCode.
 */
package com.priviren.xcloud.status;

public enum FileType {
    TYPE_DIR(0),
    TYPE_IMAGE(1),
    TYPE_AUDIO(2),
    TYPE_VIDEO(3),
    TYPE_DOCUMENT(4),
    TYPE_APPLICATION(5),
    TYPE_OTHER(6);

    private int code;

    FileType(int paramInt) {
        this.code = paramInt;
    }

    public static FileType fromCode(int code) {
        FileType[] values = FileType.values();
        for (FileType type : values) {
            if (type.code == code)
                return type;
        }
        // Codes outside 0 to 6 give null, so callers must check.
        return null;
    }

    public final int getCode() {
        return code;
    }
}
