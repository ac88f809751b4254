/*
 * Reads the app's own version code and name from the PackageManager, and compares dotted version
 * strings group by group. compareVersion pads the shorter string through normalizeVersion. That
 * method hands any all-digit string longer than two characters to formatVersionCode, which splits
 * the digits into two-digit groups and passes the dotted result back once, where the dotted branch
 * ends the recursion.
 */
package com.priviren.xcloud.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.priviren.xcloud.status.CompareResult;

/**
 * APP版本号
 *  
 */
public final class AppVersion {
    

    /**
     * Looks up the calling app's own package by its package name, with no extra flags.
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionCode;
    }
    
	/**
	 * Returns NONE for a null input, otherwise the result from the first numeric group that
	 * differs. Example: "10203" against "1.2" normalizes A to "1.2.3", giving three groups against
	 * two. The loop reads B's missing third group as 0 and returns MORE_THAN because 3 > 0. A
	 * group that is not an integer makes Integer.parseInt throw NumberFormatException out of this
	 * method.
	 */
	public final static CompareResult compareVersion(String versionA,
			String versionB) {
		CompareResult compareResult = CompareResult.NONE;
		if (versionA == null || versionB == null) {
			return compareResult;
		}
		String[] versionAGroup = versionA.split("\\.");
		String[] versionBGroup = versionB.split("\\.");

		// Padding makes "1.2" and "1.2.0" compare as EQUALS, since normalizeVersion("1.2", 3)
		// returns "1.2.0".
		if (versionAGroup.length < versionBGroup.length) {
			versionA = normalizeVersion(versionA, versionBGroup.length);
			versionAGroup = versionA.split("\\.");
		} else if (versionAGroup.length > versionBGroup.length) {
			versionB = normalizeVersion(versionB, versionAGroup.length);
			versionBGroup = versionB.split("\\.");
		}

		int versionGroupSize = Math.max(versionAGroup.length, versionBGroup.length);
		for (int i = 0; i < versionGroupSize; i++) {
			int curVersion = i < versionAGroup.length ? Integer.parseInt(versionAGroup[i]) : 0;
			int newVersion = i < versionBGroup.length ? Integer.parseInt(versionBGroup[i]) : 0;
			if (curVersion > newVersion) {
				return CompareResult.MORE_THAN;
			} else if (curVersion < newVersion) {
				return CompareResult.LESS_THAN;
			}
			// EQUALS is set only after every group has matched; with zero groups on both sides the
			// loop never runs and NONE comes back.
			if (i == versionGroupSize - 1) {
				compareResult = CompareResult.EQUALS;
			}
		}
		return compareResult;
	}
	
	public final static String formatVersionCode(int versionValue,
			int versionGroupSize) {
		if (versionValue >= 0) {
			String versionStr = String.valueOf(versionValue);
			if (versionStr.length() % 2 != 0) {
				versionStr = "0" + versionStr;
			}
			StringBuilder formatedVersionCode = new StringBuilder();
			for (int i = 0; i < versionStr.length();) {
				formatedVersionCode.append(versionStr.substring(i, i + 2));
				if ((i + 2) < versionStr.length()) {
					formatedVersionCode.append(".");
				}
				i += 2;
			}
			return normalizeVersion(formatedVersionCode.toString(),
					versionGroupSize);
		}
		return null;
	}
	
	/**
	 * Null input returns null. A string of at most two characters, or one that is not a plain
	 * integer, goes to the catch branch. That branch parses each dotted group, which drops leading
	 * zeros, and appends "0" groups up to versionGroupSize, keeping any extra groups. Example:
	 * ("05", 2) gives "5.0".
	 */
	public final static String normalizeVersion(String versionString,
			int versionGroupSize) {
		try {
			if (versionString != null && versionString.length() <= 2) {
				throw new NumberFormatException(versionString);
			}
			return versionString == null ? null : formatVersionCode(
					Integer.parseInt(versionString), versionGroupSize);
		} catch (Exception e) {
			StringBuilder normalizeVersionStringBuilder = new StringBuilder();
			String[] regressiveVersionCodeArr = versionString.split("\\.");
			if (regressiveVersionCodeArr.length >= versionGroupSize) {
				versionGroupSize = regressiveVersionCodeArr.length;
			}
			for (int i = 0; i < versionGroupSize; i++) {
				normalizeVersionStringBuilder
						.append(i < regressiveVersionCodeArr.length ? Integer
								.parseInt(regressiveVersionCodeArr[i]) : 0);
				if (i != versionGroupSize - 1) {
					normalizeVersionStringBuilder.append(".");
				}
			}
			return normalizeVersionStringBuilder.toString();
		}
	}
    
    /**
     * Reads versionName from the same self-lookup that getVersionCode uses.
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }
    
    
}
