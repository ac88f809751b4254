/*
 * Runnable that makes the status text, status icon and manage label invisible (4, View.INVISIBLE)
 * while keeping their layout space.
 */
package com.priviren.newwifi.widget.activity;

final class PlaceholderHideAll implements Runnable {
    final MyDeviceManagementActivity activity;

    PlaceholderHideAll(MyDeviceManagementActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.statusText.setVisibility(4);
        activity.statusIcon.setVisibility(4);
        activity.manageText.setVisibility(4);
    }
}
