package com.priviren.xcloud.thirdparty.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.priviren.xcloud.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * As the app sets it up (Thunder for http downloads enabled): the manager binds the SDK's service,
 * and no download is accepted before the (licence-checked) service reports init success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    @Test
    public void bindsTheServiceAndRefusesDownloadsBeforeInit() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.getInstance().enableThunderInHttp();
        DownloadManager manager = DownloadManager.getInstance();

        manager.bindService(app);

        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertFalse(manager.startDownload("http://127.0.0.1/a.bin", app.getCacheDir() + "/dl/a.bin", null));
    }
}
