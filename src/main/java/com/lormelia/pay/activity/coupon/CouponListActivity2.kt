/*
 * Lets the user pick one coupon for a payment and returns it to the caller. Coupon data arrives
 * either as a TradeInfo JSON extra or from viewModel.queryDiscount, and both routes end in
 * viewModel.tradeInfoData. Its observer rebuilds the coupon list and its parallel selection flags
 * with the first coupon chosen, then refreshes the amount texts. onCreate must find the views,
 * then bind listeners (which creates the adapter the observer uses), then read the extras. Swipe
 * refresh and the return from ConvertCouponActivity query again.
 */
package com.lormelia.pay.activity.coupon

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.dorvoza.json.CouponInfo
import cn.dorvoza.json.CouponInfos
import cn.dorvoza.json.TradeInfo
import cn.dorvoza.util.LogUtil
import com.google.gson.Gson
import com.lormelia.pay.R
import com.lormelia.pay.model.SwitchState
import com.lormelia.pay.model.adapter.CouponAdapter2
import com.lormelia.pay.util.PayUtils
import com.alvovo.common.TitleCommonActivity
import com.alvovo.view.HeadLineView
import com.alvovo.view.MySwipeRefreshLayout
import java.text.DecimalFormat

class CouponListActivity2 : TitleCommonActivity() {

    private var couponListView: ListView? = null
    /**
     * Set by an item click or by each new answer; until then the confirm button returns an empty
     * bundle and the amount texts stay unset.
     */
    private lateinit var chooseCouponInfo: CouponInfo
    private lateinit var couponListAdapter: CouponAdapter2
    private var progressBar: ProgressBar? = null
    private var loadingLayout: LinearLayout? = null
    private var totalText: TextView? = null
    /**
     * Amount from the money extra; without it no discount query is ever sent.
     */
    private var money: String? = null
    private var discountText: TextView? = null
    private var couponInfos: String? = null
    private var city:String? = null
    private var swipeRefreshLayout:MySwipeRefreshLayout? = null

    private val TAG = CouponListActivity2::class.java.simpleName

    /**
     * Shared by reference with the adapter; checkedItems holds one flag per coupon at the same
     * index, and item clicks index it by list position.
     */
    private val coupons = mutableListOf<CouponInfo>()

    private val checkedItems = mutableListOf<SwitchState>()

    private val viewModel = CouponListViewModel()

    init {

        object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {

                    1 -> {
                        val s = msg.obj as String
                        parseCoupons(s)
                        stopRefreshing()
                    }

                    2 -> {
                        finishLoading()
                        stopRefreshing()
                    }
                }
            }
        }
    }

    private fun finishLoading() {
        progressBar!!.visibility = View.GONE
        loadingLayout!!.visibility = View.VISIBLE
    }

    /**
     * goodsId is derived from the city extra via PayUtils.buildNfcCardNo. With null money nothing
     * is queried, so no answer arrives and this path does not stop a running refresh spinner.
     */
    private fun queryDiscountFor(money: String?) {

        val goodsId = PayUtils.buildNfcCardNo(city)
        money?.let {
            viewModel.queryDiscount(this, it, goodsId)
        }
    }

    /**
     * A non-empty couponInfos extra is parsed locally and skips the network; otherwise the coupons
     * are queried by money.
     */
    private fun readIntentExtras() {
        val bundle = intent
        val extra = bundle.extras
        if (extra != null) {
            money = extra.getString("money")
            couponInfos = extra.getString("couponInfos")
            city = extra.getString("city")
        }
        if (!TextUtils.isEmpty(couponInfos)){
            parseCoupons(couponInfos)
        }else{
            queryDiscountFor(money)
        }
    }

    private fun bindListeners() {
        // Result code 1 carries the chosen coupon under couponInfo. The back arrow finishes
        // without setting a result, so the caller then sees RESULT_CANCELED.
        findViewById<View>(R.id.couponDefine)!!.setOnClickListener {
            val intent = Intent()
            val mBundle = Bundle()
            //把选择的券信息传回去
            if (::chooseCouponInfo.isInitialized) mBundle.putParcelable("couponInfo", chooseCouponInfo)
            intent.putExtras(mBundle)
            this@CouponListActivity2.setResult(1, intent)
            this@CouponListActivity2.finish()
        }

        couponListAdapter = CouponAdapter2(coupons, checkedItems, this, 1)
        couponListView!!.adapter = couponListAdapter
        couponListView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                chooseCouponInfo = couponListAdapter.getItem(position)

                //  标记优惠券位置
                //  赋初值
                for (item in checkedItems) {
                    item.enabled = false
                }

                checkedItems[position].enabled = true

                updateDiscountTexts()

                couponListAdapter.notifyDataSetChanged()
            }

        }

        swipeRefreshLayout!!.setColorSchemeResources(R.color.basic_color)
        swipeRefreshLayout!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                queryDiscountFor(money)
            }
        })

        // Runs for each new TradeInfo, whether from the extra or a query. A null answer throws at
        // t!! and, like a parse error, is caught with its stack trace printed; the adapter,
        // progress bar and spinner are still reset afterwards.
        viewModel.tradeInfoData.observe(this, object : Observer<TradeInfo?> {

            override fun onChanged(t: TradeInfo?) {
                try {
                    val gson = Gson()
                    LogUtil.logErrorLong(TAG, "data=$t")
                    val couponInfos = gson.fromJson(t!!.couponInfo, CouponInfos::class.java)
                    if (couponInfos != null) {
                        // A new answer (a refresh, the return from ConvertCouponActivity) replaces the list.
                        coupons.clear()
                        checkedItems.clear()
                        couponListAdapter.addCoupons(couponInfos.usable)
                        //初始化被选中的券信息
                        for (i in coupons.indices) {
                            val switchState = SwitchState()
                            switchState.enabled = i == 0
                            checkedItems.add(switchState)
                        }
                        // The first coupon becomes the choice, matching the flags above.
                        chooseCouponInfo = couponListAdapter.getItem(0)
                        couponListAdapter.addCheckedItems(checkedItems)
                        updateDiscountTexts()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                couponListAdapter.notifyDataSetChanged()
                progressBar!!.visibility = View.GONE
                stopRefreshing()
            }
        })
    }

    private fun stopRefreshing() {
        if (swipeRefreshLayout!!.isRefreshing) {
            swipeRefreshLayout!!.isRefreshing = false
        }
    }

    /**
     * Parses the current answer again. totalText gets the first usable coupon's amount and
     * discountText the chosen one's, both in hundredths formatted to two decimals; a discountAmt
     * of 1250, for example, shows 12.50.
     */
    private fun updateDiscountTexts() {
        val format = DecimalFormat("#0.00")
        val gson = Gson()
        var couponInfo: CouponInfo? = null
        // Gson returns null for a null string, so with no answer yet max stays 0.00.
        val couponInfos = gson.fromJson(viewModel.tradeInfoData.value?.couponInfo, CouponInfos::class.java)
        if (couponInfos != null) {
            couponInfo = couponInfos.usable[0]
        }

        var max = "0.00"
        if (couponInfo != null) {
            max = format.format(couponInfo.discountAmt.toInt().toString().toDouble() / 100)
        }

        val total: String
        // Neither text changes until a coupon has been chosen.
        if (::chooseCouponInfo.isInitialized) {
            total = format.format(chooseCouponInfo.discountAmt.toInt().toString().toDouble() / 100)
            totalText!!.text = max
            discountText!!.text = total
        }
    }

    /**
     * Hides the progress bar even when s is empty or fails to parse; only a parsed TradeInfo
     * reaches the observer, through setValue on the main thread.
     */
    private fun parseCoupons(s: String?) {
        progressBar!!.visibility = View.GONE
        try {
            if (!TextUtils.isEmpty(s)) {
                val json = Gson().fromJson(s, TradeInfo::class.java)
                viewModel.tradeInfoData.setValue(json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLeftClick(headLine: HeadLineView, clicked: View) {
        onBackPressed()
    }

    override fun onRightClick(headLine: HeadLineView, clicked: View) {
        // Request code 300 ties this launch to onActivityResult.
        manager.startActivityForResult(ConvertCouponActivity::class.java, 300)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code triggers a fresh query, whose answer replaces the list through the
        // observer.
        if (requestCode == 300) {
            try {
                queryDiscountFor(money)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithTitleAndButtons(
            R.layout.coupon_activity_list2,
            getString(R.string.txt_coupon_conpon),
            R.mipmap.coupon_list_right,
            R.string.txt_coupon_list,
            false
        )
        // The views are looked up before bindListeners, which dereferences couponListView and
        // swipeRefreshLayout with !!.
        couponListView = findViewById<View>(R.id.couponList) as ListView
        progressBar = findViewById(R.id.progressBar)
        loadingLayout = findViewById<View>(R.id.loadingLayout) as LinearLayout
        totalText = findViewById<View>(R.id.total) as TextView
        discountText = findViewById<View>(R.id.discount) as TextView
        swipeRefreshLayout = findViewById<View>(R.id.swipeRefresh) as MySwipeRefreshLayout
        loadingLayout!!.visibility = View.GONE
        views.headLine.setRightTextColor(resources.getColor(R.color.title_right_text_color))
        bindListeners()
        // Runs after bindListeners so the adapter and the observer exist before any TradeInfo is
        // set.
        readIntentExtras()

    }
}
