/*
 * No-argument callback; the caller invokes onClear and the implementer responds.
 */
package com.priviren.xcloud.callback;

public interface ClearListener {
    void onClear();
}
