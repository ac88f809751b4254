package com.priviren.newwifi.widget.activity;

import android.widget.RadioGroup;

import com.priviren.newwifi.R;

/**
 * Maps each bottom tab to a MainActivity mode.
 */
final class MainTabChangeListener implements RadioGroup.OnCheckedChangeListener {

	final MainActivity activity;

	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids leave the current mode unchanged.
		switch (checkedId) {
			case R.id.maintab_tab_status:
				activity.setMode(MainMode.MODE_MAIN_STATUS);
				break;
			case R.id.maintab_tab_file:
				activity.setMode(MainMode.MODE_MAIN_FILE);
				break;
			case R.id.maintab_tab_app:
				activity.setMode(MainMode.MODE_MAIN_APP);
				break;
			case R.id.maintab_tab_setting:
				activity.setMode(MainMode.MODE_MAIN_SETTING);
				break;
		}
	}
}
