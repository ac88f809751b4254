/*
 * Forwards a click on a row's action button to the adapter's item-click listener, with the row
 * position captured at bind time.
 */
package com.priviren.newwifi.widget.adapter;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	
	private final int position;

	ActionClickListener(AppListAdapter listener, int p) {
		adapter = listener;
		position = p;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onItemClick2(null, v, position);
		}
	}
}
