/*
 * Service that creates the shared MusicUtils on creation, releases it on destruction, and returns
 * a MusicBinder to bound clients. isPlaying starts from AppState's connection state, becomes true
 * on each onDeviceState, and becomes false on onDismiss. Phone call and message-waiting events go
 * to a CallStateListener built with this service.
 */
package com.priviren.xcloud.widget.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.widget.broadcast.MusicUtils;

public class MediaPlaybackService extends Service implements DeviceStateListener {

    /**
     * Static, so each new service instance replaces it, and onDestroy releases whichever instance
     * was created last.
     */
    static MusicUtils musicUtils;
    
    int playState = 0;

    boolean isPlaying = false;
    boolean wasPlaying = false;

    private TelephonyManager telephonyManager;
    
    PhoneStateListener phoneListener = new CallStateListener(this);
    
    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    private final IBinder binder = new MusicBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        MediaPlaybackService.musicUtils = new MusicUtils(this);
        this.appInstance = AppState.getInstance();
        this.isPlaying = appInstance.isConnected();
        this.appInstance.addConnectionListener(this);
        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Registered here and removed with LISTEN_NONE in onDestroy, so the listener lasts no
        // longer than the service.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR);
    }
    
    private AppState appInstance;
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        this.appInstance.removeConnectionListener(this);
        MediaPlaybackService.musicUtils.release();
    }

    /**
     * The service stops itself when the connecting device's id differs from the device AppState
     * recorded as previously connected; with no recorded device, or the same id, it keeps running.
     */
    @Override
	public final void onDeviceState(Device device, boolean isConnected) {
    	Device connectedDevice = this.appInstance.getPreConnectedDevice();
		if (connectedDevice != null && !connectedDevice.getDeviceId().equals(device.getDeviceId())) {
			this.stopSelf(); //stop service immediately, and like that release resources.
		}
		this.isPlaying = true;
	}

	@Override
	public final void onDismiss() {
		this.isPlaying = false;
	}
}
