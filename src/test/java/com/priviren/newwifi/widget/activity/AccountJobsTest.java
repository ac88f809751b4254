package com.priviren.newwifi.widget.activity;

import static com.priviren.newwifi.host.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.host.AppThreadCrashes;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.image.NetworkUtil;
import com.priviren.xcloud.image.PasswordCipher;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.status.RegisterResult;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Guide, welcome, login, registration, password retrieval, account set-up and the device list,
 * run from the app against the router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public AppThreadCrashes crashes = new AppThreadCrashes();

    /**
     * USER is both the account registered directly and the name the screens are expected to carry.
     * The screens take the plain password, while direct helper calls take the already hashed SENT.
     */
    private static final String USER = "ann@example.com";
    /** The password as the app sends it: hashed, without the cipher's marker. */
    private static final String SENT = PasswordCipher.stripMarker(PasswordCipher.encrypt("secret"));

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        File disk = tmp.newFolder("router-disk");
        System.setProperty("router.disk", disk.getPath());
        // A router recent enough for the app to set it up.
        System.setProperty("router.version", "510");
        // A router fresh from the factory: no account bound to it yet.
        ReflectionHelpers.setStaticField(Class.forName("com.priviren.xcloud.correspondence.RouterStandIn"),
                "boundAccount", null);
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Ending any connection left in the app's state starts each test disconnected, whatever
        // ran before it in this JVM.
        CloudConnectionHelper.disconnectFromDevice(app);
    }

    /** The phone is on the router's wifi: wifi is the network, the router (stand-in) its gateway. */
    private void onRoutersWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Unlike StartApp.joinRoutersWifi, no mobile network is registered at all and no
        // connectivity broadcast is sent; the network type is pushed into AppState below instead.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        DhcpInfo dhcp = new DhcpInfo();
        // Android keeps the first octet in the low byte, so the bytes 0x7f, 0x00, 0x00, 0x01 read
        // from low to high give 127.0.0.1.
        dhcp.gateway = 0x0100007f; // 127.0.0.1, as Android packs it
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // What the app reads at its start and on each connectivity change.
        AppState.getInstance().setNetworkType(NetworkUtil.getNetworkType(app));
    }

    private void register() {
        assertEquals(RegisterResult.REGISTER_USER_SUCCESS, CloudConnectionHelper.registerAccount(USER, SENT));
    }

    /** The next activity the app starts (waiting for it at most 60 s). */
    private Intent next() throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it pops. Once it is set, the first
        // operand stops further pops, so a second started activity stays queued for the next call.
        until(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertStarts(Class<? extends Activity> type, Intent intent) {
        // Only the target class is compared; each test checks the extras where they matter.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** The text of the latest toast (the app shows its toasts in a layout of its own). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's toast layout carries its text in tvToastMessage. When there is no toast, or
        // the toast lacks that view, the text that ShadowToast recorded is used instead.
        TextView text = toast == null || toast.getView() == null ? null
                : (TextView) toast.getView().findViewById(R.id.tvToastMessage);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, and the idle then runs what
        // those steps posted to the main looper, so views and handlers are ready before the test
        // clicks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutWifiTheWelcomeShowsTheGuideThatClosesOnItsLastPage() throws Exception {
        // There is no onRoutersWifi call here: with no network set up, the welcome's check sends
        // the user to the guide.
        NewWifiWelcomeActivity welcome = launch(NewWifiWelcomeActivity.class, new Intent());
        welcome.findViewById(R.id.btn_check_network).performClick();
        Intent guideIntent = next();
        assertStarts(GuideActivity.class, guideIntent);

        GuideActivity guide = launch(GuideActivity.class, guideIntent);
        // Each button moves on to the next guide page, and the third, on the last page, finishes
        // the activity.
        guide.findViewById(R.id.btn_enter_xcloud_first).performClick();
        guide.findViewById(R.id.btn_enter_xcloud_second).performClick();
        guide.findViewById(R.id.btn_enter_xcloud_third).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void onTheRoutersWifiTheWelcomeFindsTheRouterAndLeadsToRegistration() throws Exception {
        onRoutersWifi();
        NewWifiWelcomeActivity welcome = launch(NewWifiWelcomeActivity.class, new Intent());
        welcome.findViewById(R.id.btn_check_network).performClick();
        Intent intent = next();
        assertStarts(RouterManagerPWActivity.class, intent);
        // The router that the welcome found is passed as a Device whose IP is the gateway that
        // onRoutersWifi set.
        assertEquals("127.0.0.1", ((Device) intent.getSerializableExtra("xRouter")).getIp());

        // The router's manager password (the stand-in's default) checks out; the router has no
        // account yet, so registration comes next.
        RouterManagerPWActivity managerPassword = launch(RouterManagerPWActivity.class, intent);
        managerPassword.passwordInput.setText("admin");
        managerPassword.confirmButton.performClick();
        Intent register = next();
        assertStarts(RegisterActivity.class, register);
        assertEquals("127.0.0.1", register.getStringExtra("xRouterIp"));
    }

    @Test
    public void logsInAndOpensTheMainScreen() throws Exception {
        // The account must exist before the login dialog submits it.
        register();
        onRoutersWifi();
        // As RegisterSuccessRunnable opens the welcome: straight on to the login dialog.
        Intent intent = new Intent().putExtra("isShowLogin", true).putExtra("loginName", USER);
        launch(NewWifiWelcomeActivity.class, intent);
        Intent loginIntent = next();
        assertStarts(LoginDialogActivity.class, loginIntent);

        LoginDialogActivity login = launch(LoginDialogActivity.class, loginIntent);
        assertEquals(USER, login.accountInput.getText().toString());
        login.passwordInput.setText("secret");
        // Typing the plain password works because SENT, registered above, is what the app sends
        // for it. The main screen opens in status mode, the dialog finishes, and AppState holds
        // the signed-in user and the connected device.
        login.loginButton.performClick();
        Intent main = next();
        assertStarts(MainActivity.class, main);
        assertEquals("showStatus", main.getStringExtra("showMode"));
        assertTrue(login.isFinishing());
        assertTrue(AppState.getInstance().isConnected());
        assertEquals(USER, AppState.getInstance().getUser().getUserName());
        // The expected text is built from the device AppState reports as connected, so it is read
        // only after the login has connected.
        assertEquals("Signed in and connected to " + AppState.getInstance().getCurConnectedDevice().getName() + ".",
                toast());
    }

    @Test
    public void loginRefusesAWrongPassword() throws Exception {
        register();
        onRoutersWifi();
        LoginDialogActivity login = launch(LoginDialogActivity.class, new Intent().putExtra("loginName", USER));
        login.passwordInput.setText("wrong-secret");
        login.loginButton.performClick();
        // until runs the main looper until the toast shows the string with that resource id. A
        // refused login neither finishes the dialog nor connects.
        until(() -> app.getString(2131296367).equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(AppState.getInstance().isConnected());
    }

    @Test
    public void registersAndGoesOnToSetTheAccountUp() throws Exception {
        onRoutersWifi();
        RegisterActivity register = launch(RegisterActivity.class, new Intent().putExtra("xRouterIp", "127.0.0.1"));
        register.accountInput.setText(USER);
        register.passwordInput.setText("short");
        // A five-character password is refused with a length toast before the agreement box is
        // checked. The test then fixes both and registers again.
        register.registerButton.performClick();
        until(() -> "The password must have 6 to 50 characters.".equals(toast()));
        register.passwordInput.setText("secret");
        register.findViewById(R.id.register_layout_i_hava_read_and_agree_label_check_box).performClick();
        register.registerButton.performClick();
        Intent init = next();
        assertStarts(InitAccountActivity.class, init);
        assertEquals(USER, init.getStringExtra("userName"));
        assertEquals("127.0.0.1", init.getStringExtra("xRouterIp"));
        // The account now signs in with the server.
        assertEquals(LoginResult.SUCCESS_AND_CONNECTED, CloudConnectionHelper.connectToDevice(app, null, USER, SENT));
    }

    @Test
    public void registrationAgreementShowsTheBundledAgreement() throws Exception {
        // Opening the agreement from the registration screen needs neither an account nor a
        // network.
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        register.findViewById(R.id.register_layout_agreement_link_label).performClick();
        Intent intent = next();
        assertStarts(RegistrationAgreementActivity.class, intent);

        RegistrationAgreementActivity agreement = launch(RegistrationAgreementActivity.class, intent);
        WebView web = (WebView) agreement.findViewById(R.id.rigistration_aggreement_web_view);
        assertEquals("file:///android_asset/doc/copyright.html", shadowOf(web).getLastLoadedUrl());
        // The page has loaded: the web view reports full progress.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(agreement.loadingDialog5.isShowing());
    }

    @Test
    public void retrievesThePasswordOfARegisteredAccount() throws Exception {
        register();
        // Retrieval needs only the registered account, not the router's wifi.
        LoginDialogActivity login = launch(LoginDialogActivity.class, new Intent());
        login.findViewById(R.id.login_forgot_password).performClick();
        Intent intent = next();
        assertStarts(RetrievePasswordActivity.class, intent);
        RetrievePasswordActivity retrieve = launch(RetrievePasswordActivity.class, intent);
        retrieve.accountEdit.setText(USER);
        retrieve.findViewById(R.id.retrieve_password_submit).performClick();
        // The result shows in messageView, and until waits for it to equal the string with that
        // resource id.
        until(() -> app.getString(2131296375).equals(retrieve.messageView.getText().toString()));
    }

    @Test
    public void setsTheAccountUpOnTheRouterAndEntersTheMainScreen() throws Exception {
        register();
        onRoutersWifi();
        // As RegisterActivity opens it after a registration.
        Intent intent = new Intent().putExtra("xRouterIp", "127.0.0.1").putExtra("userName", USER)
                .putExtra("userPW", SENT);
        // No click is needed: the set-up screen works on its own and starts
        // InitAccountEndActivity, and the app is connected by then.
        launch(InitAccountActivity.class, intent);
        Intent end = next();
        assertStarts(InitAccountEndActivity.class, end);
        assertTrue(AppState.getInstance().isConnected());

        InitAccountEndActivity done = launch(InitAccountEndActivity.class, end);
        done.findViewById(R.id.buttonEnter).performClick();
        assertStarts(MainActivity.class, next());
    }

    @Test
    public void deviceListFindsTheRouterAndConnectsToIt() throws Exception {
        register();
        onRoutersWifi();
        // Signed in with the server, no router connected yet (as after a login that found none).
        CloudConnectionHelper.loginInternal(app, USER, SENT, null, null, false, false);
        // until waits for AppState to report the login before the device list opens.
        until(() -> AppState.getInstance().isLogin());

        DeviceListActivity list = launch(DeviceListActivity.class,
                new Intent().putExtra("loadFromServer", true).putExtra("comeFrom", "loginDialog"));
        ListView view = (ListView) list.findViewById(R.id.listview_device_list);
        until(() -> view.getAdapter().getCount() == 1);
        shadowOf(view).performItemClick(0);
        until(() -> AppState.getInstance().isConnected());
        // The expected toast is built only after connecting, since the device name comes from
        // AppState's connected device.
        String connected = app.getString(R.string.tip_device_connect_success,
                AppState.getInstance().getCurConnectedDevice().getName());
        until(() -> connected.equals(toast()));
    }

    @Test
    public void autoLoginOnTheMainScreenReconnectsWithTheStoredAccount() throws Exception {
        register();
        onRoutersWifi();
        // An earlier sign-in stored the account on the phone.
        assertEquals(LoginResult.SUCCESS_AND_CONNECTED, CloudConnectionHelper.connectToDevice(app, null, USER, SENT));
        // After this the app has no connection, so only the main screen's auto-login can
        // reconnect.
        CloudConnectionHelper.disconnectFromDevice(app);
        // As StartApp does, binds for the download SDK's action are refused before the main screen
        // opens.
        shadowOf(app).declareActionUnbindable("com.cyvolio.downloadplatforms.client");

        // As the splash opens it for an account that logs in by itself.
        MainActivity main = launch(MainActivity.class,
                new Intent().putExtra("showMode", "showStatus").putExtra("isAutoLogin", true));
        until(() -> AppState.getInstance().isConnected());
        // The toast formats that resource with the connected device's name, and once it shows, the
        // loading dialog must be closed.
        until(() -> app.getString(2131296516, AppState.getInstance().getCurConnectedDevice().getName()).equals(toast()));
        assertFalse(main.loadingDialog2.isShowing());
    }
}
