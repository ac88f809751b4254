/*
 * Keeps a process-wide list of ToggleListener objects and fans two kinds of notification out to
 * them. Every method locks the class, so registration and notification never interleave; null and
 * already-registered listeners are ignored on add.
 */
package com.priviren.xcloud.image;

import com.priviren.xcloud.callback.ToggleListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ListenerRegistry
 *  
 */
public final class ListenerRegistry {
    
    //通知监听类
    private static List listeners = new ArrayList();
    
    /**
     * 注册监听类
     * @param notificationListener
     */
    public synchronized static void addListener(ToggleListener notificationListener) {
        if (notificationListener != null && !listeners.contains(notificationListener)) {
            listeners.add(notificationListener);
        }
    }

    /**
     * Calls onCheckedChanged on each listener in registration order while holding the class lock.
     * A listener that adds or removes listeners from inside this callback changes the list
     * mid-iteration, which makes the ArrayList iterator throw ConcurrentModificationException.
     */
    public synchronized static void notifyConnected(boolean isConnected) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ToggleListener notificationListener = (ToggleListener) i.next();
            notificationListener.onCheckedChanged(isConnected);
        }
    }

    /**
     * 删除监听类
     * @param toggleListener
     */
    public synchronized static void removeListener(ToggleListener toggleListener) {
        if (toggleListener != null) {
            if (listeners.contains(toggleListener)) {
                listeners.remove(toggleListener);
            }
        }
    }

    /**
     * Same iteration as notifyConnected, but passes the flag to onEnabledChanged.
     */
    public synchronized static void notifyDisconnected(boolean isConnected) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ToggleListener notificationListener = (ToggleListener) i.next();
            notificationListener.onEnabledChanged(isConnected);
        }
    }
}
