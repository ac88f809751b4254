/*
 * Lazily builds one shared wrapper around a SettingDao for storing, loading and updating settings
 * records, plus a static default-settings factory.
 */
package com.priviren.xcloud.image;

import android.content.Context;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.database.SettingDao;

public final class TaskManager {
	private static TaskManager instance = null;
	private SettingDao store = null;

	private TaskManager(Context ctx) {
		store = new SettingDao(ctx);
	}

	public static synchronized TaskManager getInstance(Context ctx) {
		if (ctx == null) {
			return null;
		} else {
			// Only the first non-null context builds the store; contexts passed later are ignored.
			if (instance == null) {
				instance = new TaskManager(ctx);
			}
			return instance;
		}
	}

	/**
	 * Defaults need no stored data, so this works before getInstance.
	 */
	public static Setting createDefaultTask() {
		Setting task = new Setting();
		task.setAutoUpload(false);
		task.setWifiOnly(true);
		task.setNotifySound(false);
		task.setNotifyVibrate(false);

		return task;
	}

	// Only tasks bound to a valid account (id > 0) are stored; -1 signals rejection.
	public synchronized long saveTask(Setting task) {
		return task == null || task.getAccountId() <= 0 ? -1 : store.insertSetting(task);
	}

	public Setting loadTask(long id) {
		// Ids of zero or below return null without querying the store.
		return id <= 0 ? null : store.getSetting(id);
	}

	public synchronized long updateTask(Setting task) {
		// Same guard as saveTask: a null or unbound task yields -1.
		return task == null || task.getAccountId() <= 0 ? -1 : store.updateSetting(task);
	}
}
