/*
 * Singleton that builds the list of reachable devices for an account. It merges the account's
 * stored devices with devices reported by the remote server and with devices found by a LAN scan
 * on Wi-Fi. refreshOnlineDevices writes IP, port and status back to the database and drops LAN
 * duplicates and offline entries. It then caches the result and calls AppState.startSyncListeners.
 * scanLanDevices can cache its own result and call flushPendingList. updateConnectionState marks
 * devices as connected, connecting or disconnected against AppState's current device.
 */
package com.priviren.xcloud.transfer;

import android.content.Context;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.d.response.ConnectServerResponse;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.ConnectionState;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceStatus;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.database.PcDeviceUserDao;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.status.NetworkType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 在线设备管理器
 * <br>
 * 此类维护两个设备集合列表
 * <p>
 * {@link #onlineDevices}是使用{@link #refreshOnlineDevices(Context, Account, List)}方法获取的设备，包括已绑定设备与内网匹配的设备
 * <p>
 * {@link #scannedDevices}是使用{@link #scanLanDevices(Context, boolean, Account)}方法进行内网匹配得到的设备
 */
public final class OnlineDeviceManager
{

	private static OnlineDeviceManager instance;
	private AppState app = AppState.getInstance();

	/**
	 * Last successful result of refreshOnlineDevices. clearOnlineDevices empties this same object
	 * in place, so a list earlier returned to a caller is emptied too.
	 */
	private List onlineDevices = new ArrayList();
	
	/**
	 * Written only by scanLanDevices when its flag is false.
	 */
	private List scannedDevices = new ArrayList();

	/** 获取设备管理器单例对象 */
	public static synchronized OnlineDeviceManager getInstance() {
		if (instance == null)
			instance = new OnlineDeviceManager();
		return instance;
	}

	/**
	 * 获取在线设备列表，将当前身份所绑定的设备与查询到的在线设备合并并返回，此方法未做重复性请求的处理
	 * <br>
	 * 同时会取内网扫描得到的设备
	 * @param exSchedulerList 指定用于合并的设备，为 null 时向服务端查询
	 * @return 用户已绑定设备与获取到的在线设备合并后经过内网扫描过滤的结果；无账户或游客时返回空集合，出错或既无服务端结果也无内网设备时返回 null
	 */
	public final List refreshOnlineDevices( Context context, Account account, 
			List exSchedulerList) {
		// Returned empty for a missing or tourist account; the DAOs are opened before that check,
		// and finally still closes them.
		List userDevices = new ArrayList();
		PcDeviceDao devDao = null;
		PcDeviceUserDao userDevDao = null;
		try {
			devDao = new PcDeviceDao(context);
			userDevDao = new PcDeviceUserDao(context);

			if (account == null || account.isTourist()) 
				return userDevices;

			List deviceList = userDevDao.listByUser(account.getUsername());
			
			List schedulerList = new ArrayList();
			// Becomes false only when the server login gives a result other than the two accepted
			// ones; together with an empty LAN scan it makes the method return null.
			boolean scheduleServerOpen = true;

			if (exSchedulerList == null) {
				ConnectServerResponse response = CloudConnectionHelper
						.loginRemoteServer(account.getUsername(),
								account.getPassword());
				LoginResult result = response.getLoginResult();
				// Only these two login results supply a usable device list; any other result marks
				// every stored device offline and leaves schedulerList empty.
				if (result == LoginResult.SUCCESS_NOT_CONNECTED
						|| result == LoginResult.FAILED_NO_DEVICE) {
					schedulerList = response.getDeviceList();
				} else {
					scheduleServerOpen = false;
					for (Iterator iterator = deviceList.iterator(); iterator
							.hasNext();) {
						Device device = (Device) iterator.next();
						device.setIp("");
						device.setPort(0);
						device.setStatus(DeviceStatus.OFFLINE);
					}
				}
			} else {
				schedulerList.addAll(exSchedulerList);
			}

			// 合并返回结果到用户的设备列表
			if (schedulerList == null || schedulerList.isEmpty()) {
				for (Iterator iterator = deviceList.iterator(); iterator
						.hasNext();) {
					Device device = (Device) iterator.next();
					device.setIp("");
					device.setPort(0);
					device.setStatus(DeviceStatus.OFFLINE);
				}
			} else {
				// For each stored device, the inner loop resets it to offline on every
				// non-matching server device and sets the server's IP, port and ONLINE on the
				// first key match. A device therefore ends online only if some server device
				// shares its key. Example: stored key A against server list [B, A] goes offline on
				// B, then online on A.
				for (Iterator iterator = deviceList.iterator(); iterator
						.hasNext();) {
					Device dbDevice = (Device) iterator.next();
					if (schedulerList.isEmpty()) {
						dbDevice.setIp("");
						dbDevice.setPort(0);
						dbDevice.setStatus(DeviceStatus.OFFLINE);
						continue;
					}
					for (Iterator iterSched = schedulerList.iterator(); iterSched
							.hasNext();) {
						Device schedDevice = (Device) iterSched.next();
						if (dbDevice.getKey().equals(schedDevice.getKey())) {
							// The server's name replaces the stored one unless it is the literal
							// "unknow".
							if (!"unknow".equals(schedDevice.getName())
									&& !dbDevice.getName().equals(schedDevice.getName())) 
								dbDevice.setName(schedDevice.getName());
							dbDevice.setIp(schedDevice.getIp());
							dbDevice.setPort(schedDevice.getPort());
							dbDevice.setStatus(DeviceStatus.ONLINE);
							break;
						} else {
							dbDevice.setIp("");
							dbDevice.setPort(0);
							dbDevice.setStatus(DeviceStatus.OFFLINE);
						}
					}
				}

				// 将原先未绑定且现在在线的设备加入集合
				List nbSchedulerList = new ArrayList();
				// Server devices whose key matches no stored device are marked ONLINE and
				// appended; contains prevents adding an equal device twice.
				for (Iterator iterator = schedulerList.iterator(); iterator
						.hasNext();) {
					Device schedDevice = (Device) iterator.next();
					boolean bund = true;
					for (Iterator iterDbDev = deviceList.iterator(); iterDbDev
							.hasNext();) {
						Device dbDevice = (Device) iterDbDev.next();
						if (schedDevice.getKey().equals(dbDevice.getKey())) {
							bund = false;
							break;
						}
					}
					if (bund) {
						schedDevice.setStatus(DeviceStatus.ONLINE);
						if (!nbSchedulerList.contains(schedDevice)) {
							nbSchedulerList.add(schedDevice);
						}
					}
				}
				deviceList.addAll(nbSchedulerList);
			}

			//数据库更新设备状态,IP和端口
			for (Iterator iterator = deviceList.iterator(); iterator.hasNext();) {
				Device device = (Device) iterator.next();
				devDao.update(device);
			}

			// Passing true keeps scanLanDevices from caching into scannedDevices or calling
			// flushPendingList, and gives searchLanDevices false as its last argument.
			List scannedList = scanLanDevices(context, true, account);
			Logger.debugWithTag("xCloud", "获取在线设备，正在筛选公网、内网重复设备");

			// 移除已在内网扫描结果中出现的设备，避免重复
			for (Iterator iterator = scannedList.iterator(); iterator.hasNext();) {
				// Any server or stored device sharing a key with a LAN result is removed, so only
				// the LAN entry for that key is kept.
				Device sDevice = (Device) iterator.next();
				for (Iterator iterator2 = deviceList.iterator(); iterator2
						.hasNext();) {
					Device aDevice = (Device) iterator2.next();
					if (sDevice.getKey().equals(aDevice.getKey())) {
						iterator2.remove();
					}
				}
			}

			List usedList = new ArrayList();
			usedList.addAll(deviceList);
			usedList.addAll(scannedList);
			// Offline entries are removed from both sources, LAN devices included, according to
			// whatever status the scan gave them.
			for (Iterator iterator = usedList.iterator(); iterator.hasNext();) {
				Device uDevice = (Device) iterator.next();
				if (uDevice.getStatus() == DeviceStatus.OFFLINE) iterator.remove();
			}
			
			/* 服务端结果不可用且没有内网匹配的设备时返回空结果 */
			if (!scheduleServerOpen && scannedList.isEmpty()) {
				// Returned before the cache or listeners are touched, so onlineDevices keeps its
				// previous contents.
				return null;
			}

			onlineDevices = usedList;
			
			/* 通知在线设备列表已更新 */
			app.startSyncListeners();
			return usedList;
		} catch (Exception e) {
			// Any exception, including one from a DAO constructor, is logged and the method falls
			// through to return null after finally closes whichever DAOs were created.
			e.printStackTrace();
		} finally {
			if (devDao != null) devDao.close();
			if (userDevDao != null)
				userDevDao.close();
		}
		return null;
	}

	/**
	 * 扫描内网匹配的设备，如果无内网匹配的设备则返回空集合
	 * @param saveResultToField 为 false 或账户为空时，将本方法扫描得到的设备保存到管理器属性
	 */
	 public final List scanLanDevices(Context context, 
			boolean saveResultToField, Account account) {
		List deviceList = new ArrayList();
		// Scanning runs only on Wi-Fi; otherwise an empty list is returned, and it is still cached
		// when the flag is false.
		if (AppState.getInstance().getNetworkType() == NetworkType.NETWORK_TYPE_WIFI) {
			Logger.debugWithTag("xCloud", "获取在线设备，正在进行内网匹配扫描");
			String username = "";
			String password = "";
			// Without an account, empty credentials are used and the flag is forced false, so the
			// result is cached and flushPendingList is called.
			if (account != null) {
				username = account.getUsername();
				password = account.getPassword();
			} else
				saveResultToField = false;

			// This local shadows the field; the field is assigned only in the branch below.
			List scannedDevices = CloudConnectionHelper
					.searchLanDevices(context, username, password, !saveResultToField);
			if (scannedDevices != null && !scannedDevices.isEmpty()) {
				Logger.debugWithTag("xCloud", "获取在线设备，扫描到内网匹配设备,个数：" + scannedDevices.size());
				deviceList.addAll(scannedDevices);
			} else {
				Logger.debugWithTag("xCloud", "获取在线设备，未扫描到内网匹配设备");
			}
		} else {
			Logger.debugWithTag("xCloud", "获取在线设备，当前为非WIFI环境，不进行内网匹配扫描");
		}

		if (!saveResultToField) {
			this.scannedDevices = deviceList;
			/* 通知内网设备列表已更新 */
			app.flushPendingList();
		}

		return deviceList;
	}

	/**
	 * 根据当前连接状态同步更新待连接列表
	 * @param list 待更新的设备列表
	 */
	public final void updateConnectionState(List list) {
		if (list == null || list.isEmpty()) return;
		// A connected device takes priority over a connecting one. The device whose key equals
		// AppState's current device gets that state, and every other device gets DISCONNECT.
		if (app.isConnected()) {
			Device curDevice = app.getCurConnectedDevice();
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Device device = (Device) iterator.next();
				if (curDevice.getKey().equals(device.getKey())) {
					device.setConnectionState(ConnectionState.CONNECTED);
				} else {
					device.setConnectionState(ConnectionState.DISCONNECT);
				}
			}
		} else if (app.isConnecting()) {
			Device curDevice = app.getConnectingDevice();
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Device device = (Device) iterator.next();
				if (curDevice.getKey().equals(device.getKey())) {
					device.setConnectionState(ConnectionState.CONNECTING);
				} else {
					device.setConnectionState(ConnectionState.DISCONNECT);
				}
			}
		} else {
			// Neither connected nor connecting, so every device in the list is marked DISCONNECT.
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Device device = (Device) iterator.next();
				device.setConnectionState(ConnectionState.DISCONNECT);
			}
		}
	}
	
	/**
	 * 获取所有在线设备，没有则返回空集合
	 * @return 在线设备列表
	 */
	public final List getOnlineDevices() {
		// Returns the cached list object itself; a later refresh replaces the field rather than
		// changing this object.
		return this.onlineDevices;
	}
	
	/**
	 * 清理在线设备缓存列表
	 */
	public final void clearOnlineDevices() {
		this.onlineDevices.clear();
		/* 通知在线设备列表已更新 */
		app.startSyncListeners();
	}
	
	/**
	 * 清理扫描到的内网设备缓存列表
	 */
	public final void clearScannedDevices() {
		this.scannedDevices.clear();
		/* 通知内网设备列表已更新 */
		app.flushPendingList();
	}
}
