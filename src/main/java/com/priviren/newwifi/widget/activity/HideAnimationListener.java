package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * After preview bar hide animation ended, set preview view invisible.
 */
final class HideAnimationListener implements Animation.AnimationListener {

    final AlbumSyncActivity activity;

    /**
     * Construct a new HideAnimationListener.
     * 
     * @param activity
     *            AlbumSyncActivity instance
     */
    HideAnimationListener(final AlbumSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.previewView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing.
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing.
    }
}
