package com.priviren.newwifi.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priviren.standin.VendorWebServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start command's host, not a test (surefire's default includes don't match its name):
 * <pre>mvn test -Dtest=StartApp [-Dactivity=.widget.activity.LoginActivity] [-Dextras=k=v,n:i=3] [-Dseconds=5] [-Dfollow=false] [-Dwifi=false]</pre>
 * It does what {@code am start} does: the runner starts the stand-ins the app needs; Robolectric
 * creates the Application that the manifest names; the phone joins the router's wifi (unless
 * -Dwifi=false); the launcher activity (or the named one, with string extras key=value, or
 * key:i / key:l / key:b for int, long and boolean) is launched, and the
 * main looper runs for the given seconds, while services and activities that the app starts are
 * started as Android would. Each screen shown is printed (its texts) and drawn to
 * target/screens/N-NAME.png.
 */
@RunWith(StartApp.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = StartedServices.Binds.class)
public class StartApp {

    /** Starts the stand-ins before Robolectric creates the app. */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
            startStandIns();
        }
    }

    /**
     * The vendor web server of stubs/ (serving -Dweb.dir, default target/vendor-web, which gets
     * the default files of stubs/web when it has none), reached through the JVM's proxy settings.
     * The router stand-in needs no start: DTConnection's natives reach it in this JVM.
     */
    static void startStandIns() {
        try {
            File dir = new File(System.getProperty("web.dir", "target/vendor-web"));
            VendorWebServer.fillIfEmpty(dir, new File("stubs/web"));
            VendorWebServer web = VendorWebServer.start(dir, 0);
            web.useAsProxy();
            // The JDK's TLS classes set themselves up once per JVM: here, before the sandbox puts
            // its own security provider first, whose EC parameters they can't read.
            javax.net.ssl.SSLContext.getDefault().createSSLEngine();
            System.out.println("vendor web stand-in: 127.0.0.1:" + web.getPort() + " serving " + web.getRoot());
        } catch (java.io.IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private final File screens = new File("target/screens");
    /** The services the app starts, one instance each, which its binds reach. */
    @Rule
    public StartedServices services = new StartedServices();
    private int screenCount;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("app: " + app.getClass().getName());
        // The native graphics look their classes up at their first NIO buffer or file descriptor
        // use, with the JNIEnv that the latest caller left in one global: two threads that make
        // that first use at once (ImageLoader2's pool decoding thumbnails) cross their JNIEnvs,
        // and the lookup fails and aborts the JVM. The main thread makes it first, before the app's
        // screens start such threads.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // A phone with its storage card in place (Robolectric's default has none).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The phone's media player plays any file (Robolectric's refuses one it has no info for).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        if (!"false".equals(System.getProperty("wifi"))) {
            joinRoutersWifi(app);
        }
        // The download SDK's service throws at its start without the API key that its licence asks
        // for, and none is made: its bind is refused here instead of bringing the app down.
        shadowOf(app).declareActionUnbindable("com.cyvolio.downloadplatforms.client");
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        putExtras(intent, System.getProperty("extras", ""));
        boolean follow = !"false".equals(System.getProperty("follow"));
        File[] old = screens.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        services.run();
        ActivityController<?> shown = launch(intent);
        long end = System.currentTimeMillis() + (long) (Double.parseDouble(System.getProperty("seconds", "5")) * 1000);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            services.run();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && follow && next.getComponent() != null) {
                print(shown.get());
                System.out.println("starts: " + next.getComponent().getClassName());
                ActivityController<?> before = shown.pause();
                shown = launch(next);
                before.stop();
                if (before.get().isFinishing()) {
                    before.destroy();
                }
            }
        }
        print(shown.get());
    }

    /** Creates the activity the intent names and brings it to the front, as Android does. */
    private ActivityController<?> launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName(), true,
                getClass().getClassLoader()).asSubclass(Activity.class);
        System.out.println("launch: " + type.getName() + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The phone on the router's wifi: wifi connected with the router stand-in (127.0.0.1) as its
     * gateway, the mobile network present but not connected. The connectivity broadcast tells the
     * app, as Android's sticky one does when the app registers for it. The start and the job tests
     * put the phone there alike.
     */
    public static void joinRoutersWifi(Application app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, as Android packs it
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Prints the texts of the window (and of a dialog over it) and writes the PNG. */
    private void print(Activity activity) throws Exception {
        String name = ++screenCount + "-" + activity.getClass().getSimpleName();
        System.out.println("=== screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        write(decor, name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("=== dialog over " + name);
            printTexts(dialog.getWindow().getDecorView());
            write(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private void write(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            DisplayMetrics m = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        screens.mkdirs();
        File file = new File(screens, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getPath());
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (key.endsWith(":i")) {
                intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            } else if (key.endsWith(":l")) {
                intent.putExtra(key.substring(0, key.length() - 2), Long.parseLong(value));
            } else if (key.endsWith(":b")) {
                intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }
}
