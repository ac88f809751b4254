/*
 * Browsing categories, each carrying a fixed code from 0 to 5 that getCode returns.
 */
package com.priviren.xcloud.status;

public enum BrowseCategory {
    TYPE_ALL(0),
    TYPE_IMAGE(1),
    TYPE_AUDIO(2),
    TYPE_VIDEO(3),
    TYPE_DOCUMENT(4),
    TYPE_LATELY(5);

    private int code;

    BrowseCategory( int paramInt) {
        this.code = paramInt;
    }

    public final int getCode() {
        return code;
    }
}
