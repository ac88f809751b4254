/*
 * Sets the gallery's bottom bar to GONE once its animation ends, because a view animation alone
 * leaves the view's visibility unchanged; start and repeat do nothing.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.view.animation.Animation;

final class ImageGalleryFadeOutListener implements Animation.AnimationListener {
	final ImageGalleryActivity activity;

	ImageGalleryFadeOutListener(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBar.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
