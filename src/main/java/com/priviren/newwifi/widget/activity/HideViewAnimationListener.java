/*
 * Sets the top bar to GONE only when its hide animation ends, so the bar stays drawn while it
 * animates out. Start and repeat events are ignored.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * After top bar's hide animation ended.
 */
final class HideViewAnimationListener implements Animation.AnimationListener {

    final RemoteFilePreviewActivity activity;

    HideViewAnimationListener(RemoteFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.topBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
