/*
 * Binds order records to list rows, showing the amount in cents as yuan, a time string and a
 * status description, all taken from each OrdInfo. The state code only picks the colour shared by
 * the status and amount texts. It inflates the same layout and ids that the debit list uses and
 * keeps the looked-up views in a tagged holder.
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
import com.belvaNix.Galnelin.OrdInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单查询页面使用的ListView 的 BaseAdapter 适配器，
 * 数据集合是 OrdInfo 的集合
 */
public class OrderAdapter extends BaseAdapter {

    /**
     * Must not be null; read by list position in getCount, getItem and getView.
     */
    private List<OrdInfo> orders;

    private LayoutInflater inflater;

    private DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * 构造器
     *
     * @param orders  -- 订单数据集合
     * @param context -- 页面上下文
     */
    public OrderAdapter(List<OrdInfo> orders, Context context) {
        this.orders = orders;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据每个 record 对象的值，自定义显示一条订单记录
     *
     * @param position    --第几条数据
     * @param convertView --可复用的条目视图
     * @param parent      --父组件容器
     * @return convertView
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Used only when a new row is inflated; recycled rows take the holder from their tag
        // instead.
        OrderViewHolder holder = new OrderViewHolder();
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.item_order_query, null);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount_view);
            holder.statusText = (TextView) convertView.findViewById(R.id.deduction_status);
            holder.timeText = (TextView) convertView.findViewById(R.id.title_view);
            TextView noteText = (TextView) convertView.findViewById(R.id.subtitle_view);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // Both colours are reset to color_2 first, so state 4 and any unlisted code show that
        // colour rather than one left on a recycled row.
        holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_2));
        holder.amountText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_2));

        // txnamt holds cents: "500" gives 5.0 and shows as 5.00元; a non-numeric value throws.
        double amount = Double.parseDouble(this.orders.get(position).getTxnamt()) / 100;
        holder.amountText.setText(this.amountFormat.format(amount) + "元");

        holder.timeText.setText(this.orders.get(position).getUnbrokentime());
        // The label is shown as delivered in the description field; the state code below changes
        // only colours, never this text.
        holder.statusText.setText(this.orders.get(position).getOrdstatedesc());

        String statusCode = this.orders.get(position).getOrdstate();

        // States 2, 3, 5 and 7 share color_1 and states 0 and 1 use color_0; the branch for state
        // 4 sets the same colour as the reset above.
        if ("2".equals(statusCode) || "3".equals(statusCode) || "5".equals(statusCode)) {
            holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_1));
            holder.amountText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_1));
        } else if ("0".equals(statusCode) || "1".equals(statusCode)) {
            holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_0));
            holder.amountText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_0));
        } else if ("4".equals(statusCode)) {
            holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_2));
            holder.amountText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_2));
        } else if ("7".equals(statusCode)) {
            holder.statusText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_1));
            holder.amountText.setTextColor(convertView.getResources().getColor(R.color.htg_ord_text_amount_color_1));
        }
        return convertView;
    }


    private class OrderViewHolder {

        TextView statusText, amountText, timeText;

    }

}
