/*
 * Animation listener that hides the owning fragment's menu grid once an animation finishes. The
 * start and repeat callbacks do nothing, so the grid stays visible for the whole run and
 * disappears only at the end.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class AnimationEndHideListener implements AnimationListener {
    final RemoteFileFragment owner;
    
    AnimationEndHideListener(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    /**
     * 设置菜单隐藏.
     * 
     * {@inheritDoc}
     *
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so the grid keeps its layout space after the animation.
        owner.menuGridView.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
