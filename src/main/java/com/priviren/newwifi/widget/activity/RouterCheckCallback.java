package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.Device;

/**
 * Receives the router found by the LAN lookup, or null when none matched.
 */
interface RouterCheckCallback {
	
	void onRouterChecked(Device router);
}
