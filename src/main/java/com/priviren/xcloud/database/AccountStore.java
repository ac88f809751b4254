package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priviren.xcloud.data.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that have signed in on this phone, in t_account, one row per user name. The last
 * account is the one that signed in most recently.
 */
public final class AccountStore {
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public AccountStore(Context context) {
        this.dbHelper = new DatabaseHelper(context, "xcloud.db");
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * Stores the account under its user name, replacing an earlier row of the same user, and makes
     * it the last account. Returns the row id, or -1 for a null account or a failed write.
     */
    public final long saveAccount(Account account) {
        if (account == null) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", account.getUserId());
        values.put("user_name", account.getUserName());
        values.put("password", account.getPassword());
        values.put("is_guest", account.isGuest());
        values.put("is_vip", account.isVip());
        values.put("last_login_time", System.currentTimeMillis());
        try {
            return this.database.insertWithOnConflict("t_account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
    }

    /**
     * All stored accounts, the most recent first; empty on a failed query.
     */
    public final List getAccounts() {
        List accounts = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = this.database.query("t_account", null, null, null, null, null, "last_login_time desc, id desc");
            while (cursor.moveToNext()) {
                accounts.add(readAccount(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return accounts;
    }

    /**
     * The id of the user of that name: the one it got at its first sign-in on this phone, else the
     * next free one (ids start at 1).
     */
    public final long getUserId(String userName) {
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("SELECT user_id FROM t_account WHERE user_name=?", new String[] { userName });
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            cursor.close();
            cursor = this.database.rawQuery("SELECT MAX(user_id) FROM t_account", null);
            return cursor.moveToFirst() ? cursor.getLong(0) + 1 : 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The account that signed in last, or null when none is stored.
     */
    public final Account getLastAccount() {
        List accounts = getAccounts();
        return accounts.isEmpty() ? null : (Account) accounts.get(0);
    }

    public final Account getAccount() {
        return getLastAccount();
    }

    private static Account readAccount(Cursor cursor) {
        Account account = new Account(cursor.getLong(cursor.getColumnIndex("user_id")),
                cursor.getString(cursor.getColumnIndex("user_name")),
                cursor.getString(cursor.getColumnIndex("password")));
        account.setGuest(cursor.getInt(cursor.getColumnIndex("is_guest")) == 1);
        account.setVip(cursor.getInt(cursor.getColumnIndex("is_vip")) == 1);
        return account;
    }

    public final boolean isClosed() {
        return this.database == null || !this.database.isOpen();
    }

    public final void close() {
        this.dbHelper.close();
    }
}
