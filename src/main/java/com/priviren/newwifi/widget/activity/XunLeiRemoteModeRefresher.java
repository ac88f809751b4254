/*
 * Maps the activity's running and bound flags onto its layouts, so that one of the status, bind
 * and activate layouts is visible. 0 is View.VISIBLE and 8 is View.GONE, and the toggle mirrors
 * running.
 */
package com.priviren.newwifi.widget.activity;

final class XunLeiRemoteModeRefresher implements Runnable {
    final XunLeiRemoteDownloadActivity activity;

    XunLeiRemoteModeRefresher(XunLeiRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.enableToggle.setChecked(activity.running);
        // Running and bound shows the status layout. Running but not bound shows the bind layout
        // with the activation code in urlText. The settings view is visible in both cases.
        if (activity.running) {
            if (activity.bound) {
                activity.layoutStatus.setVisibility(0);
                activity.layoutBind.setVisibility(8);
                activity.layoutActivate.setVisibility(8);
            } else {
                activity.layoutStatus.setVisibility(8);
                activity.layoutBind.setVisibility(0);
                activity.layoutActivate.setVisibility(8);
                activity.urlText.setText(activity.activationCode);
            }
            activity.settingsView.setVisibility(0);
            return;
        }
        // Not running shows only the activate layout. Settings uses 4, View.INVISIBLE, so it keeps
        // its space.
        activity.layoutStatus.setVisibility(8);
        activity.layoutBind.setVisibility(8);
        activity.settingsView.setVisibility(4);
        activity.layoutActivate.setVisibility(0);
    }
}
