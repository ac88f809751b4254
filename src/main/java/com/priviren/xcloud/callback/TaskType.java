/*
 * Enum of three constants with no fields or methods of their own.
 */
package com.priviren.xcloud.callback;

public enum TaskType{
	TYPE_ONLINE_PLAY,
	TYPE_UPLOAD,
	TYPE_DOWNLOAD,
}
