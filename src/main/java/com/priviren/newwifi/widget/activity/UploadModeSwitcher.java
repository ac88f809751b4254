/*
 * Brings the upload screen in line with activity.mode. It scrolls the ViewPager smoothly to page 0
 * or 1 and clicks the matching radio button, the reverse of UploadPageChangeListener's
 * page-to-mode mapping.
 */
package com.priviren.newwifi.widget.activity;

final class UploadModeSwitcher implements Runnable {
    final UploadManagerActivity activity;

    UploadModeSwitcher(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        switch (activity.mode) {
            case MODE_UPLOADING:
                activity.viewPager.setCurrentItem(0, true);
                // performClick runs the radio button's click handling as if the user had tapped
                // it, so its listeners fire too.
                activity.uploadingRadio.performClick();
                break;

            case MODE_UPLOAD_FINISH:
                activity.viewPager.setCurrentItem(1, true);
                activity.finishRadio.performClick();
                break;

            default:
                break;
        }
    }
}
