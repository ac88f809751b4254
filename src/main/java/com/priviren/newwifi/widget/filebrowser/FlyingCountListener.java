/*
 * Listener that FlyingCountRunnable attaches to the label it animates. The label is added to the
 * frame before its flight starts, so removing it here keeps labels from piling up in the frame
 * across downloads.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Removes the flying label when its animation ends, and only then passes the count to
 * updateCount.
 */
final class FlyingCountListener implements Animation.AnimationListener {
    final FlyingCountRunnable owner;
    private final FrameLayout layout;
    private final TextView view;
    private final int count;

    FlyingCountListener(FlyingCountRunnable owner, FrameLayout layout,
                        TextView view, int count) {
        this.owner = owner;
        this.layout = layout;
        this.view = view;
        this.count = count;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.removeView(view);
        // owner.owner is the fragment that started the flight, and it receives the same count the
        // label showed.
        RemoteFileFragment.postCount(owner.owner, count);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
