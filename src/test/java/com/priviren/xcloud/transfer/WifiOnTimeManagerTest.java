package com.priviren.xcloud.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.router.wifi.RouterWifiSwitchTime;
import com.priviren.xcloud.status.LoginResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Router commands against the router stand-in: an answer comes from what an earlier command set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiOnTimeManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Context context;

	@Before
	public void setUp() throws Exception {
		System.setProperty("router.disk", tmp.newFolder("router-disk").getPath());
		context = RuntimeEnvironment.getApplication();
		AppState.getInstance().setContext(context);
		// Without this, a connection left by an earlier test could let the unconnected test reach
		// the router.
		CloudConnectionHelper.disconnectFromDevice(context);
	}

	@Test
	public void wifiOnTimeReadsBackWhatWasSet() {
		CloudConnectionHelper.registerAccount("bob@example.com", "pw");
		assertEquals(LoginResult.SUCCESS_AND_CONNECTED,
				CloudConnectionHelper.connectToDevice(context, null, "bob@example.com", "pw"));

		assertTrue(WifiOnTimeManager.setWifiOnTime(1, "07:30", "22:15").getSuccess());
		// The read passes 2 where the set passed 1, and the test still expects the times that were
		// set.
		RouterWifiSwitchTime time = WifiOnTimeManager.getWifiOnTime(2);

		assertTrue(time.getSuccess());
		assertEquals("07:30", time.getStartTime());
		assertEquals("22:15", time.getEndTime());
	}

	@Test
	public void aCommandWithoutAConnectionCannotReachTheRouter() {
		// No connectToDevice here, so after setUp's disconnect the command has nothing to reach.
		RouterWifiSwitchTime time = WifiOnTimeManager.getWifiOnTime(1);

		assertFalse(time.getSuccess());
		assertEquals(ErrorCode.FAILED_CANT_CONNECT, time.getResponseType());
	}
}
