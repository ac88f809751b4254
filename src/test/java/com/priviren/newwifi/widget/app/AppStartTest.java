/*
 * Robolectric tests of how the app comes up. The first test checks that the manifest's application
 * class is built and has initialised AppState, then that WelcomeActivity, with storage mounted,
 * starts NewWifiWelcomeActivity and finishes. The second test sets storage as removed and checks
 * that the splash shows a dialog, starts nothing and stays open.
 */
package com.priviren.newwifi.widget.app;

import static com.priviren.newwifi.host.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.priviren.newwifi.host.AppThreadCrashes;
import com.priviren.newwifi.widget.activity.NewWifiWelcomeActivity;
import com.priviren.newwifi.widget.activity.WelcomeActivity;
import com.priviren.xcloud.AppState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The app starts as the manifest says, and on a first start its splash leads to the welcome guide. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public AppThreadCrashes crashes = new AppThreadCrashes();

    @Test
    public void appStartsAndSplashLeadsToWelcomeGuide() throws Exception {
        // This class has no @Config application override, so Robolectric builds the application
        // the manifest names; the instanceof check shows which class that is.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NewWifiApplicationExp);
        // AppState is expected to be initialised by application startup, before any activity
        // exists.
        assertTrue(AppState.getInstance().isInitialized());
        assertNotNull(AppState.getInstance().getClientListener());

        // This is set before the activity is built so that the splash sees mounted storage and
        // moves on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash waits a second on a Timer thread, then posts its move to the UI thread.
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the intent out. getNextStartedActivity
        // removes the entry it returns, so the non-null value must be kept here rather than
        // fetched again.
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(NewWifiWelcomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutStorageCardSplashOnlyWarns() throws Exception {
        // With removed storage the splash takes its warning path instead of moving on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Clearing here means only services this splash starts can make the null check below fail.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Sleeping past the one-second timer and then idling the main looper runs anything the
        // splash posted. The null checks then show that nothing was started, not just that nothing
        // was started yet.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(splash.isFinishing());
    }
}
