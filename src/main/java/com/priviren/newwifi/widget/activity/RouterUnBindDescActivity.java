/*
 * Static help screen that inflates the unbind description layout and sets the inherited title text
 * to the unbind help string.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;

import android.os.Bundle;

public class RouterUnBindDescActivity extends BaseNewWiFiActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.router_unbind_desc);
        super.onCreate(savedInstanceState);
        titleText.setText(getString(R.string.router_operation_unbind_help));
    }
}
