package com.priviren.newwifi.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command's host, not a test (surefire's default includes don't match its name):
 * <pre>mvn test -Dtest=StartApp [-Dactivity=.widget.activity.LoginActivity] [-Dextras=k=v,n:i=3] [-Dseconds=5] [-Dfollow=false]</pre>
 * It does what {@code am start} does: the runner starts the stand-ins the app needs; Robolectric
 * creates the Application that the manifest names; the launcher activity (or the named one, with
 * string extras key=value, or key:i / key:l / key:b for int, long and boolean) is launched, and the
 * main looper runs for the given seconds, while services and activities that the app starts are
 * started as Android would. Each screen shown is printed (its texts) and drawn to
 * target/screens/N-NAME.png.
 */
@RunWith(StartApp.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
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
        // bindService creates the service and hands over its binder, as Android does.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            File dir = new File(System.getProperty("web.dir", "target/vendor-web"));
            VendorWebServer.fillIfEmpty(dir, new File("stubs/web"));
            VendorWebServer web = VendorWebServer.start(dir, 0);
            web.useAsProxy();
            System.out.println("vendor web stand-in: 127.0.0.1:" + web.getPort() + " serving " + web.getRoot());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final File screens = new File("target/screens");
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private int serviceStarts;
    private int screenCount;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("app: " + app.getClass().getName());
        // A phone with its storage card in place (Robolectric's default has none).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
        startServices(app);
        ActivityController<?> shown = launch(intent);
        long end = System.currentTimeMillis() + (long) (Double.parseDouble(System.getProperty("seconds", "5")) * 1000);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            startServices(app);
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
     * Creates and starts each service that the app asked for, as Android does (Robolectric lists
     * bound intents among the started ones, so a bound service is started here too).
     */
    private void startServices(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            String type = intent.getComponent().getClassName();
            try {
                if (!services.containsKey(type)) {
                    Class<? extends Service> c = Class.forName(type, true, getClass().getClassLoader()).asSubclass(Service.class);
                    services.put(type, Robolectric.buildService(c, intent).create());
                    System.out.println("service: " + type);
                }
                services.get(type).withIntent(intent).startCommand(0, ++serviceStarts);
            } catch (ClassNotFoundException e) {
                System.out.println("service: " + type + " not in the build");
            }
        }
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
