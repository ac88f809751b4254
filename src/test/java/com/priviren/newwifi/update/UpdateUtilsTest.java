package com.priviren.newwifi.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.priviren.standin.VendorWebServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The update check reads the vendor's update page (the web stand-in) and compares versions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private VendorWebServer web;

    @Before
    public void startWeb() throws Exception {
        // Port 0 leaves the choice of port to the server, and the folder is new for each test, so
        // no page outlives its test.
        web = VendorWebServer.start(folder.getRoot(), 0);
        web.useAsProxy();
        // Installed version 1.0.0.0 (version code 10000).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 10000;
    }

    @After
    public void stopWeb() {
        web.stop();
        // Clearing the proxy properties keeps later tests in this JVM from sending plain HTTP to a
        // port that is no longer served.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void serve(String version, String down) throws Exception {
        // The file's path under the served root is the host name followed by the page's path,
        // under the same host that the download links below name.
        File page = new File(folder.getRoot(), "update.vendor.example/app/update-nw_a.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), ("{\"data\":{\"version\":\"" + version + "\",\"text\":\"Faster\",\"down\":\"" + down + "\"}}").getBytes("UTF-8"));
    }

    @Test
    public void newerVersionWithDownloadNeedsUpdate() throws Exception {
        serve("99.1", "http://update.vendor.example/app/newifi.apk");
        assertEquals(UpdateStatus.NEED_UPDATE_STATUS, UpdateUtils.checkUpdateStatus(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void newerVersionWithoutUsableDownloadIsLatest() throws Exception {
        // A download that is not a full http URL leaves the status at latest, even though 99.1 is
        // newer than 1.0.0.0.
        serve("99.1", "newifi.apk");
        assertEquals(UpdateStatus.IS_LATEST_STATUS, UpdateUtils.checkUpdateStatus(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aVersionOfOneOrTwoDigitsIsReadAsAMajorVersion() throws Exception {
        serve("2", "http://update.vendor.example/app/newifi.apk");
        assertEquals(UpdateStatus.NEED_UPDATE_STATUS, UpdateUtils.checkUpdateStatus(RuntimeEnvironment.getApplication()));
    }
}
