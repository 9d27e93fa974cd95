/*
 * Feeds a ListView with one row per VfcCardInfo. getView inflates a row or reuses one, loads the
 * card face image through Glide, and fills in the city name, the card number in groups of four
 * (via CommonUtil.formatCardNo) and a default-card marker. setData only swaps the backing list; it
 * does not call notifyDataSetChanged, so the caller must do that afterwards.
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
import com.brabetix.baseview.module.VfcCardInfo;
import com.brabetix.baseview.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开通的虚拟卡列表：卡面、城市名、卡号，默认卡（defaultCard 为 "00"）带标记
 */
public class CardListAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount is 0 before setData; setData may later store null, which getCount
     * also treats as empty.
     */
    private List<VfcCardInfo> cards = new ArrayList<VfcCardInfo>();

    public CardListAdapter2(Context context) {
        this.context = context;
    }

    public void setData(List<VfcCardInfo> cards) {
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
        // The ListView hands back recycled rows, so only a fresh row is inflated; every field
        // below is set again so a reused row shows none of its old data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hce_card_list, parent, false);
        }
        VfcCardInfo card = cards.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_item_card_bg);
        Glide.with(context).load(card.getBaseMapUrl()).into(image);
        ((TextView) convertView.findViewById(R.id.tv_item_card_name)).setText(card.getCityname());
        ((TextView) convertView.findViewById(R.id.tv_item_card_num)).setText(CommonUtil.formatCardNo(card.getCloudCardNo()));
        // Only the exact value "00" shows the marker; any other value, including null, hides it
        // with GONE so the row takes no space for it.
        convertView.findViewById(R.id.tv_item_card_default)
                .setVisibility("00".equals(card.getDefaultCard()) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
