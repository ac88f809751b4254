/*
 * Shows the about screen: it sets the shared title bar text and fills a text view with the app
 * version name after "v ", so a version name of 2.1 shows as "v 2.1".
 */
package com.priviren.newwifi.widget.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.priviren.xcloud.R;
import com.priviren.xcloud.image.AppVersion;

/**
 * 关于NewWifi
 */
public class AboutNewWifiActivity extends BaseNewWiFiActivity {
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, because the base class looks up titleText
        // in it. Without that order, titleText would be null on the next line.
        setContentView(R.layout.activity_about_new_wifi);
        super.onCreate(savedInstanceState);
        // 关于NewWifi
        titleText.setText(getString(R.string.settings_about_newwifi));
        versionText = (TextView) findViewById(R.id.version_text);
        //版本号
        String versionInfo = "v " + AppVersion.getVersionName(this);
        versionText.setText(versionInfo);
    }
}
