/*
 * Callback that takes two string results in one call.
 */
package com.priviren.newwifi.widget.filebrowser;

interface StringPairListener {
    void onResult(String first, String second);
}
