/*
 * Adapts a coupon list to list rows through data binding. Each row shows the discount and
 * minimum-spend amounts divided by 100, a name picked by displayMode, a background by category,
 * and colours and status text by status. It also shows either a checkbox driven by checkedItems or
 * a status label, plus a validity range. defaultTextColors is captured from the first inflated row
 * so that a recycled row can be put back to its original colours. When checkedItems is present, it
 * is read by the same position as coupons, so both lists must stay aligned when items are added
 * through addCoupons and addCheckedItems.
 */
package com.lormelia.pay.model.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.dorvoza.json.CouponInfo
import com.lormelia.pay.R
import com.lormelia.pay.binding.AbstractCouponBinding
import com.lormelia.pay.model.SwitchState
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

class CouponAdapter2 : BaseAdapter {
    /**
     * Mode 1 reads categoryName and startTime/endTime, and mode 2 reads couponTitle and
     * startDate/endDate. Any other value sets neither the name nor the expiry text.
     */
    private val displayMode: Int
    private var coupons: MutableList<CouponInfo> = ArrayList()
    /**
     * These are the inflated colours of the price, tag, name, expiry and value views, in that
     * order, captured once. getView indexes them 0 to 4 to restore a recycled row.
     */
    private var defaultTextColors: List<ColorStateList>? = null
    /**
     * When it is non-empty, it must have an entry for every coupon position, because getView
     * indexes it directly.
     */
    private val checkedItems // 为null时不显示勾选框
            : MutableList<SwitchState>?

    constructor(
        list: MutableList<CouponInfo>,
        checkedItems: MutableList<SwitchState>?,
        context: Context,
        displayMode: Int
    ) {
        // The list is held by reference, so addCoupons also grows the caller's list.
        this.coupons = list
        this.checkedItems = checkedItems
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.displayMode = displayMode
    }

    override fun getCount(): Int {
        return coupons.size
    }

    override fun getItem(position: Int): CouponInfo {
        return coupons.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A null argument adds nothing but still refreshes the view.
     */
    fun addCoupons(coupons: List<CouponInfo>?) {
        if (coupons != null) {
            this.coupons.addAll(coupons)
        }
        notifyDataSetChanged()
    }

    fun addCheckedItems(checkedItems: List<SwitchState>?) {
        if (checkedItems != null) {
            // The !! throws if the adapter was built without checkedItems and a non-null list is
            // passed in.
            this.checkedItems!!.addAll(checkedItems)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("ResourceAsColor", "SimpleDateFormat", "SetTextI18n", "ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val mBinding: AbstractCouponBinding
        val view: View
        // A new row inflates its binding, while a recycled row gets back the binding already
        // attached to its view.
        if (convertView == null) {
            mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent!!.context),
                R.layout.coupon_list_item_layout2, parent, false
            )
            view = mBinding.getRoot()
            if (defaultTextColors == null) {
                defaultTextColors = listOf(
                    mBinding.priceView.textColors, mBinding.tagView.textColors,
                    mBinding.nameView.textColors, mBinding.expiryView.textColors,
                    mBinding.valueView.textColors
                )
            }
        } else {
            view = convertView
            mBinding = DataBindingUtil.getBinding<ViewDataBinding>(view)!! as AbstractCouponBinding
        }
        val coupon = coupons.get(position)



        mBinding.setCoupon(coupon)

        // 设置优惠金额
        val df = DecimalFormat("#0.00")
        // For example, discountAmt "1250" gives 12.5 and then "12.50", and "5" gives "0.05". A
        // value that is not an integer makes parseInt throw out of getView, because nothing here
        // catches it.
        var priceStr = df.format(
            java.lang.Double.parseDouble(
                "" + Integer.parseInt(coupon.getDiscountAmt()).toString()
            ) / 100
        ) + ""
        mBinding.priceView.setText(priceStr)
        // 设置满减金额
        priceStr = df.format(
            java.lang.Double.parseDouble(
                "" + Integer.parseInt(coupon.getFullAmt()).toString()
            ) / 100
        ) + ""
        // For example, fullAmt "10000" shows as "满¥100.00可用".
        mBinding.tagView.setText("满\u00A5" + priceStr + "可用")
        // 设置名称
        if (1 == displayMode) {
            mBinding.nameView.setText(coupon.getCategoryName())
        } else if (2 == displayMode) {
            mBinding.nameView.setText(coupon.getCouponTitle())
        }
        // Each level tests category before productCategory, and the first code matched wins. For
        // example, category "02" with productCategory "00" gets ic_coupon_2. Unknown codes fall
        // through to ic_coupon_3.
        if ("00" == coupon.getCategory() || "00" == coupon.getProductCategory()) // "00:全品类,01:品类,02单品",
        {
            mBinding.container.setBackgroundResource(R.drawable.ic_coupon_2)
        } else if ("01" == coupon.getCategory() || ("01" == coupon.getProductCategory())) {
            mBinding.container.setBackgroundResource(R.drawable.ic_coupon_category)
        } else if ("02" == coupon.getCategory() || ("02" == coupon.getProductCategory())) {
            mBinding.container.setBackgroundResource(R.drawable.ic_coupon_3)
        } else {
            mBinding.container.setBackgroundResource(R.drawable.ic_coupon_3)
        }
        // status:00:已使用,01:已锁定,02:待使用,03:已过效期
        if ("03" == coupon.getStatus() || ("00" == coupon.getStatus())) {
            mBinding.container.setBackgroundResource(R.drawable.ic_coupon_4)
            mBinding.statusView.setTextColor(view.getResources().getColor(R.color.activity_bg_light))
            mBinding.priceView.setTextColor(view.getResources().getColor(R.color.activity_bg_light))
            mBinding.tagView.setTextColor(view.getResources().getColor(R.color.activity_bg_light))
            mBinding.nameView.setTextColor(view.getResources().getColor(R.color.activity_bg_light))
            mBinding.expiryView.setTextColor(view.getResources().getColor(R.color.activity_bg_light))
            mBinding.valueView.setTextColor(view.getResources().getColor(R.color.activity_bg_light))
        } else if ("02" == coupon.getStatus()) {
            mBinding.statusView.setTextColor(view.getResources().getColor(R.color.textView))
            // An active coupon restores the captured colours, which undoes the recolouring a
            // recycled row may carry from a used or expired coupon.
            defaultTextColors?.let { c ->
                mBinding.priceView.setTextColor(c[0])
                mBinding.tagView.setTextColor(c[1])
                mBinding.nameView.setTextColor(c[2])
                mBinding.expiryView.setTextColor(c[3])
                mBinding.valueView.setTextColor(c[4])
            }
        }

        // Any other status, such as "01", sets no text, so statusView keeps whatever it showed
        // before.
        if ("03" == coupon.getStatus()) {
            mBinding.statusView.setText("已过期")
        } else if ("00" == coupon.getStatus()) {
            mBinding.statusView.setText("已使用")
        } else if ("02" == coupon.getStatus()) {
            mBinding.statusView.setText("待使用")
        }

        // In checkbox mode the status label is hidden, so the state is shown only by the box.
        if (null != checkedItems) {
            mBinding.checkBox.setVisibility(View.VISIBLE)
            mBinding.statusView.setVisibility(View.GONE)
            // An empty list leaves the checkbox's previous checked state unchanged.
            if (checkedItems.size > 0) {
                mBinding.checkBox.setChecked(checkedItems.get(position).getEnabled())
            }
        } else {
            mBinding.statusView.setVisibility(View.VISIBLE)
            mBinding.checkBox.setVisibility(View.GONE)
        }

        var startDT: Date? = null
        var endDT: Date? = null
        try {
            val sdf = SimpleDateFormat("yyyyMMddHHmmss")
            val sdf1 = SimpleDateFormat("yyyy.MM.dd")
            // Both timestamps are read as yyyyMMddHHmmss, and the field pair is chosen by
            // displayMode.
            if (1 == displayMode)
            {
                startDT = sdf.parse(coupon.getStartTime())
                endDT = sdf.parse(coupon.getEndTime())
            } else if (2 == displayMode)
            {
                startDT = sdf.parse(coupon.startDate)
                endDT = sdf.parse(coupon.endDate)
            }
            // The expiry text is written only when both dates parse. It shows them as yyyy.MM.dd
            // in the form "限start-end 使用".
            if (null != startDT && null != endDT) {
                val s1: String = sdf1.format(startDT)
                val s2: String = sdf1.format(endDT)
                mBinding.expiryView.setText("限${s1}-${s2} 使用")
            }
        } catch (e: Exception) {
            // A parse failure leaves the expiry text as it was and is only printed.
            e.printStackTrace()
        }

        return view
    }
}
