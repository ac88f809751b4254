/*
 * Parses VIP information into one ShareEntry per List entry. Each entry is created with the
 * caller's share key and filled with device type, score, level and remaining time.
 */
package com.priviren.xcloud.d.response;

import com.priviren.xcloud.data.DeviceType;
import com.priviren.xcloud.data.ShareEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询VIP信息
 */
public final class GetVipInfoResponse extends ConnectionBaseResponse {

	/**
	 * 返回结果列表
	 * 
	 */
	private List vipList = new ArrayList();

	/**
	 * @param source
	 * @param shareKey
	 * @return
	 */
	public static GetVipInfoResponse parse(String source, String shareKey) {
		GetVipInfoResponse response = new GetVipInfoResponse();
		fillHeader(source, response);// 先解析公共头部
		if (response.success) {
			try {
				JSONObject object = new JSONObject(source);
				JSONArray jsonArr = null;
				if (object.has("List")) {
					jsonArr = object.getJSONArray("List");
					// All four keys are required. A bad entry stops the loop and keeps the entries
					// already added.
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						int osType = jsonObj.getInt("OSType");
						int vipScore = jsonObj.getInt("VIPScore");
						int vipLeftHour = jsonObj.getInt("VIPLeftHour");
						int vipLevel = jsonObj.getInt("VIPLevel");
						ShareEntry entry = new ShareEntry(shareKey);
						entry.setDeviceType(DeviceType.fromCode(osType));
						entry.setVipScore(vipScore);
						entry.setVipLevel(vipLevel);
						// Hours become milliseconds as a long: 2 hours gives 7,200,000.
						// Multiplying by an int constant would overflow from 597 hours on.
						entry.setVipLeftTime(vipLeftHour * 3600000L);// 转为毫秒
						response.vipList.add(entry);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * @return vipList
	 */
	public final List getVipList() {
		return vipList;
	}
}
