package com.umeng.a;

import static org.junit.Assert.assertEquals;

import com.priviren.newwifi.widget.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsChannelTest {

    @Test
    public void startSendsTheAppsChannelToAnalytics() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        // The manifest's CHANNEL_ID "default" names no known channel, so the app's default channel
        // is what analytics reports, not the SDK's own manifest lookup.
        assertEquals("xCloud", a_2.b(activity));
    }
}
