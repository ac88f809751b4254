/*
 * Persists one certification record as separate keys in a private preferences file and rebuilds it
 * on request. Every method checks the preferences handle, so an instance made with a null context
 * reads as empty and ignores writes. saveCertificationInfo writes all fields in one edit.
 * getCertificationInfo returns a record only when a non-empty id is stored, and updateJarVersion
 * changes the version of a record already saved.
 */
package com.cyvolio.downloadplatforms;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cyvolio.downloadplatforms.entity.CertificationInfo;
import com.cyvolio.downloadplatforms.util.XLUtil;

/**
 * Save the certification id and etc.
 */
class DownloadPref {

	private static final String PREFERENCES_NAME = "xl_certification_info_pref";
	/**
	 * certificationIdExists tests only that this key is present, while getCertificationInfo also
	 * requires its value to be non-empty.
	 */
	public static final String LICENSE_CODE = "xl_certification_id";
	public static final String PACKAGE = "xl_package_name";
	public static final String APP_NAME = "xl_app_name";
	public static final String JAR_VERSION = "xl_jar_version";
	public static final String PERMISSIONS = "xl_permisssions";
	public static final String UPDATE_TIME = "xl_update_time";
	public static final String CYCLES_NAME = "cycles";

	private SharedPreferences mSharedPreferences;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public DownloadPref(Context context) {
		if (context != null) {
			mSharedPreferences = context.getSharedPreferences(PREFERENCES_NAME,
					Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * whether certification id exists.
	 * @return
	 */
	public boolean certificationIdExists() {
		return (mSharedPreferences != null && mSharedPreferences
				.contains(LICENSE_CODE));
	}

	/**
	 * clear all the certification info.
	 */
	public void clearCertificationInfo() {
		if (mSharedPreferences != null) {
			Editor editor = mSharedPreferences.edit();
			// Clears every key in this preferences file, not just the certification fields, and
			// commit writes the change synchronously before returning.
			editor.clear();
			editor.commit();
		}
	}

	/**
	 * get certification info.
	 * @return
	 */
	public CertificationInfo getCertificationInfo() {
		CertificationInfo certificationInfo = null;

		if (mSharedPreferences != null) {
			String certificationId = mSharedPreferences
					.getString(LICENSE_CODE, "");
			// An empty or missing id means there is no record, so the method returns null rather
			// than an object with default fields. When the id is present, any other missing key
			// falls back to an empty string or 0.
			if (!XLUtil.isNullOrEmpty(certificationId)) {
				certificationInfo = new CertificationInfo();
				certificationInfo.setCertificationId(certificationId);
				certificationInfo.setPackageName(mSharedPreferences.getString(
						PACKAGE, ""));
				certificationInfo.setAppName(mSharedPreferences.getString(
						APP_NAME, ""));
				certificationInfo.setJarVersion(mSharedPreferences.getString(
						JAR_VERSION, ""));
				certificationInfo.setPermissions(mSharedPreferences.getLong(
						PERMISSIONS, 0));
				certificationInfo.setUpdateTime(mSharedPreferences.getLong(
						UPDATE_TIME, 0));
			}
		}

		return certificationInfo;
	}

	/**
	 * get the permissions.
	 * @return
	 */
	public long getPermissions() {
		long premissions = 0;

		if (mSharedPreferences != null) {
			premissions = mSharedPreferences.getLong(PERMISSIONS, 0);
		}

		return premissions;
	}

	/**
	 * save the certification information.
	 * @param certificationInfo
	 */
	public void saveCertificationInfo(CertificationInfo certificationInfo) {
		if (certificationInfo != null && mSharedPreferences != null) {
			Editor editor = mSharedPreferences.edit();

			editor.putString(LICENSE_CODE,
					certificationInfo.getCertificationId());
			editor.putString(PACKAGE, certificationInfo.getPackageName());
			editor.putString(APP_NAME, certificationInfo.getAppName());
			editor.putString(JAR_VERSION, certificationInfo.getJarVersion());
			editor.putLong(PERMISSIONS, certificationInfo.getPermissions());
			editor.putLong(UPDATE_TIME, certificationInfo.getUpdateTime());
			editor.putLong(CYCLES_NAME, certificationInfo.getCycles());
			// commit applies all seven keys as a single edit and writes them synchronously.
			editor.commit();
		}
	}

	/**
	 * update the jar version.
	 * @param version
	 */
	public void updateJarVersion(String version) {
		if (!XLUtil.isNullOrEmpty(version) && mSharedPreferences != null
				&& mSharedPreferences.contains(JAR_VERSION)) {
			Editor editor = mSharedPreferences.edit();
			editor.remove(JAR_VERSION);
			editor.putString(JAR_VERSION, version);
			editor.commit();
		}
	}
}
