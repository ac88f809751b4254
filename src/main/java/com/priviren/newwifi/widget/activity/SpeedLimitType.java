/*
 * The three settings a limit can target: upload speed, download speed and thread count.
 */
package com.priviren.newwifi.widget.activity;

enum SpeedLimitType {
    UPLOAD_SPEED,
    DOWNLOAD_SPEED,
    THREAD_NUM
}
