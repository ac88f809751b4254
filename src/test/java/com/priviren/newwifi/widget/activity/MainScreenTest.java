package com.priviren.newwifi.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifi.R;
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
import java.util.function.BooleanSupplier;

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
    private static final String USER = "ann@example.com";
    private static final String CATALOG = "{\"List\":["
            + "{\"id\":7,\"size\":100,\"versionCode\":\"1\",\"versionName\":\"1.0\",\"name\":\"Seven\",\"icon\":\"\",\"desc\":\"d\",\"author\":\"a\",\"type\":0,\"online\":1},"
            + "{\"id\":8,\"size\":100,\"versionCode\":\"1\",\"versionName\":\"1.0\",\"name\":\"Eight\",\"icon\":\"\",\"desc\":\"d\",\"author\":\"a\",\"type\":0,\"online\":1}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private VendorWebServer web;
    private File disk;
    private String router;

    @Before
    public void logIn() throws Exception {
        disk = tmp.newFolder("router-disk");
        System.setProperty("router.disk", disk.getPath());
        // The router's manager password is the factory default that the app tries first.
        System.setProperty("router.password", "54321");
        System.setProperty("router.downloadRate", "2048");
        web = VendorWebServer.start(tmp.newFolder("web"), 0);
        web.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.cyvolio.downloadplatforms.client");
        CloudConnectionHelper.disconnectFromDevice(app);
        assertEquals(RegisterResult.REGISTER_USER_SUCCESS, CloudConnectionHelper.registerAccount(USER, "secret"));
        assertEquals(LoginResult.SUCCESS_AND_CONNECTED, CloudConnectionHelper.connectToDevice(app, null, USER, "secret"));
        router = AppState.getInstance().getCurConnectedDevice().getDeviceId();
    }

    @After
    public void stop() {
        web.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static void dump(String label, android.view.View v, String indent) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        String text = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println("DUMP " + label + indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + text);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(label, g.getChildAt(i), indent + "  ");
        }
    }

    private void serve(String host, String path, byte[] content) throws Exception {
        File file = new File(new File(web.getRoot(), host), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    private static void await(BooleanSupplier condition) throws Exception {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 400 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private MainActivity launch(MainActivity[] holder) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static StackedFragment top(MainActivity main) {
        return StackedFragment.peekFragment(main.currentTag);
    }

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
        main.settingButton.performClick();
        await(() -> top(main) instanceof CloudHomeFragment && top(main).isVisible());
        return (CloudHomeFragment) top(main);
    }

    @Test
    public void statusTabShowsTheLiveSpeedAndTestsTheLine() throws Exception {
        MainActivity main = launch(null);
        TextView speed = (TextView) main.findViewById(R.id.down_speed_text);
        // The router's WAN rate, polled once a second.
        await(() -> speed.getText().toString().startsWith("2"));
        assertEquals("2.0KB/S", speed.getText().toString());

        main.findViewById(R.id.check_now).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RouterCheckRateActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(100, next[0].getIntExtra("rateResult", 0));
    }

    @Test
    public void settingsTabShowsTheAccountAndTheRouterDisk() throws Exception {
        MainActivity main = launch(null);
        CloudHomeFragment home = openHome(main);
        View view = home.getView();
        await(() -> USER.equals(((TextView) view.findViewById(R.id.usage_label)).getText().toString()));
        String usage = ((TextView) view.findViewById(R.id.usage_restsize)).getText().toString();
        assertTrue(usage, usage.endsWith(FileUtils.formatSize(disk.getTotalSpace(), 1)));
    }

    @Test
    public void appTabInstallsAPluginFromTheCatalog() throws Exception {
        AppManager.requestInstall(router, new Integer[] { 7 });
        serve("plugins.example", "/router/index.php", CATALOG.getBytes("UTF-8"));
        MainActivity main = launch(null);
        main.appButton.performClick();
        await(() -> top(main) instanceof StorageFragment && top(main).getView() != null);
        GridView grid = (GridView) top(main).getView().findViewById(R.id.device_grid);
        // The installed plugin, then the tile that adds one.
        await(() -> grid.getAdapter().getCount() == 2);
        shadowOf(grid).performItemClick(1);
        await(() -> top(main) instanceof PluginListFragment && top(main).getView() != null);

        ListView list = (ListView) top(main).getView().findViewById(R.id.plugin_list);
        // The catalog less what the router has installed.
        await(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        assertEquals("Eight", ((TextView) list.getChildAt(0).findViewById(R.id.application_name_text)).getText().toString());
        list.getChildAt(0).findViewById(R.id.application_action_button).performClick();
        await(() -> installed(router, 8));
    }

    @Test
    public void pluginDetailUninstallsThePlugin() throws Exception {
        AppManager.requestInstall(router, new Integer[] { 9 });
        MainActivity main = launch(null);
        main.appButton.performClick();
        await(() -> top(main) instanceof StorageFragment && top(main).getView() != null);
        GridView grid = (GridView) top(main).getView().findViewById(R.id.device_grid);
        await(() -> grid.getAdapter().getCount() == 2);
        shadowOf(grid).performItemClick(0);
        await(() -> top(main) instanceof PluginDetailFragment && top(main).getView() != null);
        View detail = top(main).getView();
        try { await(() -> "App 9".equals(((TextView) detail.findViewById(R.id.plugin_name)).getText().toString()));
        } finally { dump("detail", detail, ""); }

        detail.findViewById(R.id.plugin_update_link).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        await(() -> !installed(router, 9));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        MainActivity main = launch(null);
        openHome(main).getView().findViewById(R.id.setting_about).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutNewWifiActivity.class.getName(), next.getComponent().getClassName());
        AboutNewWifiActivity about = Robolectric.buildActivity(AboutNewWifiActivity.class, next).setup().get();
        assertEquals("v 1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
    }

    @Test
    public void feedbackOpensTheFeedbackStandIn() throws Exception {
        MainActivity main = launch(null);
        openHome(main).getView().findViewById(R.id.setting_feedback).performClick();
        assertEquals("Feedback is not available in this build", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDownloadsTheNewVersionWithAProgressNotification() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 10000;
        serve("update.vendor.example", "/app/update-nw_a.html",
                "{\"data\":{\"version\":\"1.1\",\"text\":\"Faster\",\"down\":\"http://update.vendor.example/app/newifi.apk\"}}".getBytes("UTF-8"));
        byte[] apk = new byte[300000];
        serve("update.vendor.example", "/app/newifi.apk", apk);
        MainActivity main = launch(null);
        CloudHomeFragment home = openHome(main);
        Dialog before = ShadowDialog.getLatestDialog();
        home.getView().findViewById(R.id.setting_update).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.message_view)).getText().toString().contains("Faster"));
        offer.findViewById(R.id.positiveButton).performClick();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try { await(() -> shadowOf(notifications).getNotification(3) != null);
        } finally { System.out.println("DIAG toast=" + ShadowToast.getTextOfLatestToast() + " dialogs=" + ShadowDialog.getShownDialogs().size() + " all=" + shadowOf(notifications).getAllNotifications()); }
        Notification progress = shadowOf(notifications).getNotification(3);
        assertEquals(R.layout.update_app_notification_layout, progress.contentView.getLayoutId());

        File downloaded = new File(FileUtils.getRootPath() + File.separator + AppConstants.APK_DIR + File.separator + "newifi.apk");
        try { await(() -> downloaded.length() == apk.length);
        } finally { try (java.util.stream.Stream<java.nio.file.Path> w = Files.walk(new File(FileUtils.getRootPath()).toPath())) { w.forEach(x -> System.out.println("DIAG file " + x + " " + x.toFile().length())); }
          System.out.println("DIAG toast=" + ShadowToast.getTextOfLatestToast() + " all=" + shadowOf(notifications).getAllNotifications()); }
    }
}
