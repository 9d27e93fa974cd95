/*
 * Holds two process-wide static strings, both starting empty; the constructor keeps nothing from
 * its Context.
 */
package card.hce;

import android.content.Context;

/**
 * HCE 卡片管理：记录最近一次交易的结束码与起始码
 */
public class HceCardManager {

    /** 最近一次交易的结束码 */
    public static String lastCode = "";
    /** 最近一次交易的起始码 */
    public static String headCode = "";

    public HceCardManager(Context context) {
    }
}
