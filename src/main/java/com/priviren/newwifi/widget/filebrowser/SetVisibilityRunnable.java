/*
 * Shows or hides the fragment's promoView by the flag given at construction; hiding uses
 * INVISIBLE, so the view keeps its layout space.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class SetVisibilityRunnable implements Runnable {
	final CloudHomeFragment owner;
	private final boolean visible;
	
	SetVisibilityRunnable(CloudHomeFragment owner, boolean visible) {
		this.owner = owner;
		this.visible = visible;
	}
	
	@Override
	public final void run() {
		if (this.visible) {
			this.owner.promoView.setVisibility(View.VISIBLE);
		} else {
			this.owner.promoView.setVisibility(View.INVISIBLE);
		}
	}
}
