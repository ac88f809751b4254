/*
 * Runnable that shows the status text and icon (0, View.VISIBLE) and makes the subtitle invisible
 * (4), without changing any text.
 */
package com.priviren.newwifi.widget.activity;

final class PlaceholderShower implements Runnable {
    final MyDeviceManagementActivity activity;

    PlaceholderShower(MyDeviceManagementActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.statusText.setVisibility(0);
        activity.statusIcon.setVisibility(0);
        activity.subtitleView.setVisibility(4);
    }
}
