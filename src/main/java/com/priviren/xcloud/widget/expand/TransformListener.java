package com.priviren.xcloud.widget.expand;

/**
 * 转换事件监听接口.
 */
public interface TransformListener {
	
	/**
	 * On transform.
	 *
	 * @param height the height
	 * @param width the width
	 * @param rotate the rotate
	 * @param scale the scale
	 * @param translateX the translate x
	 * @param translateY the translate y
	 */
	void onTransform(int height, int width, float rotate, float scale, float translateX, float translateY);
}
