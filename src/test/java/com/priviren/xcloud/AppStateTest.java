/*
 * Tests AppState, the process-wide holder of connection, device, user and setting state. Before
 * each test the singleton is reset through reflection, so state from earlier tests can't leak in.
 * The first two tests record every listener callback into one list and compare the whole sequence
 * at the end. That shows both which changes notify and which are ignored. The third test saves the
 * state to a Bundle, clears it, restores it, and checks the service start that the connected
 * restore causes.
 */
package com.priviren.xcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.priviren.xcloud.callback.ClearListener;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.ScanListener;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.AuthType;
import com.priviren.xcloud.data.ConnectionState;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceState;
import com.priviren.xcloud.data.DeviceStatus;
import com.priviren.xcloud.data.DeviceType;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.status.DiskStatus;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The process-wide state: connection changes reaching listeners, and a Bundle round trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppStateTest {

    private AppState state;

    @Before
    public void freshState() throws Exception {
        // Setting the private static "instance" field to null makes the next getInstance() build a
        // new AppState. This depends on the field keeping that exact name.
        Field instance = AppState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        state = AppState.getInstance();
        state.setContext(RuntimeEnvironment.getApplication());
    }

    private static Device router(String key) {
        // Only the key varies. The name is derived from it, and the address, port, status and type
        // are fixed.
        return new Device("router-" + key, "127.0.0.1", 8080, DeviceStatus.ONLINE, key, DeviceType.ROUTER);
    }

    private static DeviceState disk(DiskStatus status) {
        DeviceState s = new DeviceState();
        s.setDiskStatus(status);
        return s;
    }

    @Test
    public void deviceChangesReachTheListeners() {
        final List<String> heard = new ArrayList<String>();
        // The static addDeviceStateListener receives the connect and dismiss callbacks. The
        // instance-level ClearListener receives "state" when the device state really changes.
        AppState.addDeviceStateListener(new DeviceStateListener() {
            @Override
            public void onDeviceState(Device device, boolean reconnect) {
                heard.add("connected " + device.getKey());
            }

            @Override
            public void onDismiss() {
                heard.add("dismissed");
            }
        });
        state.addDeviceListener(new ClearListener() {
            @Override
            public void onClear() {
                heard.add("state");
            }
        });

        Device a = router("a");
        a.setDeviceState(disk(DiskStatus.STATUS_NORMAL));
        // This first connection produces "connected a".
        state.updateConnection(true, a, AuthType.TYPE_AUTHENTICATION);
        assertTrue(AppState.isDeviceConnected());
        assertSame(a, AppState.getCurrentDevice());
        assertEquals(ConnectionState.CONNECTED, a.getConnectionState());

        // The same device, permission and slot again is no change.
        state.updateConnection(true, a, AuthType.TYPE_AUTHENTICATION);
        // An equal state is no change either; a different one is.
        state.setDeviceState(disk(DiskStatus.STATUS_NORMAL));
        // This call produces the single "state" entry in the expected list.
        state.setDeviceState(disk(DiskStatus.STATUS_NO_SPACE));
        assertEquals(DiskStatus.STATUS_NO_SPACE, a.getDiskInfo().getStatus());

        // Switching devices demotes the old one; the new one keeps the last known state.
        Device b = router("b");
        // This produces "connected b" but no "state" entry, because b takes over the same state
        // object that a had.
        state.updateConnection(true, b, AuthType.TYPE_NOT_AUTHENTICATION);
        assertSame(a, state.getPreConnectedDevice());
        assertEquals(ConnectionState.DISCONNECT, a.getConnectionState());
        // The demoted device's mount status goes back to initial checking, and its permission
        // moves to the "pre" slot.
        assertEquals(MountStatus.STATUS_INIT_AND_CHECKING, a.getMountStatus());
        assertEquals(AuthType.TYPE_AUTHENTICATION, state.getPreDevicePermission());
        assertSame(a.getDeviceState(), b.getDeviceState());

        // Going from connected to disconnected produces the only "dismissed" entry, and b becomes
        // the previous device.
        state.updateConnection(false, null, null);
        assertFalse(state.isConnected());
        assertNull(state.getCurConnectedDevice());
        assertSame(b, state.getPreConnectedDevice());
        // Disconnected to disconnected tells nobody.
        state.updateConnection(false, null, null);

        // The four entries in order show what the repeated or equal calls added: nothing.
        List<String> expected = new ArrayList<String>();
        expected.add("connected a");
        expected.add("state");
        expected.add("connected b");
        expected.add("dismissed");
        assertEquals(expected, heard);
    }

    @Test
    public void signInAndSignOutReachTheUserListeners() {
        final List<String> heard = new ArrayList<String>();
        // A ScanListener serves as the user listener; the test reads onScanStart as sign-in and
        // onScanEnd as sign-out.
        state.addUserListener(new ScanListener() {
            @Override
            public void onScanStart() {
                heard.add("login");
            }

            @Override
            public void onScanEnd() {
                heard.add("logout");
            }
        });
        Account guest = new Account(1, "guest", "");
        guest.setGuest(true);
        state.setUser(guest);
        Account alice = new Account(7, "alice", "secret");
        state.setUser(alice);
        // The same user again is no change; gaining VIP counts as a login.
        state.setUser(new Account(7, "alice", "secret"));
        Account vip = new Account(7, "alice", "secret");
        vip.setVip(true);
        state.setUser(vip);
        // Trace: six setUser calls give four entries. The first guest adds nothing, alice and the
        // VIP copy add the two logins, and the later guest and null each add a logout.
        state.setUser(guest);
        state.setUser(null);

        List<String> expected = new ArrayList<String>();
        expected.add("login");
        expected.add("login");
        expected.add("logout");
        expected.add("logout");
        assertEquals(expected, heard);
        assertTrue(state.isUnlogin());
    }

    @Test
    public void stateSurvivesABundleAndAConnectedRestoreRestartsTheService() {
        Setting setting = new Setting();
        setting.setAccountId(7);
        setting.setAutoUpload(true);
        state.setSetting(setting);
        Account user = new Account(7, "alice", "secret");
        user.setVip(true);
        state.setUser(user);
        Device a = router("a");
        state.updateConnection(true, a, AuthType.TYPE_AUTHENTICATION);
        state.setLastClearGarbageTime(1234L);
        Bundle out = new Bundle();
        // saveState is called while connected, signed in and holding a setting, so all of that
        // must be in the bundle.
        state.saveState(out);

        // Another process: the state starts empty and is rebuilt from the bundle.
        state.updateConnection(false, null, null);
        state.setLastClearGarbageTime(0L);
        // Every value asserted below was cleared or changed after the save, so it can only come
        // from the bundle.
        state.restoreState(out);

        assertTrue(state.isConnected());
        assertEquals("a", state.getCurConnectedDevice().getKey());
        assertEquals(AuthType.TYPE_AUTHENTICATION, state.getCurDevicePermission());
        assertEquals("alice", state.getUser().getName());
        assertTrue(state.isLogin());
        assertTrue(state.isAutoUpload());
        // The setting handed out is a copy; editing it leaves the held one as it was.
        state.getSetting().setAutoUpload(false);
        assertTrue(state.isAutoUpload());
        // The value was set to 0 before the restore, so 1234 shows the bundle's value won.
        assertEquals(1234L, state.getLastClearGarbageTime());

        Application app = RuntimeEnvironment.getApplication();
        // Restoring into a connected state starts NetTransmissionService; the test pins the action
        // to "5" without further meaning.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(NetTransmissionService.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getAction());
    }
}
