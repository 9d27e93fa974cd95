/*
 * Builds the H5 page URLs. Each joins the H5 base address stored through SPrefUtil with a path and
 * the stored account ids read under PrefKeys names.
 */
package com.brabetix.baseview.util;

import android.app.Activity;
import android.text.TextUtils;

import com.tool.retain.SPrefUtil;

/**
 * HCE 链接/URL 工具类
 */
public class HceUrls {
    public static String cachedUrl = "";

    /**
     * Appends all four parameters even when empty, with values inserted as stored. Example: base
     * H, ids A and M, page p, city c gives
     * H/hcesdk/page?INSTID_Account=A&MCHNTID_Account=M&page_type=p&card_city=c.
     */
    public static String buildPageUrl(SPrefUtil sprf, String pageType, String cardCity) {
        String h5Url = sprf.getValue(PrefKeys.h5Key, "");
        String instid_account = sprf.getValue(PrefKeys.instidAccountKey, "");
        String mchntid_account = sprf.getValue(PrefKeys.mchntidAccountKey, "");

        return h5Url + "/hcesdk/page?INSTID_Account=" + instid_account + "&MCHNTID_Account=" + mchntid_account + "&page_type=" + pageType + "&card_city=" + cardCity;
    }

    public static String buildSupportCitysUrl(Activity act) {
        SPrefUtil sprf = SPrefUtil.getInstance(act);
        String url = sprf.getValue(PrefKeys.h5Key, "") + "/hcesdk/support_citys";
        String instid_account = sprf.getValue(PrefKeys.instidAccountKey, "");
        String mchntid_account = sprf.getValue(PrefKeys.mchntidAccountKey, "");

        // Only non-empty ids are added, and "?" or "&" is chosen by whether one came before. With
        // only M stored, the result is H/hcesdk/support_citys?MCHNTID_Account=M.
        if (!TextUtils.isEmpty(instid_account)) {
            url = url + "?INSTID_Account=" + instid_account;
        }
        if (!TextUtils.isEmpty(mchntid_account)) {
            url = url + (TextUtils.isEmpty(instid_account) ? "?" : "&") + "MCHNTID_Account=" + mchntid_account;
        }

        return url;
    }
}
