/*
 * Paired callbacks; callers invoke onConnected or onDisconnected, each without arguments.
 */
package com.priviren.xcloud.callback;

public interface ConnectionListener {
    void onConnected();

    void onDisconnected();
}
