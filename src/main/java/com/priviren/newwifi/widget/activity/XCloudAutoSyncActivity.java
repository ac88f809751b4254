/*
 * Empty screen class; all of its behaviour comes from BaseNewWiFiActivity.
 */
package com.priviren.newwifi.widget.activity;

public class XCloudAutoSyncActivity extends BaseNewWiFiActivity {
}
