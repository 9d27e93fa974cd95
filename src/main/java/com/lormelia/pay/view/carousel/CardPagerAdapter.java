/*
 * Supplies card pages to a ViewPager from a list of card-info entries, and keeps a parallel list
 * of each page's CardView so a scale listener can look a card up by position. addCard appends an
 * info entry and an empty view slot together. instantiateItem inflates the page, fills it and
 * stores its CardView in that slot, and destroyItem sets the slot back to null. Clicks on a page
 * or on its detail button are passed, with the page index, to the CardClickListener given to the
 * constructor.
 */
package com.lormelia.pay.view.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lormelia.pay.R;
import com.brabetix.baseview.module.VfcCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * CardPagerAdapter is a PagerAdapter that provides the data for the
 * {@link androidx.viewpager.widget.ViewPager ViewPager}.
 */
public class CardPagerAdapter extends PagerAdapter implements CardPageProvider {
    /**
     * Card data with one entry per page; a null entry is allowed and renders the placeholder
     * layout instead of the image.
     */
    private List<VfcCardInfo> cardInfos;
    /**
     * Kept the same length as cardInfos; a slot holds the page's CardView only while that page is
     * instantiated and is null otherwise.
     */
    private List<CardView> cardViews;
    /**
     * Stays 0 until the first page is inflated, then holds that card's layout elevation for every
     * later page.
     */
    private float elevation;
    private CardClickListener listener;
    private Context context;

    /**
     * Constructor for the {@link CardPagerAdapter}.
     */
    public CardPagerAdapter(Context context, CardClickListener listener) {
        this.listener = listener;
        this.context = context;
        cardInfos = new ArrayList<>();
        cardViews = new ArrayList<>();
    }

    @Override
    public CardView getCardView(int position) {
        // Returns null for a page that is not instantiated, and throws for a position past the end
        // of the list.
        return cardViews.get(position);
    }

    @Override
    public float getElevation() {
        return elevation;
    }

    public void addCard(VfcCardInfo cardInfo) {
        // Both lists grow together so their indexes stay aligned; instantiateItem fills the null
        // slot later.
        cardViews.add(null);
        cardInfos.add(cardInfo);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Guards against the lists having been emptied by clearCards while the pager still
        // destroys an old page, which would make set throw.
        if (position < cardViews.size()) {
            cardViews.set(position, null);
        }
    }

    public void clearCards(){
        cardViews.clear();
        cardInfos.clear();
    }

    /**
     * Returns the internal list itself, so changes made through it change what getCount reports.
     */
    public List<VfcCardInfo> getCards(){
        return cardInfos;
    }

    @Override
    public int getCount() {
        return cardInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added explicitly, so the same view is both in the
        // container and returned as the page key that isViewFromObject compares.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_card, container, false);
        container.addView(view);
        ImageView baseMapView = view.findViewById(R.id.ad_basemap);
        FrameLayout mapLayout=view.findViewById(R.id.ad_rl_bg);
        LinearLayout placeHolder=view.findViewById(R.id.ad_ll_placeholder);
        Button detail=view.findViewById(R.id.ad_detail);

        final CardView cardView =  view.findViewById(R.id.ad_cv);

        // A non-null entry shows the Glide-loaded base map, with R.mipmap.empty on load error, and
        // keeps compat padding; a null entry hides the map, shows the placeholder and drops the
        // padding.
        VfcCardInfo cardInfo=cardInfos.get(position);
        if(cardInfo!=null) {
            mapLayout.setVisibility(View.VISIBLE);
            placeHolder.setVisibility(View.GONE);
            Glide.with(context)
                    .load(cardInfo.getBaseMapUrl())
                    .apply(new RequestOptions().error(R.mipmap.empty))
                    .into(baseMapView);
            cardView.setUseCompatPadding(true);
        }else{
            mapLayout.setVisibility(View.GONE);
            placeHolder.setVisibility(View.VISIBLE);
            cardView.setUseCompatPadding(false);
        }

        // Max elevation becomes eight times the captured value (layout elevation 4 gives 32), and
        // the card itself starts flat at 0.
        if (elevation == 0) {
            elevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(elevation * 8.0F);
        cardView.setCardElevation(0);
        // Makes the card reachable through getCardView for the scale listener.
        cardViews.set(position, cardView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this page was instantiated with.
                listener.onCardClick(position);
            }
        });

        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailClick(position);
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
