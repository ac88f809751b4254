/*
 * Base of the responses here: holds the success flag, error code and message from the JSON object
 * BasicResponseHeader. Its fillHeader is called by each subclass parser before that parser reads
 * its own body.
 */
package com.priviren.xcloud.d.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.priviren.xcloud.data.BaseEntity;

public class ConnectionBaseResponse extends BaseEntity {
	// "BasicResponseHeader":{"Success":true,"ErrorCode":15,"ErrorMessage":""},

	protected boolean success;
	/**
	 * -1 is kept when the header or its ErrorCode key is missing.
	 */
	protected int errorCode = -1;
	protected String errorMessage;

	/**
	 * 公共部分填充
	 * 
	 * @param value
	 */
	public static void fillHeader(String value,
			ConnectionBaseResponse responsult) {
		// A null reply, an absent header or an absent Success key all leave success false, so the
		// subclass skips its body. Each header key is optional and only overwrites its own field.
		try {
			if (value == null) {
				responsult.success = false;
				return;
			}

			JSONObject object = new JSONObject(value);
			JSONObject basicResponseHeader = null;
			if (object.has("BasicResponseHeader")) {
				basicResponseHeader = (JSONObject) object
						.get("BasicResponseHeader");
				if (basicResponseHeader.has("Success")) {
					boolean isSuccess = basicResponseHeader
							.getBoolean("Success");
					responsult.success = isSuccess;
				}
				if (basicResponseHeader.has("ErrorCode")) {
					int errorCode = basicResponseHeader.getInt("ErrorCode");
					responsult.errorCode = errorCode;
				}
				if (basicResponseHeader.has("ErrorMessage")) {
					String errorMessage = basicResponseHeader
							.getString("ErrorMessage");
					responsult.errorMessage = errorMessage;
				}
			}
		} catch (JSONException e) {
			// Text that is not a JSON object is only logged, and the fields keep their defaults.
			e.printStackTrace();
		}
	}

	/**
	 * @return isSuccess
	 */
	public final boolean isSuccess() {
		return success;
	}

	/**
	 * 标记成功
	 * 
	 */
	public final void markSuccess() {
		success = true;
	}

	/**
	 * @return errorCode
	 */
	public final int getErrorCode() {
		return errorCode;
	}

	/**
	 * 清除错误码
	 * 
	 */
	public final void clearErrorCode() {
		errorCode = 0;
	}

	@Override
	public String toString() {
		return "DTConnectionBaseResponse [isSuccess=" + success
				+ ", errorCode=" + errorCode + ", errorMessage=" + errorMessage
				+ "]";
	}
}
