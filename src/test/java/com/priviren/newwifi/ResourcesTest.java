/*
 * Pins resource ids and one string value to fixed numbers, and checks that two R classes give the
 * same id for app_name. It also inflates a notification layout and finds a TextView in it by a
 * literal id.
 */
package com.priviren.newwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resources that aapt builds carry the values of the first commit's R files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void layoutInflatesAndStringsKeepTheirIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2131296258, R.string.app_name);
        // The R classes of both packages must expose the same id for app_name.
        assertEquals(R.string.app_name, com.priviren.xcloud.R.string.app_name);
        assertEquals("NewWifi", context.getString(R.string.app_name));
        View view = LayoutInflater.from(context).inflate(R.layout.update_app_notification_layout, null);
        assertEquals(0x7f03006f, R.layout.update_app_notification_layout);
        // The view is looked up by a literal id rather than through R, so the layout must keep
        // that exact id.
        assertNotNull((TextView) view.findViewById(0x7f06020e));
    }
}
