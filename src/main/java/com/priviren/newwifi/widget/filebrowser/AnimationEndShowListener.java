/*
 * Animation listener that reveals the owning fragment's menu container only when an animation
 * ends. The start and repeat callbacks do nothing.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class AnimationEndShowListener implements AnimationListener {
    final RemoteFileFragment owner;
    
    AnimationEndShowListener(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    /**
     * 结束显示.
     * 
     * {@inheritDoc}
     *
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        owner.menuContainer.setVisibility(View.VISIBLE);
        // 0xFFFFFFFF is opaque white in ARGB; it is applied at the same moment the container
        // becomes visible, so it is not set while the animation is running.
        owner.menuContainer.setBackgroundColor(0xFFFFFFFF);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
