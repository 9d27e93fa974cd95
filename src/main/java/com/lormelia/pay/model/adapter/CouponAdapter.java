/*
 * Renders each coupon in a list as a ListView row, keeping the row's views in a holder stored as
 * the view's tag so recycled rows skip the lookups. getView turns cent amounts into yuan text and
 * picks a background from the category codes, which the status code can then override. It greys
 * the texts or restores their colours, and shows either a check box or a status label depending on
 * whether a selection list was given. The mode chosen at construction decides which title field
 * fills the category line and which pair of time fields forms the validity range.
 */
package com.lormelia.pay.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvoza.json.CouponInfo;

import com.lormelia.pay.R;
import com.lormelia.pay.model.SwitchState;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 优惠券列表的适配器，数据是 CouponInfo 对象的集合
 */
public class CouponAdapter extends BaseAdapter {

    /**
     * Rows shown by the list; getCount, getItem and getView all read it by position, so it must
     * not be null.
     */
    private List<CouponInfo> coupons;

    /**
     * Per-row check state, read at the same position as coupons, so when not null it needs at
     * least as many entries as coupons; null hides every check box and shows the status label
     * instead.
     */
    private List<SwitchState> selectables;

    /**
     * 1 or 2 as documented; any other value leaves the category line and the date line showing
     * whatever the recycled row last held.
     */
    private int mode;

    private LayoutInflater inflater;

    private DecimalFormat data_format = new DecimalFormat("0.00");

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 构造器
     *
     * @param coupons     优惠券数据集合
     * @param selectables 选中状态集合，为空时不显示选择框
     * @param context     页面上下文
     * @param listMode    显示模式（1 或 2）
     */
    public CouponAdapter(List<CouponInfo> coupons, List<SwitchState> selectables,Context context, int listMode) {
        this.coupons = coupons;
        this.mode = listMode;
        this.selectables = selectables;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCoupons(List<CouponInfo> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return this.coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return this.coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据每个 CouponInfo 对象的值，自定义显示每一条优惠券
     *
     * @param position    --第几条数据
     * @param convertView --可复用的条目视图
     * @param parent      --父组件容器
     * @return View
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call but is filled only when a row is inflated; a
        // recycled row swaps it for the one stored in its tag.
        CouponViewHolder holder = new CouponViewHolder();
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.item_coupon_query, null);
            holder.background = (RelativeLayout) convertView.findViewById(R.id.coupon_bg);
            holder.discountText = (TextView) convertView.findViewById(R.id.discount_amount);
            holder.fullAmountText = (TextView) convertView.findViewById(R.id.scope_amount);
            holder.categoryText = (TextView) convertView.findViewById(R.id.coupon_subtitle);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_scope);
            // categoryText and subtitleText are looked up by the same id, so both fields point at
            // one TextView.
            holder.subtitleText = (TextView) convertView.findViewById(R.id.coupon_subtitle);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.coupon_switch);
            holder.statusText = (TextView) convertView.findViewById(R.id.coupon_status);
            // The inflated colours are captured once, in the order discount, full amount,
            // category, date, subtitle, so the 02 branch can restore them by index 0 to 4 after
            // this reused row has been greyed.
            holder.textColors = new ColorStateList[]{holder.discountText.getTextColors(), holder.fullAmountText.getTextColors(),
                    holder.categoryText.getTextColors(), holder.dateText.getTextColors(), holder.subtitleText.getTextColors()};
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        CouponInfo info = this.coupons.get(position);

        DecimalFormat df = new DecimalFormat("#0.00");
        //折扣金额
        String discountAmount = df.format(Double.parseDouble("" + Integer.parseInt(info.getDiscountAmt())) / 100);
        // The discount arrives as whole cents: "1050" parses to 1050, divided by 100 gives 10.5,
        // and "#0.00" shows 10.50; a value that is not an integer string throws at the parse.
        holder.discountText.setText(discountAmount);
        //满减金额
        String fullAmount = df.format(Double.parseDouble("" + Integer.parseInt(info.getFullAmt())) / 100);
        // The threshold is converted the same way and wrapped as 满¥X可用, so "20000" shows
        // 满¥200.00可用.
        holder.fullAmountText.setText("满" + "\u00A5" + fullAmount + "可用");
        //模式 1 显示品类名称，模式 2 显示优惠券标题
        holder.subtitleText.setText(info.getCouponSubtitle());
        // Because category and subtitle share one view, the subtitle set just above stays visible
        // only when the mode is neither 1 nor 2; otherwise the category name or the coupon title
        // replaces it.
        int indexMode = this.mode;
        if (1 == indexMode) {
            holder.categoryText.setText(info.getCategoryName());
        } else if (2 == indexMode) {
            holder.categoryText.setText(info.getCouponTitle());
        }

        // Either the coupon category or the product category may match; 00 and 01 select one
        // background, 02 and any other value select another, and a status of 03 or 00 below
        // overrides both.
        if ("00".equals(info.getCategory()) || "00".equals(info.getProductCategory())) {
            holder.background.setBackgroundResource(R.drawable.cash_coupon_bg_xxx);
        } else if ("01".equals(info.getCategory()) | "01".equals(info.getProductCategory())) {
            holder.background.setBackgroundResource(R.drawable.cash_coupon_bg_xxx);
        } else if ("02".equals(info.getCategory()) | "02".equals(info.getProductCategory())) {
            holder.background.setBackgroundResource(R.drawable.cash_coupon_bg_x);
        } else {
            holder.background.setBackgroundResource(R.drawable.cash_coupon_bg_x);
        }
        //status 优惠券使用状态（03：已过期，00：已使用 ，02：待使用）
        if ("03".equals(info.getStatus())) {
            //已过期
            holder.background.setBackgroundResource(R.drawable.cash_coupon_bg);
            holder.statusText.setText("已过期");
            // Expired and used coupons grey the status and all five texts with one colour; because
            // the holder is reused, a later 02 row undoes this with the saved colours.
            holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.discountText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.fullAmountText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.categoryText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.dateText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.subtitleText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));

        } else if ("00".equals(info.getStatus())) {
            //已使用
            holder.background.setBackgroundResource(R.drawable.cash_coupon_bg);
            holder.statusText.setText("已使用");
            holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.discountText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.fullAmountText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.categoryText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.dateText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));
            holder.subtitleText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_2));

        } else if ("02".equals(info.getStatus())) {
            //待使用
            holder.statusText.setText("待使用");
            // For 02 the other texts get back the colours the row was inflated with, so a recycled
            // greyed row shows as valid. A status other than 03, 00 or 02 leaves the status text
            // unchanged.
            holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_coupon_status_text_color_1));
            holder.discountText.setTextColor(holder.textColors[0]);
            holder.fullAmountText.setTextColor(holder.textColors[1]);
            holder.categoryText.setTextColor(holder.textColors[2]);
            holder.dateText.setTextColor(holder.textColors[3]);
            holder.subtitleText.setTextColor(holder.textColors[4]);
        }

        // With a selection list the row acts as a picker, so the check box mirrors the stored
        // enabled flag and the status label is hidden; without one the label is shown and the box
        // hidden.
        if (null != this.selectables) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            if (this.selectables.get(position).getEnabled()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        //显示优惠券的有效期
        try {
            // Start and end times arrive as yyyyMMddHHmmss strings and are shown by day only,
            // joined into 限start-end使用.
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat outFormat = new SimpleDateFormat("yyyy.MM.dd");
            Date d1 = null;
            Date d2 = null;
            try {
                // Mode 1 reads the start and end time fields and mode 2 the start and end date
                // fields; another mode leaves both dates null, so the date line is not rewritten.
                int indexMode2 = this.mode;
                if (1 == indexMode2) {
                    d1 = inFormat.parse(info.getStartTime());//优惠券开始日期
                    d2 = inFormat.parse(info.getEndTime());//优惠券结束日期
                } else if (2 == indexMode2) {
                    d1 = inFormat.parse(info.getStartDate());//优惠券开始日期
                    d2 = inFormat.parse(info.getEndDate());//优惠券结束日期
                }

                if ((d1 != null) && (d2 != null)) {
                    String dateStart = outFormat.format(d1);
                    String dateEnd = outFormat.format(d2);
                    holder.dateText.setText("限" + dateStart + "-" + dateEnd + "使用");
                }
            } catch (ParseException e) {
                // A time that does not match the pattern is only logged, and the date line keeps
                // its previous text.
                e.printStackTrace();
            }

        } catch (Exception e1) {
            // Any other exception from this block is logged as well, so the row is still returned
            // with its other fields already set.
            e1.printStackTrace();
        }


        return convertView;
    }

    /**
     * 优惠券条目的视图持有者
     */
    private class CouponViewHolder {

        RelativeLayout background;

        CheckBox checkBox;

        TextView statusText, discountText, fullAmountText, categoryText, dateText, subtitleText;

        /**
         * Colours as inflated, in the index order used when they were captured in getView.
         */
        ColorStateList[] textColors;

    }

}
