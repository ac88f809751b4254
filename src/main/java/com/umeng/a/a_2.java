/*
 * Static configuration holder with cached values. Two strings are fetched from en on first request
 * and kept, one of them can also be set directly, and an int array is taken from u once and
 * reused. Other fields are flags and settings read by the session code in p and q.
 */
package com.umeng.a;

import android.content.Context;

import b.a.en;

public final class a_2 {

    /**
     * When true, p passes the activity class name on resume and pause, and logs a pause that came
     * without a resume.
     */
    public static boolean j = true;
    public static boolean k = true;
    public static boolean l = true;
    public static boolean m = true;
    /**
     * Session timeout in milliseconds, 30000 being 30 seconds. q compares the resume-to-pause gap
     * against it to choose between a new session and extending the current one.
     */
    public static long n = 30000L;
    public static boolean o = true;
    public static int c;
    public static b_2 f;
    public static int g;
    private static int[] s;
    public static String h;
    private static String p = null;
    private static String q = null;
    private static double[] r = null; 
    public static String a = null;
    public static String i;
    public static String b_3 = null;

    public static String d = "";
    public static String e = "";

    public static String a(Context context) {
        if (p == null)
            p = en.j(context);
        return p;
    }

    /**
     * A value set here makes b(Context) return it without querying en.
     */
    public static void a(String channel) {
        q = channel;
    }

    /**
     * q reads indexes 0 and 1 of this array as a location.
     */
    public static double[] a() {
        return r;
    }

    public static String b(Context context) {
        if (q == null)
            q = en.n(context);
        return q;
    }

    public static int[] c(Context context) {
        // On the first call only, u.a(context) runs before u.a() is read; later calls return the
        // cached array.
        if (s == null) {
            u.a(context);
            s = u.a();
        }
        return s;
    }

}
