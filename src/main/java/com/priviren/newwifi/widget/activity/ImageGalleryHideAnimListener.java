/*
 * Sets the gallery's top bar to GONE when its animation ends, because the animation by itself does
 * not change the view's visibility; start and repeat are ignored.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.view.animation.Animation;

final class ImageGalleryHideAnimListener implements Animation.AnimationListener {
	final ImageGalleryActivity activity;

	ImageGalleryHideAnimListener(ImageGalleryActivity activity) {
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
