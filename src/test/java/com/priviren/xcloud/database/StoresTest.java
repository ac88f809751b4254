/*
 * Tests AccountStore and SettingDao on Robolectric's per-test database, opening both before each
 * test and closing them after. The account test checks that the latest sign-in comes first and
 * that saving a user again replaces its row. The settings test checks that rows are keyed by
 * account id and that invalidating one account's setting leaves the others alone.
 */
package com.priviren.xcloud.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.Setting;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account and setting stores in xcloud.db, kept apart per account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoresTest {

    private Context context;
    private AccountStore accounts;
    private SettingDao settings;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        accounts = new AccountStore(context);
        settings = new SettingDao(context);
    }

    @After
    public void close() {
        accounts.close();
        settings.close();
    }

    @Test
    public void accountsAreReadBackWithTheLatestSignInFirst() {
        // The database starts empty in each test, so there is no last account yet.
        assertNull(accounts.getLastAccount());

        Account alice = new Account(11, "alice", "pw-a");
        alice.setVip(true);
        accounts.saveAccount(alice);
        accounts.saveAccount(new Account(22, "bob", "pw-b"));
        // bob was saved last, so bob is the last account.
        assertEquals("bob", accounts.getLastAccount().getUserName());

        // Signing in again replaces the user's row rather than adding one, and makes it the last.
        accounts.saveAccount(new Account(11, "alice", "pw-new"));
        List list = accounts.getAccounts();
        assertEquals(2, list.size());
        // Saving alice again moved her to the front, and the whole row was replaced. That is why
        // VIP is now false: the new Account never set it.
        Account last = accounts.getAccount();
        assertEquals(11, last.getUserId());
        assertEquals("pw-new", last.getPassword());
        assertFalse(last.isVip());
        assertEquals("bob", ((Account) list.get(1)).getUserName());

        // A second store on the same file sees the same rows.
        AccountStore again = new AccountStore(context);
        assertEquals(2, again.getAccounts().size());
        again.close();
        assertTrue(again.isClosed());
    }

    @Test
    public void settingsAreKeptPerAccount() {
        Setting first = new Setting();
        first.setAccountId(11);
        first.setAutoUpload(true);
        first.setObserverPath("/sdcard/DCIM");
        Setting second = new Setting();
        second.setAccountId(22);
        second.setWifiOnly(true);
        // insertSetting returns the account id of the row it wrote.
        assertEquals(11, settings.insertSetting(first));
        assertEquals(22, settings.insertSetting(second));
        // No account, no row.
        assertEquals(-1, settings.insertSetting(new Setting()));

        Setting read = settings.getSetting(11);
        // The test expects the album-sync and sync-only-wifi getters to report what setAutoUpload
        // and setWifiOnly stored.
        assertTrue(read.isAlbumSyncEnabled());
        assertFalse(read.isWifiOnly());
        assertEquals("/sdcard/DCIM", read.getObserverPath());
        assertTrue(settings.getSetting(22).isSyncOnlyWifi());
        assertFalse(settings.getSetting(22).isAutoUpload());
        // An account with no row gives null, not a default Setting.
        assertNull(settings.getSetting(33));

        // A wrong password turns auto login off for that account only.
        first.setAutoLogin(true);
        second.setAutoLogin(true);
        // Both accounts are saved with auto login on, so the check below can show that only
        // account 11 changed.
        settings.updateSetting(first);
        settings.updateSetting(second);
        read = settings.getSetting(11);
        read.setValid(false);
        // updateSetting also returns the account id.
        assertEquals(11, settings.updateSetting(read));
        assertFalse(settings.getSetting(11).isEnabled());
        assertTrue(settings.getSetting(22).isEnabled());
    }
}
