package com.priviren.xcloud.data;

/**
 * Base of every file-like item a list shows (remote, local, transfer tasks). Lists keep their
 * per-item view state, such as "isChecked", in the extras.
 */
public class BaseFile extends BaseEntity {

    public final Object getExtra(String key) {
        return getAttribute(key);
    }

    public final void putExtra(String key, Object value) {
        setAttribute(key, value);
    }
}
