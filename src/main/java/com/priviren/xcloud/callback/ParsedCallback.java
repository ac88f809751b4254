/*
 * Single-method callback that receives a NetworkType value when the caller invokes onParsed.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.status.NetworkType;

public interface ParsedCallback {
    void onParsed(NetworkType netType);
}
