/*
 * Notified when matching starts for the current sync task and when it finishes.
 */
package com.priviren.newwifi.sync;

public interface MatchStateListener {

    void onMatchStarted();

    void onMatchFinished(String albumName);
}
