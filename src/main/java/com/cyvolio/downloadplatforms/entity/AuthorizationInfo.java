package com.cyvolio.downloadplatforms.entity;

/**
 * 授权信息实体类
 */

public class AuthorizationInfo {

	// 授权标识key字符串
	public static final String AVAILABILITY = "availability";

	// 权限位key字符串
	public static final String PERMISSIONS = "permissions";

	// 授权周期key字符串
	public static final String CYCLES = "cycles";

	// 服务器时间key字符串
	public static final String SERVERTIME = "now";

	// 授权标志 (true : 允许使用 false : 不允授权使用)
	private boolean mAvailability;
	// 权限位
	private long mPermissions;
	// 授权截止时间(毫秒单位)
	private long mCycles = -1;
	// 服务器时间(MS)
	private long mServerTime = -1;

	/**
	 * 获取授权截止时间(有效时长的结束时间)
	 * 
	 * @return mCycles 授权截止时间(MS)
	 */
	public long getCycles() {
		return mCycles;
	}

	/**
	 * 获取权限位
	 * 
	 * @return mPermissions 权限位
	 */
	public long getPermissions() {
		return mPermissions;
	}

	/**
	 * 获取服务器时间
	 * 
	 * @return mServerTime 服务器时间(MS)
	 */
	public long getServerTime() {
		return mServerTime;
	}

	/**
	 * 获取授权标志
	 * 
	 * @return true : 继续实行授权请求 false : 停止授权请求
	 */
	public boolean isAvailability() {
		return mAvailability;
	}

	/**
	 * 设置授权标志
	 * 
	 * @param availability
	 *            true : 继续实行授权请求 false : 停止授权请求
	 */
	public void setAvailability(boolean availability) {
		this.mAvailability = availability;
	}

	/**
	 * 设置授权截止时间
	 * 
	 * @param cycles
	 *            授权截止时间(毫秒)
	 */
	public void setCycles(long cycles) {
		this.mCycles = cycles;
	}

	/**
	 * 设置权限位
	 * 
	 * @param permissions
	 */
	public void setPermissions(long permissions) {
		this.mPermissions = permissions;
	}

	/**
	 * 设置服务器时间
	 * 
	 * @param serverTime
	 *            服务器时间(毫秒)
	 */
	public void setServerTime(long serverTime) {
		this.mServerTime = serverTime;
	}

}
