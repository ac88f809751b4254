/*
 * Reads an image's width and height from a server reply after the shared header reports success.
 */
package com.priviren.xcloud.d.response;

import org.json.JSONObject;

/**
 * 获取图片的长度和宽度
 */
public final class ImageDimensionResponse extends
		ConnectionBaseResponse {

	/**
	 * 图片的宽度
	 */
	private int width = 0;

	/**
	 * 图片的高度
	 */
	private int height = 0;

	public static ImageDimensionResponse parse(String value) {
		ImageDimensionResponse response = new ImageDimensionResponse();
		fillHeader(value, response);// 先解析公共头部
		if (response.success) {
			try {
				JSONObject object = new JSONObject(value);
				// 图片宽度
				int width = 0;
				// Each dimension is optional and defaults to 0, so a reply with only Width gives a
				// height of 0.
				if (object.has("Width")) {
					width = object.getInt("Width");
				}
				// 图片高度
				int height = 0;
				if (object.has("Height")) {
					height = object.getInt("Height");
				}
				response.width = width;
				response.height = height;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * @return width
	 */
	public final int getWidth() {
		return width;
	}

	/**
	 * @return height
	 */
	public final int getHeight() {
		return height;
	}

	@Override
	public final String toString() {
		// Only the dimensions are printed; the header fields are left out.
		return "GetRemoteImageDimensionResult [width=" + width + ", heigth="
				+ height + "]";
	}

}
