package com.cyvolio.downloadplatforms.entity;

/**
 * 授权信息实体类
 */
public class CertificationInfo {

	// 包名
	private String mPackageName;
	// 应用名
	private String mAppName;
	// jar版本号
	private String mJarVersion;
	// 权限位
	private long mPermissions;
	// 上次更新时间
	private long mUpdateTime;
	// 授权截止时间
	private long mCycles;
	// 授权ID
	private String mCertificationId;

	/**
	 * 获取包名
	 * 
	 * @return
	 */
	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * 获取应用名
	 * 
	 * @return
	 */
	public String getAppName() {
		return mAppName;
	}

	/**
	 * 获取jar版本号
	 * 
	 * @return
	 */
	public String getJarVersion() {
		return mJarVersion;
	}

	/**
	 * 获取权限位
	 * 
	 * @return
	 */
	public long getPermissions() {
		return mPermissions;
	}

	/**
	 * 获取上次更新时间
	 * 
	 * @return
	 */
	public long getUpdateTime() {
		return mUpdateTime;
	}

	/**
	 * 获取授权截止时间
	 * 
	 * @return
	 */
	public long getCycles() {
		return mCycles;
	}

	/**
	 * 设置授权ID
	 * 
	 * @param certificationId
	 */
	public void setCertificationId(String certificationId) {
		this.mCertificationId = certificationId;
	}

	/**
	 * 获取授权ID
	 * 
	 * @return
	 */
	public String getCertificationId() {
		return mCertificationId;
	}

	/**
	 * 设置应用名
	 * 
	 * @param appName
	 */
	public void setAppName(String appName) {
		this.mAppName = appName;
	}

	/**
	 * 设置授权截止时间
	 * 
	 * @param cycles
	 */
	public void setCycles(long cycles) {
		this.mCycles = cycles;
	}

	/**
	 * 设置jar版本号
	 * 
	 * @param jarVersion
	 */
	public void setJarVersion(String jarVersion) {
		this.mJarVersion = jarVersion;
	}

	/**
	 * 设置包名
	 * 
	 * @param packageName
	 */
	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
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
	 * 设置上次更新时间
	 * 
	 * @param updateTime
	 */
	public void setUpdateTime(long updateTime) {
		this.mUpdateTime = updateTime;
	}

}
