// Stand-in for the analytics SDK's device and manifest reader (b.a.en): only what com.umeng.a calls.
package b.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class en {

    private static final Random RANDOM = new Random();

    /** The app key from the manifest's meta-data UMENG_APPKEY, or null when absent. */
    public static String j(Context context) {
        return metaData(context, "UMENG_APPKEY");
    }

    /** The channel from the manifest's meta-data UMENG_CHANNEL, or null when absent. */
    public static String n(Context context) {
        return metaData(context, "UMENG_CHANNEL");
    }

    /** True when the active network is wifi. */
    public static boolean f(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Today's date and a random number, mixed into a new session id. */
    public static String c(Context context) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + RANDOM.nextInt(1000000);
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(name);
                if (value != null) {
                    return value.toString().trim();
                }
            }
        } catch (Exception e) {
            eo.b("MobclickAgent", "Could not read meta-data " + name, e);
        }
        return null;
    }
}
