/*
 * Fetches the user's HCE card list through the SDK, parses the JSON reply into card objects, moves
 * the default city's card to the front and hands the list to a ResponseCallback. queryCards fills
 * the request from stored account phone, token and location city code; both SDK callback paths end
 * in parseCardInfo except code 500, which goes to onResult. Each parsed reply is cached raw in
 * preferences so a later 001 code can reuse the previous list.
 */
package com.lormelia.pay.business;

import android.content.Context;
import android.text.TextUtils;

import app.homepage.ResponseCallback;

import cn.dorvoza.util.PreferenceStore;

import com.google.gson.Gson;
import com.brabetix.baseview.galnelin.VfcHceInfo;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.brabetix.baseview.module.VfcCardInfo;
import com.brabetix.baseview.util.PrefKeys;
import com.tool.retain.SPrefUtil;
import com.galnelin.hce.sdk.galnelin.ConfigLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询Hce卡列表
 */
public class CardQueryBusiness {
    private Context context;
    private GalnelinHceApi hceApi;
    private PreferenceStore prefs;
    private String tag = CardQueryBusiness.class.getSimpleName();

    public CardQueryBusiness(Context context) {
        this.context = context;
        hceApi = GalnelinHceApiFactory.getInstance(context);
        prefs = PreferenceStore.getInstance(this.context);
    }

    /**
     * 默认城市置顶
     *
     * @param defalultCity 默认城市
     * @param cardList     hce卡信息列表
     */
    private List<VfcCardInfo> moveDefaultCityFirst(String defalultCity, List<VfcCardInfo> cardList) {
        // Moves only the first card whose city equals the default city to index 0 and shifts the
        // cards before it right by one, in place; e.g. [A,B,C] with C matching: j=2 gives [A,B,B],
        // j=1 gives [A,A,B], j=0 gives [C,A,B]. An empty city or a null list leaves things
        // untouched, and any exception, such as from a list that cannot be modified, is only
        // printed.
        try {
            if (!TextUtils.isEmpty(defalultCity) && cardList != null) {
                for (int i = 0; i < cardList.size(); i++) {
                    VfcCardInfo vfcCardInfo = cardList.get(i);
                    if (defalultCity.equals(vfcCardInfo.getCardCity())) {
                        for (int j = i; j > -1; j--) {  //倒序后移，不用重新计算索引值
                            if (j > 0) {
                                cardList.remove(j);
                                cardList.add(j, cardList.get(j - 1));
                            } else {
                                cardList.remove(0);
                                cardList.add(0, vfcCardInfo);
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the same list object it was given; parseCardInfo relies on the in-place change
        // and ignores this value.
        return cardList;
    }

    /**
     * 卡信息查询
     *
     * @param mobileNo 手机号
     */
    public void queryCards(String mobileNo, final ResponseCallback callback) {
        VfcHceInfo vfcHceInfo = new VfcHceInfo();
        // Fixed institution and merchant identifiers go with every query; the account phone and
        // token come from preferences and fall back to empty strings.
        vfcHceInfo.setInstidHce("10000011");
        vfcHceInfo.setMchtinHce("100000110000001");
        vfcHceInfo.setAccountPhone(prefs.getString("cur_account_phone", ""));
        vfcHceInfo.setUserid(mobileNo);
        vfcHceInfo.setLoginToken(prefs.getString("cur_account_token", ""));
        vfcHceInfo.setLocationCitycode(SPrefUtil.getInstance(context).getValue(PrefKeys.locationCitycodeKey, ""));

        hceApi.vfcCardQuery(context, vfcHceInfo, new HceSdkCallback<String>(context) {
            @Override
            public void onComplete(String cardInfo) {
                super.onComplete(cardInfo);
                parseCardInfo(cardInfo, callback);
            }

            @Override
            public void onCode(String code, String msg) {
                super.onCode(code, msg);
                if ("001".equals(code)) {   // 使用前一次保存的卡信息
                    // Reads the raw JSON last saved by parseCardInfo; if nothing was saved, the
                    // empty default leads to an empty list.
                    String vfcCardInfoStr = prefs.getString("VfcCardInfoList", "");
                    parseCardInfo(vfcCardInfoStr, callback);
                } else if ("500".equals(code)) {
                    // Only code 500 skips parsing and reports the code and message through
                    // onResult instead of onSuccess.
                    callback.onResult(code, msg);
                } else {
                    // Any other code is treated as an empty reply, so the caller gets an empty
                    // list.
                    parseCardInfo("", callback);
                }
            }
        });
    }

    /**
     * 处理卡信息
     *
     * @param retInfo
     */
    public void parseCardInfo(String retInfo, ResponseCallback callback) {
        try {
            List<VfcCardInfo> cardlist = new ArrayList<VfcCardInfo>();// hce卡列表
            // An empty reply still calls onSuccess with an empty list. A null querylist makes
            // onSuccess receive null. A parse failure calls onSuccess with an empty list.
            if (!TextUtils.isEmpty(retInfo)) {
                Gson _gson = new Gson();
                PledgePayInfo info = _gson.fromJson(retInfo, PledgePayInfo.class);
                cardlist = info.getQuerylist();
                String madefault = info.getDefaultcity(); //默认城市
                ConfigLogUtil.d(tag, "Querylist:" + cardlist);

                //根据默认城市, 置顶
                moveDefaultCityFirst(madefault, cardlist);

                // The raw reply, not the reordered list, is cached, so the default-city move is
                // applied again whenever the cache is parsed.
                prefs.putString("VfcCardInfoList", retInfo);
                if (cardlist != null) {
                    callback.onSuccess(cardlist);
                    return;
                }
            }

            callback.onSuccess(cardlist);
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed reply, or one that parses to null, ends here and the caller still gets
            // an empty list.
            callback.onSuccess(new ArrayList<VfcCardInfo>());
        }
    }
}
