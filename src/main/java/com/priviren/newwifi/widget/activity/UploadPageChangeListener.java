/*
 * ViewPager listener that turns the selected page into an UploadMode through activity.setMode. The
 * scroll callbacks are left empty.
 */
package com.priviren.newwifi.widget.activity;

import android.support.v4.view.ViewPager;

final class UploadPageChangeListener implements ViewPager.OnPageChangeListener {
    final UploadManagerActivity activity;

    UploadPageChangeListener(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // Page 0 sets MODE_UPLOADING and page 1 sets MODE_UPLOAD_FINISH. For any other index,
        // setMode is not called and the mode stays as it was.
        switch (arg0) {
            case 0:
                activity.setMode(UploadMode.MODE_UPLOADING);
                break;

            case 1:
                activity.setMode(UploadMode.MODE_UPLOAD_FINISH);
                break;

            default:
                break;
        }
    }
}
