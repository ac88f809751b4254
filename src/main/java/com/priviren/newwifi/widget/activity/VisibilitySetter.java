/*
 * Runnable that shows or hides MainActivity's settingPage according to the flag given at
 * construction. Hiding uses View.INVISIBLE, so the page keeps its layout space.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

final class VisibilitySetter implements Runnable {
    final MainActivity activity;
    private final boolean visible;

    VisibilitySetter(MainActivity a, boolean v) {
        activity = a;
        visible = v;
    }

    @Override
    public final void run() {
        if (visible) {
            activity.settingPage.setVisibility(View.VISIBLE);
        } else {
            activity.settingPage.setVisibility(View.INVISIBLE);
        }
    }
}
