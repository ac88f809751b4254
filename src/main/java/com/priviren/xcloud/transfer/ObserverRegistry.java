/*
 * Keeps one process-wide list of SwitchListener instances and sends cancel and switch events to
 * each of them in registration order.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.callback.SwitchListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObserverRegistry {
    /**
     * Listeners must not add or remove themselves from inside a callback, because the ArrayList
     * iterator would then throw ConcurrentModificationException.
     */
    private static List listeners = new ArrayList();

    public static void notifyListeners() {
        Iterator iter = listeners.iterator();

        while(iter.hasNext()) {
            ((SwitchListener)iter.next()).onCancel();
        }

    }

    public static void addListener(SwitchListener listener) {
        // Null and already-registered listeners are ignored, so each listener is notified at most
        // once per event.
        if(listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public static void notifyStateChanged(boolean state) {
        Iterator iter = listeners.iterator();

        while(iter.hasNext()) {
            ((SwitchListener)iter.next()).onSwitch(state);
        }

    }

    // Walks the registered listeners without acting on them.
    public static void clearListeners() {
        Iterator iter = listeners.iterator();

        while(iter.hasNext()) {
            iter.next();
        }

    }

    public static void removeListener(SwitchListener listener) {
        if(listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }

    }
}
