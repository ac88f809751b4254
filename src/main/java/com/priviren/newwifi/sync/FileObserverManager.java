/*
 * Keeps one RecursiveFileObserver per watched directory path for the whole process. watchFolders
 * loads the user's sync directories and starts watching each new one; addListener and
 * removeListener apply to every observer in the map at that moment, and stopAll stops and forgets
 * them all. Every method runs under the instance lock.
 */
package com.priviren.newwifi.sync;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.callback.LoginListener;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.SyncDirectory;
import com.priviren.xcloud.database.SyncDirectoryStore;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.RecursiveFileObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FileObserverManager
{
  private static FileObserverManager instance;
  private Context context;
  private Map<String, RecursiveFileObserver> observers = new HashMap<String, RecursiveFileObserver>();

  private FileObserverManager(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * The first caller's context is kept; contexts passed later are ignored.
   */
  public static synchronized FileObserverManager getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new FileObserverManager(paramContext);
    return instance;
  }

  /**
   * Returns the new, already-started observer, or null for an empty path or one already watched,
   * so listing the same path twice watches it once.
   */
  private synchronized RecursiveFileObserver watchDirectory(Context paramContext, String paramString)
  {
    RecursiveFileObserver localRecursiveFileObserver = null;
    if ((!TextUtils.isEmpty(paramString)) && (!this.observers.containsKey(paramString)))
    {
      localRecursiveFileObserver = new RecursiveFileObserver(paramContext, paramString);
      this.observers.put(paramString, localRecursiveFileObserver);
      localRecursiveFileObserver.startWatching();
    }
    return localRecursiveFileObserver;
  }

  public final synchronized void stopAll()
  {
    Logger.debugWithTag("xCloud", "Sync ：SyncFileObserverManager -> 关闭所有目录的监听。");
    Iterator localIterator = this.observers.values().iterator();
    while (localIterator.hasNext())
      ((RecursiveFileObserver)localIterator.next()).stopWatching();
    // Emptying the map lets a later watchFolders create fresh observers for the same paths.
    this.observers.clear();
  }

  /**
   * A null context or account does nothing. Directories come from the store for the account's user
   * id, and the store is closed after the loop.
   */
  public final synchronized void watchFolders(Context paramContext, Account paramAccount)
  {
    if ((paramContext != null) && (paramAccount != null))
    {
      Logger.debugWithTag("xCloud", "Sync ：SyncFileObserverManager -> 开启目录监听。");
      long l = paramAccount.getUserId();
      SyncDirectoryStore localSyncDirectoryStore = new SyncDirectoryStore(paramContext.getApplicationContext());
      List localList = localSyncDirectoryStore.listDirectories(l);
      if ((localList != null) && (!localList.isEmpty()))
      {
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
          watchDirectory(paramContext, ((SyncDirectory)localIterator.next()).getPath());
      }
      localSyncDirectoryStore.close();
    }
  }

  /**
   * Only observers existing now get the listener; directories watched later do not. A null
   * listener is ignored.
   */
  public final synchronized void addListener(LoginListener paramLoginListener)
  {
    if (paramLoginListener != null)
    {
      Iterator localIterator = this.observers.values().iterator();
      while (localIterator.hasNext())
        ((RecursiveFileObserver)localIterator.next()).addListener(paramLoginListener);
    }
  }

  public final synchronized void removeListener(LoginListener paramLoginListener)
  {
    if (paramLoginListener != null)
    {
      Iterator localIterator = this.observers.values().iterator();
      while (localIterator.hasNext())
        ((RecursiveFileObserver)localIterator.next()).removeListener(paramLoginListener);
    }
  }
}
