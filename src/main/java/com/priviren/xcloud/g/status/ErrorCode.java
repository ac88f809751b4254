package com.priviren.xcloud.g.status;

/**
 * 错误类型
 * 
 */
public enum ErrorCode {
	/*UNKNOW is used to as default value only*/
	UNKONW(-1),

	/*下面是预定义的常量值*/
	SUCCESS(1000),

	/*下面表示动作的结果,大于0，表示成功，小于0表示失败*/
	FAILED(0),
	
	/**
	 * 异常
	 */
	EXCEPTION(-2),

	/** 下面是失败的错误码,小于0的错误码 */
	FAILED_CANT_CONNECT(-3),

	/** 空间不足 */
	FAILED_SPACE_NOT_ENOUGH(-4),
	/** 内存不足 */
	FAILED_MEMERY_NOT_ENOUGH(-5),
	/** 连接超时 */
	TIMEOUT(-6),
	/** 授权失败 */
	FAILED_AUTHENTICATION(-7),
	/** 参数错误 */
	FIALED_PARAMS_ERROR(-8),
	/** 盒子版本太低 */
	FAILED_LOCAL_VERSION_TOO_LOW(-9),
	/** 盒子版本太高 */
	FAILED_LOCAL_VERSION_TOO_HIGH(-10),

	/** 磁盘未正常挂载 */
	FAILED_DISK_NOT_MOUNT(-11),

	/** arai2 未安装或不可运行 */
	FAILED_ARIA2_NOT_INSTALL(-12),

	/**
	 * aria2无法识别的种子或下载链接
	 */
	FAILED_ARIA2_INVALIDATE_BIT_TORRENT_OR_LINK(-13),
	/** 文件不存在 */
	FAILED_FILE_NOT_EXISTS(-14),

	/** ARIA2 中介程序未运行 */
	FAILED_ARIA2_MIDDLE_SERVICE_NOT_RUNNING(-15),

	FAILED_ARIA2_NOT_RUNNING(-16),
	
	/** 插件管理器的错误码从-30开始 */
	FAILED_PLUGIN_MANAGER_PLUGIN_NOT_INSTALLED(-30),
	FAILED_PLUGIN_MANAGER_PLUGIN_EXISTS(-31),
	FAILED_PLUGIN_MANAGER_PLUGIN_NOT_RUNNING(-32),
	;

	/**
	 * The -1 initializer is always overwritten by the constructor argument.
	 */
	private int code = -1;

	ErrorCode(int code) {
		this.code = code;
	}

	public static ErrorCode fromCode(int code) {
		for (ErrorCode ec : values()) {
			if (ec.code == code)
				return ec;
		}
		// Unmatched codes fall back to UNKONW, so fromCode never returns null. UNKONW also owns
		// -1, so -1 maps to it as well.
		return UNKONW;
	}

	public final int getCode() {
		return code;
	}
}
