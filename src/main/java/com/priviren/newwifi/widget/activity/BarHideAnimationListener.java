/*
 * Removes the preview screen's bottom bar from layout once its hide animation has played.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/* 附加栏的动画接口方法实现 */
final class BarHideAnimationListener implements AnimationListener {

	final RemoteFilePreviewActivity activity;

	BarHideAnimationListener(RemoteFilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE is set only at the end so the bar stays on screen while it animates; GONE also
		// frees its layout space, unlike INVISIBLE.
		activity.bottomBar.setVisibility(View.GONE);
	}
}
