/*
 * Tests the auth helper's token life cycle in shared preferences. A login result is saved and
 * reused by the next helper, a second authorize logs out and removes the token, and a token with
 * expires_in of 0 is never stored. Callback outcomes are recorded as strings, so each phase checks
 * their order with one list comparison.
 */
package com.priviren.newwifi.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboAuthHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<String>();
    /**
     * Appends each outcome in call order; results is cleared between phases so that only the new
     * calls are compared.
     */
    private final AuthCallback callback = new AuthCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailure() {
            results.add("failure");
        }
    };

    /**
     * Builds the values a login returns; only expires_in differs between the tests.
     */
    private static Bundle tokenBundle(String expiresIn) {
        Bundle values = new Bundle();
        values.putString("access_token", "tok-1");
        values.putString("expires_in", expiresIn);
        values.putString("refresh_token", "ref-1");
        return values;
    }

    /**
     * The preference file the helper keeps its token in, read directly to see what was stored.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("com_weibo_sdk_android", 32768);
    }

    @Test
    public void loginSavesTokenWhichNextSessionReusesUntilLogout() {
        WeiboAuthHelper first = new WeiboAuthHelper(context);
        // Nothing is stored yet, so loading a session reports false.
        assertFalse(first.loadSession(context));
        first.authorize(context, callback);          // no stored token: the dialog opens (and here fails)
        assertEquals("[failure]", results.toString());
        first.onComplete(tokenBundle("3600"));       // what a dialog returns on login
        assertEquals("tok-1", prefs().getString("token", ""));
        assertEquals("ref-1", prefs().getString("refresh_token", ""));

        results.clear();
        WeiboAuthHelper next = new WeiboAuthHelper(context);
        // The second helper finds the token that the first one saved.
        assertTrue(next.loadSession(context));
        next.authorize(context, callback);           // valid stored token: logged in at once
        next.authorize(context, callback);           // second call logs out
        assertEquals("[success, failure]", results.toString());
        // Logout removes the token key itself, not just its value.
        assertFalse(prefs().contains("token"));
        assertFalse(new WeiboAuthHelper(context).loadSession(context));
    }

    @Test
    public void tokenWithoutExpiryIsNotSaved() {
        WeiboAuthHelper helper = new WeiboAuthHelper(context);
        helper.loadSession(context);
        // With expires_in of 0, neither the token key nor a loadable session appears afterwards.
        helper.onComplete(tokenBundle("0"));
        assertFalse(prefs().contains("token"));
        assertFalse(new WeiboAuthHelper(context).loadSession(context));
    }
}
