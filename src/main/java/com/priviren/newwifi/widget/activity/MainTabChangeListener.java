/*
 * Maps the checked button of the main tab RadioGroup to a MainActivity mode: status, file, app or
 * setting. Any other id changes nothing, because the switch has no default.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.RadioGroup;

import com.priviren.newwifi.R;

final class MainTabChangeListener implements RadioGroup.OnCheckedChangeListener {

	final MainActivity activity;

	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The case labels are R.id constants, which must be compile-time constants in this module
		// for the switch to compile.
		switch (checkedId) {
			case R.id.main_status_button:
				activity.setMode(MainMode.MODE_MAIN_STATUS);
				break;
			case R.id.main_file_button:
				activity.setMode(MainMode.MODE_MAIN_FILE);
				break;
			case R.id.main_app_button:
				activity.setMode(MainMode.MODE_MAIN_APP);
				break;
			case R.id.main_setting_button:
				activity.setMode(MainMode.MODE_MAIN_SETTING);
				break;
		}
	}
}
