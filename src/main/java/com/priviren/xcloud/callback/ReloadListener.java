/*
 * No-argument callback that the caller triggers through onReload for the implementer to handle.
 */
package com.priviren.xcloud.callback;

public interface ReloadListener {
    void onReload();
}
