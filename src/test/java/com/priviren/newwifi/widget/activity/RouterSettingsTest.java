package com.priviren.newwifi.widget.activity;

import static com.priviren.newwifi.host.Waits.untilClockRuns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.priviren.newwifi.R;
import com.priviren.newwifi.host.AppThreadCrashes;
import com.priviren.newwifi.host.StartApp;
import com.priviren.newwifi.speedlimit.SpeedLevel;
import com.priviren.newwifi.thirdparty.wheelview.WheelView;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.correspondence.RouterStandIn;
import com.priviren.xcloud.d.router.model.ConnectFrequency;
import com.priviren.xcloud.d.router.model.RouterConnectDeviceNew;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.router.wifi.RouterWifiSwitchTime;
import com.priviren.xcloud.router.xunlei.RouterXunLeiRemoteInfo;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.status.RegisterResult;
import com.priviren.xcloud.transfer.AppManager;
import com.priviren.xcloud.transfer.CloudCommandClient;
import com.priviren.xcloud.transfer.OnlineDeviceManager;
import com.priviren.xcloud.transfer.RouterApi;
import com.priviren.xcloud.transfer.WifiOnTimeManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The router settings screens, run as the app runs them against the router stand-in: each is
 * launched with the extras its callers pass, after the app has logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterSettingsTest {
    @Rule
    public AppThreadCrashes crashes = new AppThreadCrashes();

    private static final String USER = "ann@example.com";

    /**
     * A new folder for each test, so the router disk's contents do not carry over from one test to
     * the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void logIn() throws Exception {
        System.setProperty("router.disk", tmp.newFolder("router-disk").getPath());
        app = RuntimeEnvironment.getApplication();
        // Robolectric's declareActionUnbindable makes bindService with this action return false,
        // so a screen that binds to it sees the bind fail.
        shadowOf(app).declareActionUnbindable("com.cyvolio.downloadplatforms.client");
        // Registration has to succeed first; connectToDevice must then report
        // SUCCESS_AND_CONNECTED, or every test would start without a connected device.
        assertEquals(RegisterResult.REGISTER_USER_SUCCESS, CloudConnectionHelper.registerAccount(USER, "secret"));
        assertEquals(LoginResult.SUCCESS_AND_CONNECTED, CloudConnectionHelper.connectToDevice(app, null, USER, "secret"));
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks that setup posted to the main looper, so the screen that is returned has
        // already handled them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        // Each call takes the next started intent off the queue. It fails when the screen started
        // nothing, and when the intent names a different class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Hands the picked result back to the screen that asked for it. */
    private static void returnResult(Activity to, Intent request, Activity picker) {
        // A real result is delivered only after the picker finishes. Its code and data are passed
        // on unchanged, and idling runs whatever the receiver posts as it handles them.
        assertTrue(picker.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wheel shows the item; the release of a touch makes it the picked one. */
    private static void turnTo(WheelView wheel, int item) {
        // setCurrentItem only moves the wheel; the down and then up touch at the same point, 10 ms
        // apart, is what makes the item the picked one.
        wheel.setCurrentItem(item);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static Map standInState(String name) throws Exception {
        // getDeclaredField reaches a private field; because get(null) is used, the field must be
        // static or this throws.
        Field field = RouterStandIn.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Map) field.get(null);
    }

    @Test
    public void changesTheWifiPasswordOfTheChosenBand() throws Exception {
        RouterChangeWifiPWActivity screen = launch(RouterChangeWifiPWActivity.class,
                new Intent(app, RouterChangeWifiPWActivity.class));
        // The hint switches to the 5G text, which shows that the band choice took effect.
        screen.findViewById(R.id.new_wifi_5G_radio_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wifi_password_hint_5g), screen.passwordEdit.getHint().toString());

        // Too short: refused before anything reaches the router.
        screen.passwordEdit.setText(" abc1234 ");
        // No progress dialog is created, which shows the save stopped before any request was sent.
        screen.findViewById(R.id.save_button).performClick();
        assertNull(screen.progressDialog);

        screen.passwordEdit.setText("newpass123");
        screen.findViewById(R.id.save_button).performClick();
        // The hint view shows once the router has answered; by then the password box has been
        // cleared.
        untilClockRuns(() -> screen.hintView.getVisibility() == View.VISIBLE);
        assertEquals("", screen.passwordEdit.getText().toString());
        assertEquals("newpass123", standInState("wifiPasswords").get(ConnectFrequency.TYPE_5G.getValue()));
    }

    @Test
    public void checksTheRouterManagerPasswordThenOpensRegistration() throws Exception {
        // The phone is on the router's wifi; the welcome screen passes the cloud router that the
        // LAN hunt found there.
        StartApp.joinRoutersWifi(app);
        // The LAN scan's result is read at once, so the scan has to wait until AppState sees wifi.
        untilClockRuns(() -> AppState.getInstance().getNetworkType() == NetworkType.NETWORK_TYPE_WIFI);
        // The first device the scan returns is passed as the xRouter extra.
        Device router = (Device) OnlineDeviceManager.getInstance().scanLanDevices(app, false, null).get(0);
        RouterManagerPWActivity screen = launch(RouterManagerPWActivity.class,
                new Intent(app, RouterManagerPWActivity.class).putExtra("xRouter", router));

        screen.passwordInput.setText("wrong");
        screen.confirmButton.performClick();
        // A wrong password only closes the progress dialog: nothing is started and the screen
        // stays open.
        untilClockRuns(() -> !screen.progressDialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        screen.passwordInput.setText("admin");
        screen.confirmButton.performClick();
        // The right password finishes the screen, and the next screen started is registration,
        // with the router's IP as xRouterIp.
        untilClockRuns(() -> screen.isFinishing());
        Intent next = nextStarted(screen, RegisterActivity.class);
        assertEquals(router.getIp(), next.getStringExtra("xRouterIp"));
    }

    @Test
    public void ratesTheMeasuredSpeed() throws Exception {
        // The speed tab passes the peak rate it measured.
        RouterCheckRateActivity screen = launch(RouterCheckRateActivity.class,
                new Intent(app, RouterCheckRateActivity.class).putExtra("rateResult", 300 * 1024));
        assertEquals(app.getString(R.string.router_operation_check_rate_normal),
                ((android.widget.TextView) screen.findViewById(R.id.net_rate_title)).getText().toString());

        screen.findViewById(R.id.rate_start_test_layout).performClick();
        // The check is over when the time text shows the finished tip built from checkResultText.
        untilClockRuns(() -> screen.checkTimeText.getText().toString().equals(
                app.getString(R.string.router_check_tips_finished, screen.checkResultText)));
    }

    @Test
    public void testsTheDownloadRateOfTheRouter() throws Exception {
        // Set before the main screen opens; the rate measured below must equal this value.
        System.setProperty("router.downloadRate", "1500000");
        // From the status tab, which the main screen opens on.
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.download_rate_check).performClick();
        RouterCheckDownloadRateActivity screen = launch(RouterCheckDownloadRateActivity.class,
                nextStarted(main, RouterCheckDownloadRateActivity.class));
        // Requires finished and not running, so a measurement that never started does not pass.
        untilClockRuns(() -> screen.finished && !screen.running);
        assertEquals(1500000, screen.resultCallback.rate);
        // The average is shown as formatSize with no decimals, followed by "/S".
        assertEquals(FileUtils.formatSize(1500000, 0) + "/S", screen.averageRateText.getText().toString());
        assertEquals(View.VISIBLE, screen.maxRateText.getVisibility());
    }

    @Test
    public void setsTheWifiOnTimeAndSwitchesTheTimerOn() throws Exception {
        // The plugin page opens the timer with its plugin id.
        WifiTimeSwitchActivity screen = launch(WifiTimeSwitchActivity.class,
                new Intent(app, WifiTimeSwitchActivity.class).putExtra("pluginId", 1252));
        untilClockRuns(() -> screen.loaded);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has been saved yet, so the start time shows 00:00, and that is the value passed
        // to the chooser as its time extra.
        assertEquals("00:00", screen.startTimeView.getText().toString());

        screen.startTimeView.performClick();
        Intent pick = nextStarted(screen, TimeChooseActivity.class);
        assertEquals("00:00", pick.getStringExtra("time"));
        TimeChooseActivity chooser = launch(TimeChooseActivity.class, pick);
        // The hour wheel goes to item 7 and the minutes stay at 0, which gives 07:00.
        turnTo((WheelView) chooser.findViewById(R.id.hour), 7);
        chooser.findViewById(R.id.time_set_confirm).performClick();
        returnResult(screen, pick, chooser);
        assertEquals("07:00", screen.startTimeView.getText().toString());
        // A changed time enables save.
        assertTrue(screen.saveButton.isEnabled());

        screen.saveButton.performClick();
        // savedStartTime only changes once the save has gone through; the loading dialog closing
        // shows the request has ended.
        untilClockRuns(() -> "07:00".equals(screen.savedStartTime) && !screen.loadingDialog.isShowing());
        RouterWifiSwitchTime onRouter = WifiOnTimeManager.getWifiOnTime(1252);
        assertEquals("07:00", onRouter.getStartTime());
        // Only the start time was changed; the router holds 23:59 as the end time.
        assertEquals("23:59", onRouter.getEndTime());

        screen.switchToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Outside the saved hours the app asks first.
        Dialog asked = ShadowDialog.getLatestDialog();
        // A confirm dialog is only clicked when one is showing with a positive button; either way
        // the toggle must end up checked.
        if (asked.isShowing() && asked.findViewById(R.id.positiveButton) != null) {
            asked.findViewById(R.id.positiveButton).performClick();
        }
        untilClockRuns(() -> screen.enabled && screen.switchToggle.isChecked());
        // The plugin's run status on the router must match the switched-on timer.
        assertTrue(AppManager.getRunStatus(1252).isStateMatched());
    }

    @Test
    public void listsConnectedDevicesAndShutsOneOut() throws Exception {
        MyDeviceManagementActivity screen = launch(MyDeviceManagementActivity.class,
                new Intent(app, MyDeviceManagementActivity.class));
        ListView list = screen.deviceList;
        // This phone, under the MAC that it gave the router at login, and the laptop on the LAN.
        untilClockRuns(() -> list.getCount() == 2 && list.getChildCount() == 2);
        View phone = list.getChildAt(0);
        // The phone's own row shows its status text and hides the toggle, so that row cannot be
        // shut out.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.item_member_status_text).getVisibility());
        assertEquals(View.INVISIBLE, phone.findViewById(R.id.item_member_status_toogle).getVisibility());
        RouterConnectDeviceNew laptop = (RouterConnectDeviceNew) list.getAdapter().getItem(1);
        ToggleButton toggle = (ToggleButton) list.getChildAt(1).findViewById(R.id.item_member_status_toogle);
        assertTrue(toggle.isChecked());

        // Unchecking asks for confirmation first; the positive button sends the change.
        toggle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        untilClockRuns(() -> laptop.getDisabledNet() && !toggle.isChecked());
        // The device list is read again from the router: index 1 must be the laptop, with its 2.4G
        // connection now disabled.
        RouterConnectDeviceNew onRouter = (RouterConnectDeviceNew) RouterApi.getInstance(app).getDeviceList().getDevices().get(1);
        assertEquals(laptop.getMac(), onRouter.getMac());
        assertTrue(onRouter.getDisabledConnectRouter24G());
    }

    @Test
    public void startsRemoteDownloadAndSetsItsSpeedLimit() throws Exception {
        // The plugin page opens remote download with its plugin id.
        XunLeiRemoteDownloadActivity screen = launch(XunLeiRemoteDownloadActivity.class,
                new Intent(app, XunLeiRemoteDownloadActivity.class).putExtra("pluginId", 2));
        // layoutActivate becomes visible once the screen has loaded plugin 2's state.
        untilClockRuns(() -> screen.layoutActivate.getVisibility() == View.VISIBLE);

        screen.enableToggle.performClick();
        untilClockRuns(() -> screen.layoutBind.getVisibility() == View.VISIBLE);
        assertTrue(screen.enableToggle.isChecked());
        // The code shown on the screen must match the one the router returns for plugin 2.
        RouterXunLeiRemoteInfo code = CloudCommandClient.getActCode(2);
        assertEquals(code.getActCode(), screen.urlText.getText().toString());

        screen.settingsView.performClick();
        Intent settings = nextStarted(screen, XunLeiRemoteSetActivity.class);
        assertEquals(2, settings.getIntExtra("pluginId", -1));
        XunLeiRemoteSetActivity set = launch(XunLeiRemoteSetActivity.class, settings);
        // editButton is enabled once the settings have loaded; the first press starts editing, so
        // the upload row then opens its list.
        untilClockRuns(() -> set.editButton.isEnabled());
        set.editButton.performClick();
        set.findViewById(R.id.remoteSet_set_upload).performClick();
        Intent pick = nextStarted(set, XunLeiRemoteSetListActivity.class);
        assertEquals("uploadSpeed", pick.getStringExtra("showList"));
        XunLeiRemoteSetListActivity levels = launch(XunLeiRemoteSetListActivity.class, pick);
        ListView options = (ListView) levels.findViewById(R.id.list);
        assertEquals(SpeedLevel.values().length, options.getCount());
        // The row is picked by position, using the level number of SPEED_LEVEL_512KB as the
        // position.
        options.performItemClick(null, SpeedLevel.SPEED_LEVEL_512KB.getLevel(), 0);
        returnResult(set, pick, levels);
        // The screen keeps the level's byte value, not the row position.
        assertEquals(SpeedLevel.SPEED_LEVEL_512KB.getBytes(), set.uploadSpeedLimit);
        // Each value in its own row.
        assertEquals("512KB/s", set.uploadSpeedText.getText().toString());
        // The download and bind rows keep their values, each in its own text view.
        assertEquals("No limit", set.downloadSpeedText.getText().toString());
        assertEquals("Not bound", set.bindStatusText.getText().toString());

        // The second press saves: the progress dialog shows at once, and the screen finishes when
        // the save is done.
        set.editButton.performClick();
        assertTrue(set.progressDialog.isShowing());
        untilClockRuns(() -> set.isFinishing() && !set.progressDialog.isShowing());
        RouterXunLeiRemoteInfo limit = CloudCommandClient.getSpeedLimit(2);
        // The router holds 512 for upload and -1 for the download limit that was left alone.
        assertEquals(512, limit.getUploadSpeedRate());
        assertEquals(-1, limit.getDownloadSpeedRate());
    }

    @Test
    public void remoteDownloadThatCannotStartSaysSo() throws Exception {
        // No plugin 99 is installed, so the router refuses to start it.
        XunLeiRemoteDownloadActivity screen = launch(XunLeiRemoteDownloadActivity.class,
                new Intent(app, XunLeiRemoteDownloadActivity.class).putExtra("pluginId", 99));
        untilClockRuns(() -> screen.layoutActivate.getVisibility() == View.VISIBLE);
        screen.enableToggle.performClick();
        // The failure shows in the app's own toast layout, so the text is read from tvToastMessage
        // in the toast's view.
        untilClockRuns(() -> ShadowToast.getLatestToast() != null && app.getString(R.string.xlremote_enable_fail).equals(
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage)).getText().toString()));
        // After the failure the toggle is back off.
        assertFalse(screen.enableToggle.isChecked());
    }

    @Test
    public void showsTheUnbindHelp() {
        MyDeviceManagementActivity devices = launch(MyDeviceManagementActivity.class,
                new Intent(app, MyDeviceManagementActivity.class));
        // The help link on the device screen opens the unbind description, whose title is checked
        // below.
        devices.findViewById(R.id.unbind_help).performClick();
        RouterUnBindDescActivity screen = launch(RouterUnBindDescActivity.class,
                nextStarted(devices, RouterUnBindDescActivity.class));
        assertEquals(app.getString(R.string.router_operation_unbind_help),
                ((android.widget.TextView) screen.findViewById(R.id.new_wifi_title)).getText().toString());
    }
}
