package com.priviren.xcloud.transfer;

/**
 * 同步状态
 * 
 */
public enum SyncStatus {

	/**
	 * 未初始化状态，尚未进行远程文件检索
	 */
	STATUS_INIT,

	/**
	 * 不可用状态
	 */
	STATUS_CANT_USE,

	/**
	 * 处于检索状态中，但是从来没对此设备做过同步
	 */
	STATUS_CHECKING_AND_NEVER_SYNCHRONIZE,

	/**
	 * 处于检索状态中，但是之前做过同步
	 */
	STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED,

	/**
	 * 最新状态，数据库已保存、为最新数据
	 */
	STATUS_NEWEST,

	/**
	 * 正在同步远程文件
	 */
	STATUS_SYNCHRONIZING

}
