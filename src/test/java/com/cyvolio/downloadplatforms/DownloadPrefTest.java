/*
 * Checks the certification preference store. Updating the jar version before anything is saved
 * does not create a certification. After a save, the same update replaces only the version, and a
 * fresh instance reads back every other field as written. Clearing then leaves nothing to read.
 */
package com.cyvolio.downloadplatforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;


import com.cyvolio.downloadplatforms.entity.CertificationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadPrefTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsSavedCertificationAndReplacesOnlySavedJarVersion() {
        DownloadPref pref = new DownloadPref(context);
        // No certification has been saved yet, so the only check here is that no certification id
        // exists after the update.
        pref.updateJarVersion("2.0");
        assertFalse(pref.certificationIdExists());

        CertificationInfo info = new CertificationInfo();
        info.setCertificationId("code-1");
        info.setPackageName("com.example.app");
        info.setAppName("App");
        info.setJarVersion("1.0");
        info.setPermissions(6L);
        info.setUpdateTime(1234L);
        pref.saveCertificationInfo(info);
        pref.updateJarVersion("2.0");

        // The values are read through a new instance, so the checks do not rest on the object that
        // wrote them.
        CertificationInfo read = new DownloadPref(context).getCertificationInfo();
        assertEquals("code-1", read.getCertificationId());
        assertEquals("com.example.app", read.getPackageName());
        assertEquals("App", read.getAppName());
        // The saved version was 1.0; the later update to 2.0 is what comes back.
        assertEquals("2.0", read.getJarVersion());
        assertEquals(6L, read.getPermissions());
        assertEquals(1234L, read.getUpdateTime());

        pref.clearCertificationInfo();
        // After clearing, the getter returns null rather than an empty object.
        assertNull(pref.getCertificationInfo());
    }
}
