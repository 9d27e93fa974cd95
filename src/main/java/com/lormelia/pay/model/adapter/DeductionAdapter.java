/*
 * Shows each debit record as a list row with its amount, a date line built by the record, and a
 * status text chosen by trade-state code. Rows are recycled through a holder kept in the view's
 * tag, so each call rewrites every bound field, including the status colour.
 */
package com.lormelia.pay.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormelia.pay.R;
import com.lormelia.pay.model.OrdList;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 扣款记录数据的 BaseAdapter 适配器
 */
public class DeductionAdapter extends BaseAdapter {

    /**
     * Records shown by position; must not be null because getCount reads its size.
     */
    private List<OrdList> deductions;

    private DecimalFormat amountFormat = new DecimalFormat("0.00");

    private LayoutInflater inflater;

    /**
     * 扣款记录构造器
     *
     * @param deductions 扣款记录信息
     * @param context    页面上下文
     */
    public DeductionAdapter(List<OrdList> deductions, Context context) {
        this.deductions = deductions;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.deductions.size();
    }

    @Override
    public Object getItem(int position) {
        return this.deductions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据每个 record 对象的值，自定义显示一条扣款记录
     *
     * @param position    --第几条数据
     * @param convertView --可复用的条目视图
     * @param parent      --父组件容器
     * @return convertView
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Replaced by the tagged holder when a recycled row is passed in, so the lookups below run
        // only once per inflated row.
        DeductionViewHolder holder = new DeductionViewHolder();
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.item_order_query, null);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount_view);
            holder.statusText = (TextView) convertView.findViewById(R.id.deduction_status);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_view);
            convertView.setTag(holder);
        } else {
            holder = (DeductionViewHolder) convertView.getTag();
        }
        // Resetting the default colour first means codes that only set text (2, A, B, 7, 8, 9 and
        // unknown codes) do not keep a colour left by an earlier 5 or 0/1/3/4/6 row.
        holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_deduction_status_color));

        // The amount is in cents: "1234" becomes 12.34 and shows as 扣款12.34元, and "0.00" keeps two
        // decimals, so "5" shows 扣款0.05元; a non-numeric amount throws here.
        double amount = Double.parseDouble(this.deductions.get(position).getOrderAmt()) / 100;
        holder.amountText.setText("扣款" + this.amountFormat.format(amount) + "元");
        holder.titleText.setText(this.deductions.get(position).formatTxnDate());
        String statusDetail = this.deductions.get(position).getTradeStateDetail();
        // Codes share texts: 5 alone, then 0/1/3/4/6, then 2/A/B. Codes 7–9 use fixed refund
        // texts. Any other code clears the status text.
        if ("5".equals(statusDetail)) {
            holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_deduction_status_color_5));
            holder.statusText.setText(convertView.getResources().getString(R.string.trade_status_detail_5));
        } else if ("0".equals(statusDetail) || "1".equals(statusDetail) || "3".equals(statusDetail) || "4".equals(statusDetail) || "6".equals(statusDetail)) {
            holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_deduction_status_color_0_1));
            holder.statusText.setText(convertView.getResources().getString(R.string.trade_status_detail_0_1));
        } else if ("2".equals(statusDetail) || "A".equals(statusDetail) || "B".equals(statusDetail)) {
            holder.statusText.setText(convertView.getResources().getString(R.string.trade_status_detail_2));
        } else if ("7".equals(statusDetail)) {
            holder.statusText.setText("退款中");
        } else if ("8".equals(statusDetail)) {
            holder.statusText.setText("已全额退款");
        } else if ("9".equals(statusDetail)) {
            holder.statusText.setText("退款失败");
        } else {
            holder.statusText.setText("");
        }
        return convertView;
    }

    /**
     * 扣款记录条目的视图持有者
     */
    private class DeductionViewHolder {

        TextView statusText, amountText, titleText;

    }

}
