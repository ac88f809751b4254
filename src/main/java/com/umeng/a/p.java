/*
 * Tracks activity resume and pause for session bookkeeping. The first context seen creates the
 * application-context helpers once. Resume and pause each record the activity class name when
 * a_2.j is set and hand a q or r task to s.a. d writes the pause times into the
 * umeng_general_config preferences. The crash callback a(Throwable) passes the throwable to h,
 * runs d, and then calls s.a().
 */
package com.umeng.a;

import android.content.Context;
import android.content.SharedPreferences;

import b.a.eo;
import b.a.gp;
import b.a.gt;
import b.a.gu;
import b.a.gz;
import b.a.ha;
import b.a.he;

public final class p implements gz {
    private Context b_3;
    o c;
    ha f;
    private final com.umeng.a.a.b_2 a = new com.umeng.a.a.b_2();
    private gt d;
    private he e;
    private gp h;
    private gu g;
    /**
     * Set by c(Context) so the helpers are created only once.
     */
    private boolean i;

    p() {
        b_3 = null;
        d = new gt();
        e = new he();
        f = new ha();
        i = false;
        // Registers this object as the gz callback whose a(Throwable) is implemented below.
        d.a(this);
    }

    private void c(Context context) {
        if (!i) {
            b_3 = context.getApplicationContext();
            g = new gu(b_3);
            h = gp.a(b_3);
            i = true;
        }
    }

    final void d(Context context) {
        ha state = f;
        SharedPreferences prefs = context.getSharedPreferences("umeng_general_config", 0);
        if (prefs != null) {
            // An a_start_time of 0 means no resume is recorded, because q writes it on resume and
            // this method clears it. If that happens and a_2.j is set, only a message is logged.
            // In every other case the end time is stored as a_end_time and session_end_time, which
            // q later uses for the gap and the duration.
            if(prefs.getLong("a_start_time", 0L) == 0L && a_2.j) {
                eo.b("MobclickAgent", "onPause called before onResume");
            } else {
                long endTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("a_start_time", 0L);
                editor.putLong("a_end_time", endTime);
                editor.putLong("session_end_time", endTime);
                editor.commit();
            }
        }
        e.a(context);
        if (c != null) {
            o callback = c;
        }
        h.a();
    }

    final void a(Context context) {
        if (context == null) {
            eo.b("MobclickAgent", "unexpected null context in onResume");
        } else {
            if (a_2.j) {
                this.e.a(context.getClass().getName());
            }

            try {
                // Initializes the helpers on first use so h exists before the queued task or a
                // later pause runs.
                if (!i) {
                    c(context);
                }
                s.a(new q(this,context));
            } catch (Exception e) {
                eo.b("MobclickAgent", "Exception occurred in Mobclick.onResume(). ", e);
            }
        }

    }

    @Override
    public final void a(Throwable e) {
        try {
            this.e.a();
            // b_3 stays null until the first resume or pause has initialized the tracker; until
            // then only this.e.a() and s.a() run.
            if (b_3 != null) {
                if (e != null && h != null) {
                    h.b(new b.a.b_2(e));
                }
                d(b_3);
                b_3.getSharedPreferences("umeng_general_config", 0).edit().commit();
            }
            s.a();
        } catch (Exception ex) {
            eo.a("MobclickAgent", "Exception in onAppCrash", ex);
        }
    }

    final void b(Context context) {
        if(context == null) {
            eo.b("MobclickAgent", "unexpected null context in onPause");
        } else {
            if(a_2.j) {
                this.e.b(context.getClass().getName());
            }

            try {
                if(!i) {
                    c(context);
                }
                s.a(new r(this,context));
            } catch (Exception e) {
                eo.b("MobclickAgent", "Exception occurred in Mobclick.onRause(). ", e);
            }
        }
    }
}
