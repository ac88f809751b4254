/*
 * Turns the server's authorization JSON into an AuthorizationInfo. The availability, permissions
 * and cycles keys are required. The "now" string is parsed with a fixed date pattern into epoch
 * milliseconds.
 */
package com.cyvolio.downloadplatforms.util;

import com.cyvolio.downloadplatforms.entity.AuthorizationInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据解析类
 */

public class JsonParser {

	/**
	 * The pattern must match the server's "now" text exactly, and the text is read in the device's
	 * default time zone.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	/**
	 * @param jsonStr
	 *            Json字符串
	 * @return AuthorizationInfo 解析Json字符串得到的授权实体信息对象(服务器时间解析失败时仍返回其余字段)
	 */
	public static AuthorizationInfo parse2AuthorizationInfo(String jsonStr) {

		AuthorizationInfo authorizationInfo = null;

		// Null or empty input skips parsing and returns null.
		if (!XLUtil.isNullOrEmpty(jsonStr)) {
			try {

				JSONObject jsonObject = new JSONObject(jsonStr);

				authorizationInfo = new AuthorizationInfo();

				// 允许使用标志
				boolean availability = jsonObject.getBoolean(AuthorizationInfo.AVAILABILITY);
				authorizationInfo.setAvailability(availability);

				// 权限位设置
				long permissions = jsonObject.getLong(AuthorizationInfo.PERMISSIONS);
				authorizationInfo.setPermissions(permissions);

				// 返回的周期数(即停止获取授权信息)
				long cycles = jsonObject.getLong(AuthorizationInfo.CYCLES);
				authorizationInfo.setCycles(cycles);

				// 服务器时间
				String serverTime = jsonObject.getString(AuthorizationInfo.SERVERTIME);
				// An empty time string skips date parsing, so server time keeps its default of -1.
				if ((null != serverTime) && !"".equals(serverTime)) {

					Date date = sdf.parse(serverTime);
					long serverTimeMS = date.getTime();
					authorizationInfo.setServerTime(serverTimeMS);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A missing or mistyped required key discards the partly filled object, so callers
				// get null instead of half the fields.
				authorizationInfo = null;
			} catch (ParseException e) {

				// A malformed time string keeps the fields already set and leaves server time at
				// -1.
				e.printStackTrace();
			}
		}
		return authorizationInfo;
	}

}
