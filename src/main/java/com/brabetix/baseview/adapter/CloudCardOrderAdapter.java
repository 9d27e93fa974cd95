/*
 * Turns transaction records from the HCE SDK into list rows. Each row gets a type label chosen
 * from orderType and a time built from the receive date plus receive time, reformatted by
 * CommonUtil.formatDateString. It also gets an amount converted from cents to yuan with a sign,
 * and the status description. The list is given once in the constructor; getCount treats a null
 * list as empty.
 */
package com.brabetix.baseview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.baseview.R;
import com.brabetix.baseview.util.CommonUtil;
import com.galnelin.hce.sdk.model.CloudCardOrdList;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 交易记录列表：交易类型、时间、金额（分转元，充值为正，消费和开卡为负）和订单状态
 */
public class CloudCardOrderAdapter extends BaseAdapter {

    private Context context;
    private List<CloudCardOrdList> orders;
    /**
     * Two decimals and at least one integer digit: 1234 cents gives 12.34 and 5 cents gives 0.05.
     */
    private DecimalFormat format = new DecimalFormat("##0.00");

    public CloudCardOrderAdapter(Context context, List<CloudCardOrdList> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hce_trade_record, parent, false);
        }
        CloudCardOrdList order = orders.get(position);
        // "00" is recharge and "01" is card opening; any other value, including null, is labelled
        // as a consumption.
        boolean recharge = "00".equals(order.getOrderType());
        TextView type = (TextView) convertView.findViewById(R.id.tv_item_trade_type);
        if (recharge) {
            type.setText(R.string.record_recharge);
        } else if ("01".equals(order.getOrderType())) {
            type.setText(R.string.record_open);
        } else {
            type.setText(R.string.record_consume);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_trade_time)).setText(
                CommonUtil.formatDateString(order.getTransRecvDate() + order.getTransRecvTime(), "yyyy-MM-dd HH:mm:ss"));
        String amount = order.getTransAmtChnl();
        // An empty or null amount shows 0.00; otherwise the string is read as cents, so "1500"
        // becomes 15.00. Only recharges get "+ ", and every other type gets "- ".
        String money = TextUtils.isEmpty(amount) ? "0.00" : format.format(Double.parseDouble(amount) / 100);
        ((TextView) convertView.findViewById(R.id.tv_item_trade_amount)).setText((recharge ? "+ " : "- ") + money);
        ((TextView) convertView.findViewById(R.id.tv_item_trade_state)).setText(order.getOrdstatedesc());
        return convertView;
    }
}
