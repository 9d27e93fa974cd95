/*
 * Binds a list of CloudCardListsInfo to rows inflated from item_hce_add_card, reusing convertView
 * when the list passes one. setData replaces the list reference without calling
 * notifyDataSetChanged, so the caller must call it after setting data.
 */
package com.brabetix.baseview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabetix.baseview.R;
import com.brabetix.baseview.module.CloudCardListsInfo;
import com.brabetix.baseview.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可开通的交通卡列表：卡面、城市名、优惠信息和开卡状态
 */
public class CardListAdapter extends BaseAdapter {

    private Context context;
    private List<CloudCardListsInfo> cards = new ArrayList<CloudCardListsInfo>();

    public CardListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show on the next
     * refresh; null is allowed, and getCount then reports 0.
     */
    public void setData(List<CloudCardListsInfo> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hce_add_card, parent, false);
        }
        CloudCardListsInfo card = cards.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_item_car_view);
        // Glide ties the load to the context's lifecycle, and loading into a recycled ImageView
        // replaces any earlier request on it.
        Glide.with(context).load(card.getCardphotopath()).into(icon);
        ((TextView) convertView.findViewById(R.id.tv_item_top)).setText(card.getCityname());
        ((TextView) convertView.findViewById(R.id.tv_item_bottom)).setText(card.getBenefitmsg());
        // CommonUtil sets the status text and look from bizState.
        CommonUtil.updateStatusView(context, card.getBizState(), (TextView) convertView.findViewById(R.id.tv_item_right));
        return convertView;
    }
}
