/*
 * Checks that creating the download service without the API key in the manifest throws a
 * RuntimeException whose message names that key. It also checks that no receiver for connectivity
 * changes was left registered on the application.
 */
package com.cyvolio.downloadplatforms;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The manifest carries no xunlei_api_key, so the download service refuses to start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XLDownloadServiceTest {

    @Test
    public void startWithoutApiKeyThrowsBeforeAnythingIsRegistered() {
        try {
            Robolectric.buildService(XLDownloadService.class).create();
            fail("the download service started without xunlei_api_key");
        } catch (RuntimeException e) {
            // The message also serves as the assertion text, so a mismatching message appears in
            // the failure report.
            assertTrue(e.getMessage(), e.getMessage().contains("xunlei_api_key"));
        }
        Application app = RuntimeEnvironment.getApplication();
        // Checked after the exception: startup must throw before it registers any
        // CONNECTIVITY_ACTION receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }
}
