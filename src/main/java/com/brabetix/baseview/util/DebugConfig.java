package com.brabetix.baseview.util;

/**
 * 调试开关配置
 *
 */
public class DebugConfig {

	/**
	 * 调试日志输出开关
	 */
	public static final boolean debugEnabled = LogUtil.enabled;
}
