/*
 * Runnable that hides only the status text and icon with View.INVISIBLE (4) and leaves the manage
 * label as it is.
 */
package com.priviren.newwifi.widget.activity;

final class PlaceholderHider implements Runnable {
    final MyDeviceManagementActivity activity;

    PlaceholderHider(MyDeviceManagementActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.statusText.setVisibility(4);
        activity.statusIcon.setVisibility(4);
    }
}
