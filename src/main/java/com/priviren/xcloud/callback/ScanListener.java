/*
 * Paired no-argument callbacks for start and end, which callers invoke separately.
 */
package com.priviren.xcloud.callback;

public interface ScanListener {
    void onScanStart();

    void onScanEnd();
}
