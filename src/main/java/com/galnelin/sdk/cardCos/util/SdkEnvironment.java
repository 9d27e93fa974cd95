/*
 * Reports true while a debugger is attached, false otherwise.
 */
package com.galnelin.sdk.cardCos.util;

import android.os.Debug;

/**
 * 运行环境检查：有调试器连接时返回 true，此时拒绝脱机消费（ROOT 由应用层检查）
 */
public class SdkEnvironment {

    public static boolean checkEnvironment() {
        return Debug.isDebuggerConnected();
    }
}
