/*
 * Pages of the upload screen: MODE_UPLOADING is ViewPager page 0 and MODE_UPLOAD_FINISH is page 1.
 */
package com.priviren.newwifi.widget.activity;

enum UploadMode {
    /**
     * 上传中
     */
    MODE_UPLOADING,

    /**
     * 已上传
     */
    MODE_UPLOAD_FINISH
}
