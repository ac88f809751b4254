package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Shows a short toast saying the chosen photos exceed the allowed length.
 */
final class PreviewToastTask implements Runnable {
	
	final PreviewChooseListActivity activity;
	
	PreviewToastTask(PreviewChooseListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ToastUtils.showResource(R.string.cloudfaker_photo_over_length, 0);
	}
}
