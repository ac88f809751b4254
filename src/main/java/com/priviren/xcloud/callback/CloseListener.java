/*
 * No-argument callback; the caller invokes onClose and the implementer decides the response.
 */
package com.priviren.xcloud.callback;

public interface CloseListener {
    void onClose();
}
