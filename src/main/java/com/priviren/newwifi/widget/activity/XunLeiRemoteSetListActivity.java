/*
 * The showList extra picks which setting to list. For the task count, each Tier becomes a
 * SpeedRule named by its value. For either speed limit, each SpeedLevel becomes a SpeedRule named
 * from the remote_set_speed_level array. A click returns the choice with RESULT_OK and finishes.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.speedlimit.SpeedLevel;
import com.priviren.newwifi.speedlimit.SpeedRule;
import com.priviren.newwifi.speedlimit.Tier;
import com.priviren.newwifi.widget.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the options of one remote xunlei downloader setting (upload speed
 * limit, download speed limit or concurrent task number) and returns the
 * picked one to the caller.
 */
public class XunLeiRemoteSetListActivity extends BaseNewWiFiActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Stays null when showList matches none of the three known values.
	 */
	private SpeedLimitType speedType = null;

	private TextAdapter optionAdapter;

	private ListView optionListView;

	/**
	 * Sets the title for the chosen type, records it in speedType, and attaches a new empty
	 * TextAdapter whose clicks go to onItemClick. onCreate fills in the data afterwards.
	 */
	private void initList(SpeedLimitType speedEnum) {
		if (speedEnum == SpeedLimitType.UPLOAD_SPEED) {
			titleText.setText(getString(R.string.up_speed_limit_title));
		} else if (speedEnum == SpeedLimitType.DOWNLOAD_SPEED) {
			titleText.setText(getString(R.string.download_speed_limit_title));
		} else {
			titleText.setText(getString(R.string.processing_set_title));
		}
		speedType = speedEnum;

		optionListView = (ListView) findViewById(R.id.list);
		optionAdapter = new TextAdapter(this);
		optionListView.setAdapter(optionAdapter);
		optionListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xunlei_remote_set_list);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (null == intent) {
			this.finish();
		}

		// The showList values come from XunLeiRemoteSetActivity.onClick: "uploadSpeed",
		// "downloadSpeed" or "threadNum".
		String type = getIntent().getStringExtra("showList");
		if ("uploadSpeed".equals(type)) {
			initList(SpeedLimitType.UPLOAD_SPEED);
		} else if ("downloadSpeed".equals(type)) {
			initList(SpeedLimitType.DOWNLOAD_SPEED);
		} else if ("threadNum".equals(type)) {
			initList(SpeedLimitType.THREAD_NUM);
		}

		List<SpeedRule> data;
		if (speedType == SpeedLimitType.THREAD_NUM) {
			data = new ArrayList<SpeedRule>();
			// The rule's name is the tier value as text, so a tier of 5 is listed as "5".
			for (Tier tier : (List<Tier>) SpeedRule.listTiers()) {
				SpeedRule rule = new SpeedRule();
				rule.setName(String.valueOf(tier.getValue()));
				rule.setTier(tier.getValue());
				data.add(rule);
			}
			optionAdapter.updateData(data);
		} else {
			// Upload and download use the same levels and names; the caller tells them apart by
			// its request code.
			List<SpeedLevel> levels = SpeedLevel.toList();
			data = new ArrayList<SpeedRule>();
			String[] names = getResources().getStringArray(
					R.array.remote_set_speed_level);
			for (SpeedLevel level : levels) {
				// names is indexed by level.getLevel(), so every level number must be a valid
				// index into remote_set_speed_level; level 0 takes the first name.
				String name = names[level.getLevel()];
				SpeedRule rule = new SpeedRule();
				rule.setName(name);
				rule.setSpeedLevel(level);
				data.add(rule);
			}
			optionAdapter.updateData(data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SpeedRule rule = (SpeedRule) optionAdapter.getItem(position);
		// The result keys match what XunLeiRemoteSetActivity.onActivityResult reads: dataType
		// selects the case, and "data" carries the tier or the SpeedLevel.
		if (speedType == SpeedLimitType.THREAD_NUM) {
			Intent intent = new Intent();
			intent.putExtra("dataType", "threadNum");
			intent.putExtra("data", rule.getTier());
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("dataType", "speedLevel");
			intent.putExtra("data", rule.getSpeedLevel());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
