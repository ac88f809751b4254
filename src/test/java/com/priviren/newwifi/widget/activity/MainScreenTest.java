/*
 * Robolectric tests that drive MainActivity through its status, app and settings tabs while a
 * local web server answers the app's HTTP traffic. logIn sets system properties that the router
 * reads (disk folder, manager password, download rate, preinstalled plugins), starts the server as
 * the HTTP proxy, then registers and connects an account, so each test starts connected to a
 * router whose id is kept in router. Tests publish files with serve, open the screen with launch
 * and poll conditions with until, because the app does its work on background threads. The helpers
 * top, installed and openHome read the current tab's fragment stack and the router's install list.
 */
package com.priviren.newwifi.widget.activity;

import static com.priviren.newwifi.host.Waits.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.host.AppThreadCrashes;
import com.priviren.newwifi.widget.filebrowser.CloudHomeFragment;
import com.priviren.newwifi.widget.filebrowser.PluginDetailFragment;
import com.priviren.newwifi.widget.filebrowser.PluginListFragment;
import com.priviren.newwifi.widget.filebrowser.StackedFragment;
import com.priviren.newwifi.widget.filebrowser.StorageFragment;
import com.priviren.standin.VendorWebServer;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.status.RegisterResult;
import com.priviren.xcloud.transfer.AppManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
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

/** The main screen, its tabs and the settings tab's jobs, run from the app against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public AppThreadCrashes crashes = new AppThreadCrashes();

    private static final String USER = "ann@example.com";
    /**
     * A store catalog of two plugins, ids 1252 and 8; since router.plugins preinstalls 1252, only
     * plugin 8 ("Eight") is left for the store list to offer.
     */
    private static final String CATALOG = "{\"List\":["
            + "{\"id\":1252,\"size\":100,\"versionCode\":\"10000\",\"versionName\":\"1.0\",\"name\":\"Wi-Fi timer\",\"icon\":\"\",\"desc\":\"d\",\"author\":\"a\",\"type\":0,\"online\":1},"
            + "{\"id\":8,\"size\":100,\"versionCode\":\"10000\",\"versionName\":\"1.0\",\"name\":\"Eight\",\"icon\":\"\",\"desc\":\"d\",\"author\":\"a\",\"type\":0,\"online\":1}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private VendorWebServer web;
    private File disk;
    /**
     * Device id of the router connected in logIn, used to query and request plugin installs
     * directly.
     */
    private String router;

    @Before
    public void logIn() throws Exception {
        // The router's disk is a fresh temporary folder, so the settings tab's size can be
        // compared against this folder's total space.
        disk = tmp.newFolder("router-disk");
        System.setProperty("router.disk", disk.getPath());
        // The router's manager password is the factory default that the app tries first.
        System.setProperty("router.password", "54321");
        // A WAN rate of 2048 bytes per second, which the status tab shows as 2.0KB/S and the line
        // test hands on as its result.
        System.setProperty("router.downloadRate", "2048");
        // The plugins that the router comes with.
        System.setProperty("router.plugins", "1252,10003");
        // Files written under this folder's root are what the server answers with.
        web = VendorWebServer.start(tmp.newFolder("web"), 0);
        web.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        // Binding to this action is refused through the shadow application, so the app runs
        // without that client service.
        shadowOf(app).declareActionUnbindable("com.cyvolio.downloadplatforms.client");
        // AppState is shared across tests, so the connection is dropped first and the login below
        // starts from no device.
        CloudConnectionHelper.disconnectFromDevice(app);
        assertEquals(RegisterResult.REGISTER_USER_SUCCESS, CloudConnectionHelper.registerAccount(USER, "secret"));
        assertEquals(LoginResult.SUCCESS_AND_CONNECTED, CloudConnectionHelper.connectToDevice(app, null, USER, "secret"));
        // Read only after connectToDevice has reported SUCCESS_AND_CONNECTED, when a current
        // device exists.
        router = AppState.getInstance().getCurConnectedDevice().getDeviceId();
    }

    @After
    public void stop() {
        System.clearProperty("router.plugins");
        web.stop();
        // The proxy properties are cleared once the server stops, so later HTTP calls in the same
        // JVM do not go to a dead proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Lays files out under the root by host, then path, e.g. serve("updates.example",
     * "/firmware/STANDIN/1.2.0.bin", …) writes root/updates.example/firmware/STANDIN/1.2.0.bin;
     * File treats the leading slash as relative to the host folder, and mkdirs creates any missing
     * folders.
     */
    private void serve(String host, String path, byte[] content) throws Exception {
        File file = new File(new File(web.getRoot(), host), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    private MainActivity launch() throws Exception {
        // setup takes the activity through create, start and resume, and idling the main looper
        // then runs what those steps posted, so the first tab is drawn before the test touches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The text of the latest toast (the app's own toasts use a layout of their own). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Falls back to the shadow's recorded text when the toast has no custom view or that view
        // has no tvToastMessage.
        TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tvToastMessage);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static StackedFragment top(MainActivity main) {
        // The fragment on top of the stack kept for the current tab's tag; it changes as tabs
        // switch and fragments are pushed or popped.
        return StackedFragment.peekFragment(main.currentTag);
    }

    /**
     * Scans the router's install list for the plugin id; tests poll it with until because installs
     * and uninstalls finish asynchronously.
     */
    private static boolean installed(String router, int id) {
        List plugins = AppManager.getInstallList(router).getItems();
        for (Object plugin : plugins) {
            if (((RouterPluginManagerPlugin) plugin).getPluginId() == id) {
                return true;
            }
        }
        return false;
    }

    private CloudHomeFragment openHome(MainActivity main) throws Exception {
        // Switching tabs is asynchronous, so the fragment is returned only once it is on top and
        // visible.
        main.settingButton.performClick();
        until(() -> top(main) instanceof CloudHomeFragment && top(main).isVisible());
        return (CloudHomeFragment) top(main);
    }

    @Test
    public void startWithAutoLoginReconnectsWithTheStoredAccount() throws Exception {
        // Dropping the connection made in logIn means the auto-login path itself has to reconnect.
        CloudConnectionHelper.disconnectFromDevice(app);
        // As the splash opens the main screen for an account kept on the phone.
        Intent intent = new Intent(app, MainActivity.class).putExtra("showMode", "showStatus").putExtra("isAutoLogin", true);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The toast appears only after the background reconnect, so its arrival is the signal to
        // check the state.
        until(() -> ShadowToast.getLatestToast() != null);
        assertTrue(AppState.getInstance().isConnected());
        // The success toast names the device that was reconnected.
        assertEquals(app.getString(R.string.connect_success_device, AppState.getInstance().getCurrentDevice().getName()), toast());
    }

    @Test
    public void statusTabShowsTheLiveSpeedAndTestsTheLine() throws Exception {
        MainActivity main = launch();
        TextView speed = (TextView) main.findViewById(R.id.down_speed_text);
        // The router's WAN rate, polled once a second.
        until(() -> speed.getText().toString().startsWith("2"));
        // 2048 bytes per second is shown as 2.0KB/S.
        assertEquals("2.0KB/S", speed.getText().toString());

        main.findViewById(R.id.check_now).performClick();
        // A one-slot array lets the polling lambda keep the intent it found.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RouterCheckRateActivity.class.getName(), next[0].getComponent().getClassName());
        // The line test passes the measured rate, the 2048 set in logIn, to the result screen.
        assertEquals(2048, next[0].getIntExtra("rateResult", 0));
    }

    @Test
    public void settingsTabShowsTheAccountAndTheRouterDisk() throws Exception {
        MainActivity main = launch();
        CloudHomeFragment home = openHome(main);
        View view = home.getView();
        // The label changes to the account name only once the account has loaded, so it is polled.
        until(() -> USER.equals(((TextView) view.findViewById(R.id.usage_label)).getText().toString()));
        String usage = ((TextView) view.findViewById(R.id.usage_restsize)).getText().toString();
        // The usage text ends with the disk's total space formatted with one decimal place.
        assertTrue(usage, usage.endsWith(FileUtils.formatSize(disk.getTotalSpace(), 1)));
    }

    private static RouterPluginManagerPlugin tile(GridView grid, int position) {
        return (RouterPluginManagerPlugin) grid.getAdapter().getItem(position);
    }

    @Test
    public void appTabListsTheRoutersPluginsAndTheStoreInstallsOneMore() throws Exception {
        serve("plugins.example", "/router/index.php", CATALOG.getBytes("UTF-8"));
        MainActivity main = launch();
        main.appButton.performClick();
        until(() -> top(main) instanceof StorageFragment && top(main).getView() != null);
        GridView grid = (GridView) top(main).getView().findViewById(R.id.device_grid);
        // The router's plugins, then the tile that adds one.
        until(() -> grid.getAdapter().getCount() == 3);
        // The grid lists 10003 before 1252, the reverse of their order in router.plugins.
        assertEquals(10003, tile(grid, 0).getPluginId());
        assertEquals(1252, tile(grid, 1).getPluginId());
        // Position 2 follows the two plugins and is the tile that adds one, opening the store
        // list.
        shadowOf(grid).performItemClick(2);
        until(() -> top(main) instanceof PluginListFragment && top(main).getView() != null);

        ListView list = (ListView) top(main).getView().findViewById(R.id.plugin_list);
        // The catalog less what the router has installed.
        until(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        // With 1252 already installed, the only row left is plugin 8.
        assertEquals("Eight", ((TextView) list.getChildAt(0).findViewById(R.id.application_name_text)).getText().toString());
        list.getChildAt(0).findViewById(R.id.application_action_button).performClick();
        // The install is confirmed on the router itself, not only in the list row.
        until(() -> installed(router, 8));
        // The row follows the router's install status.
        TextView status = (TextView) list.findViewWithTag("installInfo0");
        until(() -> app.getString(R.string.plugin_statusinfo_finish).equals(status.getText().toString()));

        // Back slides to the plugin grid, which reloads with the new plugin.
        main.onBackPressed();
        until(() -> top(main) instanceof StorageFragment && top(main).isVisible());
        // Three plugins plus the add tile make four once the grid reloads.
        until(() -> grid.getAdapter().getCount() == 4);
        assertEquals("Eight", tile(grid, 2).getPluginName());
    }

    @Test
    public void pluginDetailUninstallsThePlugin() throws Exception {
        serve("plugins.example", "/router/index.php", CATALOG.getBytes("UTF-8"));
        // Plugin 8 is installed before launch, so position 2 of the grid is this plugin rather
        // than the add tile, and clicking it opens the detail screen.
        AppManager.requestInstall(router, new Integer[] { 8 });
        MainActivity main = launch();
        main.appButton.performClick();
        until(() -> top(main) instanceof StorageFragment && top(main).getView() != null);
        GridView grid = (GridView) top(main).getView().findViewById(R.id.device_grid);
        until(() -> grid.getAdapter().getCount() == 4);
        shadowOf(grid).performItemClick(2);
        until(() -> top(main) instanceof PluginDetailFragment && top(main).getView() != null);
        View detail = top(main).getView();
        until(() -> "Eight".equals(((TextView) detail.findViewById(R.id.plugin_name)).getText().toString()));

        // The link asks for confirmation first; the uninstall starts only from the dialog's
        // positive button.
        detail.findViewById(R.id.plugin_update_link).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        // Success is read from the router's install list, which drops plugin 8 when the uninstall
        // completes.
        until(() -> !installed(router, 8));
    }

    @Test
    public void routerStatusOffersTheFirmwareThatTheWebFolderHolds() throws Exception {
        // The router stand-in runs 1.0.0 as product type STANDIN; the check goes over https.
        serve("updates.example", "/firmware/STANDIN/1.2.0.bin", new byte[] { 1 });
        // With 1.1.5 and 1.2.0 both served, the dialog offers the newer 1.2.0, written with four
        // parts as 1.2.0.0.
        serve("updates.example", "/firmware/STANDIN/1.1.5.bin", new byte[] { 1 });
        MainActivity main = launch();
        CloudHomeFragment home = openHome(main);
        home.getView().findViewById(R.id.device_status_layout).performClick();
        // The check runs in the background, so the test waits until a dialog with buttons is
        // showing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null
                && ShadowDialog.getLatestDialog().isShowing());
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals(app.getString(R.string.register_update, "1.2.0.0"), title.getText().toString());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        MainActivity main = launch();
        openHome(main).getView().findViewById(R.id.setting_about).performClick();
        // The click starts the about screen directly, so its intent is read without waiting.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutNewWifiActivity.class.getName(), next.getComponent().getClassName());
        // Building the screen from the captured intent runs it as the app would have started it.
        AboutNewWifiActivity about = Robolectric.buildActivity(AboutNewWifiActivity.class, next).setup().get();
        assertEquals("v 1.0.0.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        about.findViewById(R.id.new_wifi_back).performClick();
        // The back button finishes the screen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackOpensTheFeedbackStandIn() throws Exception {
        MainActivity main = launch();
        openHome(main).getView().findViewById(R.id.setting_feedback).performClick();
        assertEquals("Feedback is not available in this build", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDownloadsTheNewVersionWithAProgressNotification() throws Exception {
        // The update description offers version 1.1 with the note "Faster" and the address from
        // which the package is downloaded.
        serve("update.vendor.example", "/app/update-nw_a.html",
                "{\"data\":{\"version\":\"1.1\",\"text\":\"Faster\",\"down\":\"http://update.vendor.example/app/newifi.apk\"}}".getBytes("UTF-8"));
        // Version 1.1 of this app (version code 10100), packed as aapt packs the app.
        File manifest = tmp.newFile("AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.priviren.newwifi\""
                + " android:versionCode=\"10100\" android:versionName=\"1.1.0.0\"><application /></manifest>").getBytes("UTF-8"));
        File packed = new File(tmp.getRoot(), "newifi.apk");
        // The update check reads the package's manifest, so a real package is built with aapt;
        // this needs aapt on the PATH and the framework resources at the given path, and a nonzero
        // exit fails the test here.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", packed.getPath()).inheritIO().start().waitFor());
        byte[] apk = Files.readAllBytes(packed.toPath());
        serve("update.vendor.example", "/app/newifi.apk", apk);
        // The update comes over the internet; the phone is on no router here.
        CloudConnectionHelper.disconnectFromDevice(app);
        MainActivity main = launch();
        CloudHomeFragment home = openHome(main);
        // The dialog shown before the click is kept so the wait can tell when the update offer
        // replaces it.
        Dialog before = ShadowDialog.getLatestDialog();
        home.getView().findViewById(R.id.setting_update).performClick();
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.message_view)).getText().toString().contains("Faster"));
        offer.findViewById(R.id.positiveButton).performClick();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download thread posts it; the main looper (not run here) would take it down when done.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && shadowOf(notifications).getNotification(3) == null;) {
            Thread.sleep(50);
        }
        Notification progress = shadowOf(notifications).getNotification(3);
        assertEquals(R.layout.update_app_notification_layout, progress.contentView.getLayoutId());
        // Inflating the notification's remote views checks the text that the user would see.
        View shown = progress.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.update_downloading_text),
                ((TextView) shown.findViewById(R.id.update_notification_text)).getText().toString());

        // Downloaded, checked as this app's announced version, and handed to the installer.
        File downloaded = new File(FileUtils.getRootPath() + File.separator + AppConstants.APK_DIR + File.separator + "newifi.apk");
        Intent[] install = new Intent[1];
        until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(downloaded.getPath(), install[0].getData().getPath());
        // The downloaded file matches the served package byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // The notification is removed once the download completes.
        until(() -> shadowOf(notifications).getNotification(3) == null);
        // The download is counted with the vendor.
        File posted = new File(web.getRoot(), "posted/www.vendor.example/app/accessStatistic.html");
        // Each posted form is stored as a separate file in this folder, so exactly one file means
        // one report.
        until(() -> posted.list() != null && posted.list().length == 1);
        String form = new String(Files.readAllBytes(posted.listFiles()[0].toPath()), "UTF-8");
        // The reported version is the versionName packed into the manifest, 1.1.0.0.
        assertTrue(form, form.contains("version=1.1.0.0"));
    }

    @Test
    public void pluginListLeavesAtOnceWithoutARouter() throws Exception {
        MainActivity main = launch();
        main.appButton.performClick();
        until(() -> top(main) instanceof StorageFragment && top(main).getView() != null);
        StackedFragment storage = top(main);
        // The connection is dropped only after the storage screen is showing, so the plugin list
        // opens without a router.
        CloudConnectionHelper.disconnectFromDevice(app);
        storage.openFragment(new PluginListFragment());
        // Success is the stack returning to the same storage fragment instead of showing the list.
        until(() -> top(main) == storage && storage.isVisible());
    }
}
