/*
 * Shows the devices for the logged-in account and connects to the one the user taps. onCreate
 * registers this page with five AppState listener lists, which onDestroy removes again, and it
 * starts the first load. refreshDevices runs LoadDevicesThread and at most one load runs at a
 * time; item taps run ConnectDeviceThread, which is blocked while AppState reports a connection in
 * progress. Listener callbacks may arrive on worker threads, so they hand their UI work to
 * runOnUiThread. Back navigation from the login dialog or init flow goes to MainActivity instead
 * of the previous screen.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.widget.adapter.DeviceAdapter;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.PageListener;
import com.priviren.xcloud.callback.RefreshCallback;
import com.priviren.xcloud.callback.ScanListener;
import com.priviren.xcloud.callback.StepListener;
import com.priviren.xcloud.data.ConnectionState;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.database.PcDeviceUserDao;
import com.priviren.xcloud.transfer.OnlineDeviceManager;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 
 * @Description: 设备列表页
 */
public class DeviceListActivity extends BaseNewWiFiActivity implements OnClickListener, OnItemClickListener, RefreshCallback, DeviceStateListener, StepListener, ScanListener, PageListener{
	TextView statusText;
	ListView deviceList;
	DeviceAdapter deviceAdapter;

	/** 设备的数据库操作类 */
	private PcDeviceDao pcDeviceDao;
	/** 账户的数据库操作类 */
	private PcDeviceUserDao pcDeviceUserDao;
	
	/** 管理在线设备 */
	OnlineDeviceManager manager = OnlineDeviceManager.getInstance();
	
	LinearLayout loadingLayout;
	View progressView;
	ImageView iconView;
	TextView  titleText2;	
	
	/** 是否从服务器加载数据 */
	private boolean loadFromServer = false;
	TextView emptyText;
	Animation rotateAnimation;
	private String comeFrom;
	
	/**
	 * This default is overwritten in onCreate whenever an intent exists, and getStringExtra yields
	 * null if the extra is absent.
	 */
	String connectedEvent = "gotoMainStatus";
	
	/**
	 * Kept so refreshDevices can skip starting a new load while the previous one is still alive.
	 */
	private Thread searchThread;
	private Thread connectThread;
	
	/**
	 * Compared in returnToMain against the MainActivity found in the pending list.
	 */
	private Activity connectedActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

	    // Read before setContentView and super.onCreate, so it holds whatever activity AppState
	    // reported when this page began creating.
	    connectedActivity = AppState.getInstance().getActivity();
		
		setContentView(R.layout.activity_device_list);
		super.onCreate(savedInstanceState);
		
		
		Intent intent = getIntent();
		if(intent!=null){
		    connectedEvent = intent.getStringExtra("connectedEvent");
		}
		
		deviceList = (ListView) findViewById(R.id.listview_device_list);
		deviceList.setOnItemClickListener(this);
		deviceAdapter = new DeviceAdapter(this, deviceList);
		deviceList.setAdapter(deviceAdapter);
		progressView = findViewById(R.id.progressbar);
		iconView = (ImageView)findViewById(R.id.img_icon);
		titleText2 = (TextView)findViewById(R.id.text_app_name);
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_loading);
		
		// The layout may lack a progressbar view, hence the null check.
		if(progressView != null){
			progressView.setVisibility(View.GONE);
		}
		
		statusText = (TextView) findViewById(R.id.txt_status);
		emptyText = (TextView) findViewById(R.id.txt_empty);
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
		statusText.setOnClickListener(this);
		
		if (getIntent()!=null){
			// Defaults to a local load when the extra is missing.
			loadFromServer = getIntent().getBooleanExtra("loadFromServer", false);
			comeFrom = getIntent().getStringExtra("comeFrom");
		}
		pcDeviceDao = new PcDeviceDao(getApplicationContext());
		pcDeviceUserDao = new PcDeviceUserDao(getApplicationContext());
		
		// Each of these five registrations has a matching removal in onDestroy; adding one here
		// means adding its removal there.
		appState.addConnectionListener(this);
		appState.addPermissionListener(this);
		appState.addUserListener(this);
		appState.addWaitingListener(this);
		appState.addSyncListener(this);
			
		refreshDevices(loadFromServer);
	}

	/**
	 * Both methods post to the UI thread, so they can be called from worker threads such as
	 * the connect thread.
	 */
	static void showProgress(DeviceListActivity activity, DeviceEvent callback) {
		activity.runOnUiThread(new HideProgressRunnable(activity, callback));
	}

	static void showText(DeviceListActivity activity, String message, DeviceEvent callback) {
		activity.runOnUiThread(new ShowTextRunnable(activity, message, callback));
	}
	
	/**
	 * Synchronized so two threads cannot both see no live search thread and start two loads. When
	 * logged out it only shows the empty view. When a load is already running, the call returns
	 * and its flag is dropped; for example, onScanStart asking for a server load while a local
	 * load runs gets no server load.
	 */
	final synchronized void refreshDevices(boolean loadFromServer){
	    
	    if (!appState.isLogin()) {
	    	runOnUiThread(new ShowEmptyViewRunnable(this));
		    return;
		}
	    
	    runOnUiThread(new HideEmptyViewRunnable(this));

	    if (searchThread != null && searchThread.isAlive()) {
		    return;
		}
	    
	    // The reload is posted to the UI thread; called from a worker, it may run after the new
	    // load thread has started.
	    runOnUiThread(new ReloadDevicesRunnable(this));
	    
		searchThread = new LoadDevicesThread(this, loadFromServer);
		searchThread.start();
	}
	
	
	
	final void returnToMain() {
	    
        boolean isFind = false;
        
        MainActivity mainActivity = null;
        
        // Picks the first MainActivity in the pending list that is not finishing.
        for (Activity item : (java.util.List<Activity>) appState.getPendingList()) {
            if (item instanceof MainActivity && !item.isFinishing()) {
                isFind = true;
                mainActivity = (MainActivity) item;
                break;
            }
        }
        
        // No usable MainActivity: start a fresh one in status mode and close this page.
        if (!isFind) {
            Intent intent = new Intent(DeviceListActivity.this,MainActivity.class);
            intent.putExtra("showMode", "showStatus");
            
            startActivity(intent);
            DeviceListActivity.this.finish(); 
            return;
        }

	    
	    // A MainActivity exists, but it is not the one current when this page was created, so a
	    // fresh one is started as above.
	    if(connectedActivity!=mainActivity){
            Intent intent = new Intent(DeviceListActivity.this,MainActivity.class);
            intent.putExtra("showMode", "showStatus");
            
            startActivity(intent);
            DeviceListActivity.this.finish();	        
	        return;
	    }
	    
	    // The MainActivity that opened this page is still alive: switch it to status mode and
	    // finish, revealing it.
	    mainActivity.setMode(MainMode.MODE_MAIN_STATUS);	    
	    finish();
	    
	}


	private void finishIfAlive() {
        if (this == null || isFinishing()) {
            return;
        }
        
        // Skipped once the activity is finishing, so the posted runnable is not queued on a page
        // being torn down.
        runOnUiThread(new EmptyRunnable(this));        
    }

	@Override
    public final void onStart2() {
        
	    runOnUiThread(new RefreshDevicesRunnable(this));
    }

	@Override
    public final void onDeviceState(Device device, boolean isSuccess) {
        
        runOnUiThread(new CheckDevicesRunnable(this));
    }

	@Override
    public final void onFinish() {
        
        runOnUiThread(new RefreshDeviceListRunnable(this));
    }

    @Override
    public final void onPageHide() {
        // Reloads from local data only (false), then calls finishIfAlive.
        refreshDevices(false);
        
        finishIfAlive();
    }

    @Override
    public final void onDismiss() {
        
        runOnUiThread(new RefreshIfConnectedRunnable(this));
    }

    @Override
    public final void onScanStart() {
        // A scan start asks for a server reload, subject to the single-load rule in
        // refreshDevices.
        refreshDevices(true);
        finishIfAlive();
    }

    @Override
    public final void onScanEnd() {
        finishIfAlive();
    }

    @Override
    public final void onPageShow() {
        deviceAdapter.refresh();
        finishIfAlive();
    }

    @Override
    public final void onRefresh() {
        
        refreshDevices(false);
    }

    @Override
    protected void onDestroy() {
		/** 销毁DAO */
		pcDeviceDao.close();
		// The DAOs are created in onCreate and closed here.
		pcDeviceUserDao.close();

		appState.removeConnectionListener(this);
		appState.removePermissionListener(this);
		appState.removeUserListener(this);
		appState.removeWaitingListener(this);
		appState.removeSyncListener(this);
		super.onDestroy();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
    		case R.id.txt_status:
    			refreshDevices(true);
    			break;
		}
	}

	/**
	 * Returns without effect while AppState reports a connection in progress. Otherwise the device
	 * is marked CONNECTING and the adapter refreshed before the thread starts, so the list shows
	 * the state at once.
	 */
	private synchronized void connectDevice(final String userName, final String password,
			final Device device) {

		if (appState.isConnecting()) {
		    return;
		}
		
		device.setConnectionState(ConnectionState.CONNECTING);
		deviceAdapter.refresh();
		
		connectThread = new ConnectDeviceThread(this, device,userName, password);
		connectThread.start();
	}
	
	@Override
	public void onBackPressed() {
		//从登录框或初始化流程进入时，返回主页面
		if ("loginDialog".equals(comeFrom) || "init".equals(comeFrom)) {
            returnToMain();
		}else{
			super.onBackPressed();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Device device = (Device) deviceAdapter.getItem(position);
		// While another connection is in progress, a toast names the device being connected and
		// the tap is ignored.
		if (appState.isConnecting()) {
			ToastUtils.show(DeviceListActivity.this.getString(R.string.connect_tip_content, appState
					.getConnectingDevice().getName()), Toast.LENGTH_SHORT);
			return;
		}

		// Tapping the device that is already connected does nothing.
		if (appState.isConnected() && appState.getCurConnectedDevice().getDeviceId().equals(device.getDeviceId())) {
			return;
		}
		
		// Logged in: connect with the stored user credentials. Logged out: refreshDevices(true)
		// only shows the empty view, because it checks login first.
		if(appState.isLogin()){
			connectDevice(appState.getUser().getUserName(),
					appState.getUser().getPassword(), device);
		}else{
			refreshDevices(true);
		}
	}
}
