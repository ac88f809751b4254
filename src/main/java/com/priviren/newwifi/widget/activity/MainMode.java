/*
 * Lists the four tabs of MainActivity; MainTabSwitcher selects one.
 */
package com.priviren.newwifi.widget.activity;

public enum MainMode {
    MODE_MAIN_STATUS,
    MODE_MAIN_FILE,
    MODE_MAIN_APP,
    MODE_MAIN_SETTING
}
