/*
 * Mutable public static fields shared by the whole process. Each starts empty or false, and any
 * code may reassign them.
 */
package com.tool.retain;

/**
 * HCE 运行时配置：各服务地址由 SDK 初始化（setConfig / init）写入，进程内有效。
 */
public class ConfigUtil {
    public static String HCE_URL = "";
    public static String PHP_URL = "";
    public static String nfclog_URL = "";
    public static boolean LOGDEBUG = false;
    // 验证公钥模数（十六进制）
    public static String publicModulus = "";
}
