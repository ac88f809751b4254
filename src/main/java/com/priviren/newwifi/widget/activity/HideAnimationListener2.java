/*
 * When the animation this listener is attached to ends, it removes the message text from the
 * layout and enables the snapshot button again; start and repeat events are ignored.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener2 implements Animation.AnimationListener {
    final RouterVideoSurveillanceActivity owner;

    HideAnimationListener2(final RouterVideoSurveillanceActivity arg2) {
        super();
        owner = arg2;
    }

    public final void onAnimationEnd(final Animation arg3) {
        owner.messageText.setVisibility(View.GONE);
        owner.snapshotButton.setEnabled(true);
    }

    public final void onAnimationRepeat(final Animation arg1) {
    }

    public final void onAnimationStart(final Animation arg1) {
    }
}
