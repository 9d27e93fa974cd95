/*
 * Builds a signed discount query for a single goods item, sends it in a background coroutine and
 * publishes the verified reply through tradeInfoData. Data moves in one direction: TradeInfo is
 * filled from fixed codes, a fresh order number, the current time and stored user fields, then
 * turned into JSON and signed. The signed result is turned into JSON again and posted through the
 * recharge call. The reply is parsed only after its signature checks out. Errors in either stage
 * are printed and swallowed, so a failed query gives no update at all.
 */
package com.lormelia.pay.activity.coupon

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalleTor.ApiClient
import cn.dorvoza.json.GoodsInfo
import cn.dorvoza.json.TradeInfo
import cn.dorvoza.util.DateUtil
import cn.dorvoza.util.LogUtil
import cn.dorvoza.util.PreferenceStore
import cn.dorvoza.util.RandomCodeUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pay.signing.SignRequestBuilder

class CouponListViewModel : ViewModel() {
    val tradeInfoData: MutableLiveData<TradeInfo> = MutableLiveData() // 充值优惠

    private val tag = CouponListViewModel::class.java.canonicalName

    /**
     * 充值优惠查询
     */
    fun queryDiscount(cnt: Context, Price: String, goodsId: String) {
        // This outer try covers only building and signing. The coroutine below needs its own try,
        // because its exceptions are not seen here.
        try {
            val sp = PreferenceStore.getInstance(cnt)
            val gson = Gson()
            val tradeInfo = TradeInfo()
            tradeInfo.txncode = (/* 交易码	*/ "discountQuery")
            tradeInfo.version = ("1.0.0") // 版本号
            tradeInfo.instid = ("10000003") // 机构号
            tradeInfo.mchntid = ("100000030000002") // 商户号
            // A new order number is generated on every call, so repeated queries never reuse one.
            tradeInfo.syssesq = (/* 商户订单号	*/RandomCodeUtil.generateCode(20, 0)) // 商户订单号
            // One formatted timestamp is split in two so that date and time cannot disagree. The
            // first 8 characters are yyyyMMdd and characters 8 to 13 are HHmmss, and the
            // 14-character pattern makes both substrings valid.
            val dateTime = DateUtil.formatNow("yyyyMMddHHmmss")
            tradeInfo.txndate = (dateTime.substring(0, 8)) // 商户订单日期
            tradeInfo.txntime = (dateTime.substring(8, 14)) // 商户订单时间
            tradeInfo.tradeType = ("00") // 支付类型
            // Missing preference keys are sent as empty strings instead of failing.
            tradeInfo.userId = (sp.getString("user_id", "")) // 用户id
            tradeInfo.userPhone = (sp.getString("cur_account_phone", "")) // 用户手机号
            // The request always carries exactly one goods entry with quantity "1", and the
            // caller's price string is passed through unchanged.
            val goods = GoodsInfo()
            goods.goodsDesc = ("实体充值")
            goods.goodsId = (goodsId)
            goods.num = ("1")
            goods.price = (Price)
            val arrayList: MutableList<GoodsInfo> = ArrayList<GoodsInfo>()
            arrayList.add(goods)
            tradeInfo.goodsList = (arrayList)

            // 转成待签名字符串
            val requestParames = gson.toJson(tradeInfo)
            val headMap: MutableMap<Any?, Any?> =
                HashMap<Any?, Any?>()

            // 对即将发出去的请求体（params）进行签名
            val txninfo = SignRequestBuilder.buildSignedParams(requestParames, "1")
            val postStr = gson.toJson(txninfo)
            val apiService: ApiClient = ApiClient
            LogUtil.logErrorLong(tag, "postStr=$postStr")
            // The network call runs in a coroutine, so queryDiscount returns before any reply
            // arrives.
            GlobalScope.launch {
                try {
                    val result = apiService.getApiService().recharge(postStr)
                    Log.e("CouponListViewModel", "back=" + result.signcode)
                    val defaultGson = GsonBuilder().disableHtmlEscaping().create()
                    val txninfo = result.txninfo
                    val signCode = result.signcode
                    // The reply is parsed only when txninfo is non-empty and verifies against
                    // signcode using the same sign type "1" as the request. Otherwise it is
                    // dropped without a signal.
                    if (!TextUtils.isEmpty(txninfo) && SignRequestBuilder.isValidSignType(
                            txninfo, signCode, "1"
                        )
                    ) {
                        val tradeInfo = defaultGson.fromJson(
                            txninfo, TradeInfo::class.java
                        )
                        // Other response codes also leave tradeInfoData unchanged, so observers
                        // get no failure signal. This coroutine runs off the main thread, so the
                        // value is posted.
                        if ("000000" == tradeInfo.responsecode) {
                            tradeInfoData.postValue(tradeInfo) // 充值优惠
                            LogUtil.logErrorLong(tag, "tradeInfo.value=" + tradeInfoData.value)
                        }
                    }
                } catch (e: Exception) {
                    // Network and parse failures end here and are only printed.
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
