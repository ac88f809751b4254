/*
 * Effects a loaded image can be given before it is cached and shown.
 */
package com.priviren.xcloud.image;

/**
 * 图像效果
 *  
 */
public enum ImageEffect {

	NONE, BLACK_WHITE, ROUND_CORNER, BLACK_WHILE_AND_ROUND_CORNER, /** 反光效果 */
	REFLECT_SHADOW;
}
