/*
 * Lists card transactions, labelling each row as consumption or recharge from the sign on its
 * amount. It splits the date string into year-month-day and shows the time and the signed amount
 * as given. Inflated rows keep their views and the layout's own type text and amount colours in a
 * tagged holder, so recycled rows with an unsigned amount can be reset.
 */
package com.lormelia.pay.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormelia.pay.R;
import com.belvaNix.Galnelin.CardBaseConsumeInfo;

import java.text.DecimalFormat;
import java.util.List;

public class TradeRecordAdapter extends BaseAdapter {

    /**
     * Rows read by position; must not be null because getCount reads its size.
     */
    private List<CardBaseConsumeInfo> trades;

    /**
     * Used at bind time to load the type strings and the amount colours.
     */
    private Context context;

    private LayoutInflater inflater;

    private DecimalFormat money_format = new DecimalFormat("0.00");

    public TradeRecordAdapter(List<CardBaseConsumeInfo> trades, Context context) {
        this.trades = trades;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    @Override
    public Object getItem(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeViewHolder holder = new TradeViewHolder();
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.item_trade_record, null);
            holder.typeText = (TextView) convertView.findViewById(R.id.item_trade_type);
            holder.dateText = (TextView) convertView.findViewById(R.id.item_trade_date);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_trade_time);
            holder.amountText = (TextView) convertView.findViewById(R.id.item_trade_amount);
            // Captured before any binding, so the unsigned branch restores what the layout itself
            // set rather than text left over from another row.
            holder.defaultTypeText = holder.typeText.getText();
            holder.defaultAmountColors = holder.amountText.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (TradeViewHolder) convertView.getTag();
        }

        // The amount string is used twice: its first character picks the type, then the whole
        // value, sign included, is shown with 元 appended, so "-12.50" shows as -12.50元.
        CardBaseConsumeInfo info = this.trades.get(position);
        // The first character of the amount decides the row type. '-' marks a consumption and '+'
        // a recharge. Any other first character restores the type text and amount colour the
        // row had when inflated. An empty amount has no first character and throws here.
        char[] flag = info.getTradeMoney().toCharArray();
        if (flag[0] == '-') {
            holder.typeText.setText(this.context.getText(R.string.sat_text));
            holder.amountText.setTextColor(this.context.getResources().getColor(R.color.htg_amount_color));
        } else if (flag[0] == '+') {
            holder.typeText.setText(this.context.getText(R.string.recharge_text));
            holder.amountText.setTextColor(this.context.getResources().getColor(R.color.htg_amount_recharge_color));
        } else {
            holder.typeText.setText(holder.defaultTypeText);
            holder.amountText.setTextColor(holder.defaultAmountColors);
        }

        //交易日期
        String dateStr = info.getTradeDate();
        // Reads the first eight characters as yyyyMMdd and turns them into yyyy-MM-dd followed by
        // a trailing space; a string shorter than eight characters throws
        // StringIndexOutOfBoundsException.
        String mTradeDate = dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8) + " ";
        holder.dateText.setText(mTradeDate);

        //交易时间
        holder.timeText.setText(info.getTradeTime());
        //交易金额
        holder.amountText.setText(info.getTradeMoney() + "元");

        return convertView;
    }


    private class TradeViewHolder {
        TextView typeText, dateText, timeText, amountText;
        CharSequence defaultTypeText;
        ColorStateList defaultAmountColors;
    }
}
