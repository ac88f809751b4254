/*
 * Runs the resume-side session logic for p. It compares the current time with the last recorded
 * resume and pause in the umeng_general_config preferences, then either extends the current
 * session or starts a new one. Starting one packages the previous session's id, times, duration,
 * location, hd data and activities into a d for gp, clears those keys and saves a new id. Either
 * way it finishes by recording a fresh resume time.
 */
package com.umeng.a;

import android.content.Context;
import android.content.SharedPreferences;

import b.a.cb;
import b.a.d;
import b.a.dp;
import b.a.en;
import b.a.eo;
import b.a.eq;
import b.a.gp;
import b.a.gw;
import b.a.ha;
import b.a.hd;
import b.a.he;

import java.util.Arrays;
import java.util.List;

final class q extends t {
	final p a;
	private final Context b;

	q(p tracker, Context context) {
		a = tracker;
		b = context;
	}

	@Override
	public final void a() {
		Context applicationContext = b.getApplicationContext();
		ha sessionState = a.f;
		SharedPreferences prefs = applicationContext.getSharedPreferences("umeng_general_config", 0);
		if (prefs != null) {
			long lastStart = prefs.getLong("a_start_time", 0L);
			long lastEnd = prefs.getLong("a_end_time", 0L);
			long now = System.currentTimeMillis();
			// a new session starts only when the last pause is older than the session timeout
			boolean flag = false;
			// With a_2.n = 30000, a second resume 10 s after the first, with no pause between, is
			// only logged. A resume 45 s after the last pause starts a new session, and one 20 s
			// after it extends the current session. On first launch both times are 0, so the gap
			// from 0 exceeds the timeout and a session starts.
			if (lastStart != 0L && now - lastStart < a_2.n) {
				eo.b("MobclickAgent", "onResume called before onPause");
			} else if (now - lastEnd > a_2.n) {
				flag = true;
			}
			if (flag) {
				gp reporter = gp.a(applicationContext);
				String dateAndRand = en.c(applicationContext);
				String appkey = a_2.a(applicationContext);
				long startTime = System.currentTimeMillis();
				// A null appkey throws before any preference has been changed.
				if (appkey == null) {
					throw new RuntimeException(
							"Appkey is null or empty, Please check AndroidManifest.xml");
				} else {
					StringBuilder sessionId = new StringBuilder();
					sessionId.append(startTime).append(appkey)
							.append(dateAndRand);
					// The new id is eq.a applied to the start time, the appkey and the en.c value
					// joined in that order.
					String sid = eq.a(sessionId.toString());
					SharedPreferences sharedPreferences = applicationContext
							.getSharedPreferences("umeng_general_config", 0);
					long start;
					long end;
					long duration = 0L;
					String oldId = sharedPreferences.getString("session_id",
							null);
					d activation;
					// Without an earlier session id there is nothing to package, and gp later
					// receives null.
					if (oldId == null) {
						activation = null;
					} else {
						start = sharedPreferences.getLong(
								"session_start_time", 0L);
						end = sharedPreferences.getLong("session_end_time",
								0L);
						duration = 0L;
						// Duration is computed only when an end time was stored, and it is zeroed
						// beyond one day in either direction. For example, start 1000 and end
						// 61000 give 60000, while a difference over 86400000 gives 0.
						if (end != 0L) {
							duration = end - start;
							if (Math.abs(duration) > 86400000L) {
								duration = 0L;
							}
						}
						activation = new d();
						activation.a(oldId);
						activation.a(start);
						activation.b(end);
						activation.c(duration);
						double[] location = a_2.a();
						if (location != null) {
							cb point = new cb(location[0], location[1],
									System.currentTimeMillis());
							// When k() is true the point goes to a(cb); otherwise a one-element
							// list is passed to b(List).
							if (activation.k()) {
								activation.a(point);
							} else {
								Object locationList = Arrays.asList(new cb[] { point });
								activation.b((List) locationList);
							}
						}
						dp sessionInfo = hd.a(applicationContext);
						if (sessionInfo != null) {
							activation.a(sessionInfo);
						}
						List activities = he.a(sharedPreferences);
						if ((activities != null) && (activities.size() > 0)) {
							activation.a(activities);
						}
						// Removes the packaged session's keys, including a_start_time and
						// a_end_time, and empties activities; the resume time is written again at
						// the end of this method.
						SharedPreferences.Editor cleanupEditor = sharedPreferences.edit();
						cleanupEditor.remove("session_start_time");
						cleanupEditor.remove("session_end_time");
						cleanupEditor.remove("session_id");
						cleanupEditor.remove("a_start_time");
						cleanupEditor.remove("a_end_time");
						cleanupEditor.putString("activities", "");
						cleanupEditor.commit();
					}
					SharedPreferences.Editor sessionEditor = prefs.edit();
					sessionEditor.putString("session_id", sid);
					sessionEditor.putLong("session_start_time",
							System.currentTimeMillis());
					// An end time of 0 marks the new session as open until p.d stores a pause
					// time.
					sessionEditor.putLong("session_end_time", 0L);
					sessionEditor.commit();
					if (activation != null) {
						reporter.a(activation);
					} else {
						reporter.a((gw) null);
					}
					eo.a("MobclickAgent", "Start new session: " + sid);
				}
			} else {
				eo.a("MobclickAgent",
						"Extend current session: "
								+ prefs.getString(
										"session_id", null));
			}
			// Runs for both new and extended sessions. a_start_time is set to now and a_end_time
			// to 0, which p.d checks to detect a pause without a resume.
			SharedPreferences.Editor timeEditor = prefs.edit();
			timeEditor.putLong("a_start_time", System.currentTimeMillis());
			timeEditor.putLong("a_end_time", 0L);
			timeEditor.commit();
		}
		if (a.c != null) {
			o callback = a.c;
		}
	}
}
