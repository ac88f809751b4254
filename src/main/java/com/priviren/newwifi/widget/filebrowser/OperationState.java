/*
 * Set and compared by StatusHandler to decide which polled statuses change the detail screen.
 */
package com.priviren.newwifi.widget.filebrowser;

/**
 * 应用的操作状态（更新、卸载、无、初始）
 */
enum OperationState {
    UPDATE, UNINSTALL, NONE, INIT;
}
