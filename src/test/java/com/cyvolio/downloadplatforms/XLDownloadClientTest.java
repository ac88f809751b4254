/*
 * Tests the download client's licence check when verification fails. Init returns 0 at once, and
 * the listener reports the outcome later. The test waits for that report, then checks the
 * verification state, that task creation is refused and that nothing was stored as licensed.
 */
package com.cyvolio.downloadplatforms;

import static com.priviren.newwifi.host.Waits.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;


import com.cyvolio.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.cyvolio.downloadplatforms.entity.DownloadParam;
import com.cyvolio.downloadplatforms.misc.DownloadConstant;

import com.priviren.newwifi.host.AppThreadCrashes;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The licence code is checked against the verification server, which refuses or cannot be
 * reached here: init reports failure and no downloader is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XLDownloadClientTest {
    /**
     * An uncaught exception in a thread started during this test fails the test. Without this
     * rule, the crash handler would end the JVM.
     */
    @Rule
    public AppThreadCrashes crashes = new AppThreadCrashes();


    /**
     * The listener writes this field and until polls it; it stays null until onDownloadServiceInit
     * runs.
     */
    private int[] initResult;

    @Test
    public void refusedVerificationReportsInitFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XLDownloadClient client = new XLDownloadClient(context);
        client.setDownloadServiceConnListener(new OnDownloadServiceConnListener() {
            @Override
            public void onDownloadServiceInit(int state, int errorCode) {
                initResult = new int[] {state, errorCode};
            }

            @Override
            public void onDownloadServiceUninit(int state, int errorCode) {
            }
        });

        // 0: the online verification has started
        assertEquals(0, client.initDownloadService("unregistered-licence", context.getPackageName(), "Router"));
        // Blocks until the listener has stored a result, so the assertions below see the outcome
        // of verification rather than an unset field.
        until(() -> initResult != null);

        // The state and error code pair the test expects from a refused check.
        assertArrayEquals(new int[] {-1, 1}, initResult);
        assertEquals(DownloadConstant.DownloadServiceVerificationStatus.FAILED,
                client.getDownloadServiceVerificationState());
        // no downloader: task calls answer 5 (not initialised); nothing was cached as licensed
        assertEquals(5, client.createDownloadTask(new DownloadParam(0, "a.bin", "/tmp", "http://127.0.0.1/a.bin"), 1));
        // A fresh preference store confirms that no certification id was saved for the refused
        // licence.
        assertFalse(new DownloadPref(context).certificationIdExists());
    }
}
