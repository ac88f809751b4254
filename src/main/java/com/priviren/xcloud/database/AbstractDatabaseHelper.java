/*
 * Opens a SQLite database at a caller-supplied file path and caches one writable handle for it.
 * getWritableDatabase reuses that handle while it is open and writable. Otherwise it opens or
 * creates the file, runs the subclass's onCreate in a transaction when the stored user version is
 * 0, and stamps version 1. Both synchronized methods check the initializing flag, so onCreate
 * cannot re-enter them on the same thread.
 */
package com.priviren.xcloud.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.priviren.xcloud.image.FileUtils;

public abstract class AbstractDatabaseHelper
{
    private static final String TAG = SQLiteOpenHelper.class.getSimpleName();
    
    private SQLiteDatabase database = null;
    
    private boolean initializing = false;
    
    private final SQLiteDatabase.CursorFactory cursorFactory;
    
    private final String dataBasePath;
    
    private final int version;
    
    /**
     * Rejects a null or empty path first, then passes the path to FileUtils.ensureDirectory before
     * any open; the target version is fixed at 1.
     */
    public AbstractDatabaseHelper(String dataBasePath)
    {
        if (TextUtils.isEmpty(dataBasePath)) {
            throw new IllegalArgumentException("dataBasePath can not be null");
        }
        this.dataBasePath = dataBasePath;
        FileUtils.ensureDirectory(dataBasePath);
        
        this.cursorFactory = null;
        this.version = 1;
    }
    
    public final synchronized SQLiteDatabase getWritableDatabase()
    {
        if ((this.database != null) && (this.database.isOpen()) && (!this.database.isReadOnly())) {
            return this.database;
        }
        if (this.initializing) {
            throw new IllegalStateException(
                    "getWritableDatabase called recursively");
        }
        SQLiteDatabase db = null;
        try
        {
            this.initializing = true;
            
            db = SQLiteDatabase.openOrCreateDatabase(this.dataBasePath, null);
            
            int version = db.getVersion();
            // A new file reports user version 0, which triggers onCreate; any other stored version
            // is just re-stamped to 1.
            if (version != this.version) {
                db.beginTransaction();
                try
                {
                    if (version == 0)
                    {
                        onCreate(db);
                    }
                    else
                    {
                        // no upgrade steps are run for older versions
                        int newVersion = this.version;
                    }
                    // The version is stamped inside the same transaction, so a failing onCreate
                    // rolls it back too and the next call retries onCreate.
                    db.setVersion(this.version);
                    db.setTransactionSuccessful();
                }
                finally
                {
                    db.endTransaction();
                }
            }
        }
        catch (Throwable e)
        {
            // Clearing the flag lets a later call retry; the half-opened handle is closed before
            // the original throwable is rethrown.
            this.initializing = false;
            if (db != null) {
                db.close();
            }
            throw e;
        }
        this.initializing = false;
        if (this.database != null) {
            try
            {
                this.database.close();
            }
            catch (Exception e)
            {
                // ignored, the old handle is replaced anyway
            }
        }
        this.database = db;
        return db;
    }
    
    public abstract void onCreate(SQLiteDatabase db);
    
    /**
     * Both methods lock the same monitor, so this only trips when onCreate calls close on its own
     * thread.
     */
    public final synchronized void close()
    {
        if (this.initializing) {
            throw new IllegalStateException("Closed during initialization");
        }
        if ((this.database != null) && (this.database.isOpen()))
        {
            this.database.close();
            this.database = null;
        }
    }
}
