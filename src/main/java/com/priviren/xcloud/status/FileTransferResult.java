/*
 * Converts integer codes from file transfers into outcomes, with disk codes 17 to 19 numbered as
 * in DiskStatus.
 */
package com.priviren.xcloud.status;

public enum FileTransferResult {
	SUCCESS(1), FAILED_NET_ERROR(-1), FAILED_TARGET_FILE_EXISTS(-20),
	FAILED_REFUSE(-2),
	FAILED_DISK_NOT_MOUNT(17),//磁盘管理模块返回的错误信息
	FAILED_DISK_READONLY(18),
	FAILED_DISK_NO_SPACE(19);
	
	private int code;
	private FileTransferResult(int i) {
		this.code = i;
	}
	
	public static FileTransferResult fromCode(int code) {
		FileTransferResult[] readResults = FileTransferResult.values();
		
		for(FileTransferResult readResult : readResults) {
			if(readResult.code == code)
				return readResult;
		}
		// Unknown codes become FAILED_NET_ERROR, so fromCode never returns null.
		return FAILED_NET_ERROR;
	}
}
