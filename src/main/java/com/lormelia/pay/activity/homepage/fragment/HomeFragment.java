/*
 * Builds the home tab. onCreateView fills two image carousels from cached JSON in preferences. It
 * also registers a connectivity receiver that requests carousel data when none is cached, and asks
 * for an emergency notice whose reply goes through the handler to a scrolling notice bar. Card
 * data comes in through setCardList, which keeps it as JSON and rebuilds the card pager, and
 * onResume rebuilds the pager from that JSON again. Taps on cards, pay tiles and the card count
 * pass MainActivity's permission check and static login flag before they open HCE payment,
 * add-card, card list or login screens. onCreateView sets activity, prefs and navigator, which
 * most other methods rely on.
 */
package com.lormelia.pay.activity.homepage.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dorvoza.json.ImageSliderInfo;
import cn.dorvoza.json.RequestParamInfo;
import cn.dorvoza.util.AppConfig;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.AppUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.account.InitLoginActivity;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.recharge.MainPayActivity;
import com.lormelia.pay.activity.setting.NewActivity;
import com.lormelia.pay.business.UpdateBusiness;
import com.lormelia.pay.model.json.JsonEmergencyInfo;
import com.lormelia.pay.view.GlideImageLoader;
import com.lormelia.pay.view.carousel.CardClickListener;
import com.lormelia.pay.view.carousel.CardPagerAdapter;
import com.lormelia.pay.view.carousel.CardScaleListener;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.util.ActivityStack;
import com.alvovo.util.PopupUtil;
import com.brabetix.baseview.galnelin.VfcHceInfo;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.brabetix.hcelib.coupon.UserDataCleaner;
import com.brabetix.baseview.module.VfcCardInfo;
import com.brabetix.baseview.util.PrefKeys;
import com.tool.retain.SPrefUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.homepage.HomepageApi;
import app.homepage.ResponseCallback;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity captured in onCreateView. Used for the receiver, toasts, SDK calls and
     * transition animations.
     */
    private Activity activity;
    public ActivityStack navigator;
    private View rootView;
    private ViewPager mainPager;
    private Gson gson = new Gson();
    private Banner bannerSlider;
    private PreferenceStore prefs;
    private RequestParamInfo sliderInfo;
    /**
     * Page index that handler message 13 moves mainPager to. Nothing in this class changes it, so
     * that message selects the first page.
     */
    private int pendingPage = 0;
    private PopupWindow popupWindow;
    private ConnectivityReceiver connectivityReceiver;
    private TextView titleLeftText;
    private TextView titleRightText;
    private NfcAdapter nfcAdapter;

    private GalnelinHceApi hceApi;
    private ViewPager cardPager;
    private CardPagerAdapter cardAdapter;
    private CardScaleListener cardTransformer;

    /**
     * Gson copy of the last list passed to setCardList. onResume parses it back to rebuild the
     * pager on every resume, and skips that while it is null or empty.
     */
    private String cardListJson;
    LinearLayout noticeLayout;
    private TextView noticeText;
    private TextView cardCountText;
    private Banner advertisingBanner;
    private String defaultCardJson;

    /**
     * Called from each onResume. NfcAdapter.getDefaultAdapter returns null on devices without NFC,
     * so the null test comes before isEnabled.
     */
    private void initNfc() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if(null != nfcAdapter && nfcAdapter.isEnabled()){
            activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
        }
    }

    /*请求紧急公告接口*/
    private void fetchNotice() {
        // The success body is posted as message 15, so showNotice touches the views on the
        // handler's looper thread rather than inside the network callback.
        UpdateBusiness.createInstance(activity).requestNotice(new ResponseCallback<String>(activity) {
            @Override
            public void onResult(String s, String code) {
                super.onResult(s, code);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Message.obtain( handler, 15, s ).sendToTarget();
            }
        });
    }
    
    /**
     * Dispatches by message code. 13 selects pendingPage on mainPager, 15 passes notice JSON to
     * showNotice, and 37 toasts a string payload. Returning false lets Handler fall through to its
     * own handleMessage, which does nothing here because the Handler is not subclassed.
     */
    public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 13:
				mainPager.setCurrentItem(pendingPage);
				break;
			case 15: //显示紧急公告
				String javaJson = (String) msg.obj;
				showNotice(javaJson);
                break;
			case 37:
				AppUtil.showToast(activity, (String) msg.obj);
				break;			
			}
			return false;
		}
	});

    /**
     * Rebuilds the card pager from scratch on every call: a new adapter, a new transformer, then
     * each card followed by one null placeholder page. The click listener is bound to that new
     * adapter. A card tap on page 0 starts HCE payment and a tap on any other card page opens the
     * card list. A detail tap on page 0 also starts payment, a detail tap on any other page opens
     * add-card, and when logged out a detail tap goes to login.
     */
    private void showCards(List<VfcCardInfo> cardList){
    	   try {

               cardAdapter = null;
	           cardAdapter = new CardPagerAdapter(activity, new CardClickListener() {
	               @Override
	               public void onCardClick(int position) {
	                   MainActivity activity = (MainActivity) getActivity();
	                   if ( activity != null && activity.checkPermissionsState() ) {
	                       // The last page is the null placeholder, so a tap there is ignored.
	                       // With 2 cards getCount() is 3, and position 2 returns here.
	                       if ( position + 1 == cardAdapter.getCount() ) return;
	                       if ( position == 0 ) startHcePay();
	                       else openCardList();
	                   }
	               }

	               @Override
	               public void onDetailClick(int position) {
	                   super.onDetailClick(position);
	                   MainActivity activity = (MainActivity) getActivity();
	                   if ( activity != null && activity.checkPermissionsState() ) {
	                       if ( MainActivity.isLoggedIn ) {
	                           if ( position == 0 ) startHcePay();
	                           else startAddCard();
	                       } else {
	                           navigator.startActivity(InitLoginActivity.class);
	                       }
	                   }

                       activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);
                   }
	           });

               // cardAdapter was created just above, so this passes whenever getCards() returns an
               // object other than the cardList reference passed in.
               if(null != cardAdapter && cardList != cardAdapter.getCards()){
            	   // Empties the freshly built adapter and drops the old transformer, so the next
            	   // line builds a transformer bound to this adapter and pager.
            	   clearCardAdapter();   //清除之前的列表数据
            	   if(cardAdapter != null){
                       cardTransformer = new CardScaleListener(cardPager, cardAdapter);
                   }
                   if ( cardTransformer != null ) cardTransformer.updateScale(true);

                   // Stays 0 when cardList is null (the logged-out path), so the label reads 全部(0)
                   // and the pager holds only the placeholder page.
                   int count = 0;
                   if(null != cardList){
                       //添加卡数据
                       count = cardList.size();
                       defaultCardJson = null;
                       for ( int i = 0; i < count; i++ ) {
                           VfcCardInfo card = cardList.get(i);
                           String isDefaultCard = card.getDefaultCard();
                           // Only a card whose getDefaultCard() is "00" sets defaultCardJson. With
                           // several such cards the last one wins, and with none it stays null.
                           if("00".equals(isDefaultCard)){
                               defaultCardJson = gson.toJson(card);
                           }
                           cardAdapter.addCard(card);
                       }
                   }
                   //显示卡个数
                   String cardNumber = "全部("+count+")";
                   cardCountText.setText(cardNumber);

                   // The placeholder page is appended after the real cards. Two cards give three
                   // pages, and onCardClick treats the last page as inert.
                   cardAdapter.addCard(null);
                   cardPager.setAdapter(cardAdapter);
                   // The first argument reverses drawing order, so later pages are drawn beneath
                   // earlier ones while the transformer scales them.
                   cardPager.setPageTransformer(true, cardTransformer);

               }
           } catch ( Exception e ){
        	   // Any failure while rebuilding is only logged, and the pager keeps whatever adapter
        	   // state it had reached.
        	   e.printStackTrace();
           }
   }

    /**
     * Sends these four views to onClick. The notice bar found in initViews gets its own listener
     * later in showNotice.
     */
    private void bindClicks() {
        rootView.findViewById(R.id.myqrcode_pay_container).setOnClickListener(this);
        rootView.findViewById(R.id.media_pay_container).setOnClickListener(this);
        rootView.findViewById(R.id.home_notice_noticell).setOnClickListener(this);
        rootView.findViewById(R.id.cardcount_info_card).setOnClickListener(this);
    }

    /**
     * Order matters: every view field is looked up before loadBanner and loadAdvertising configure
     * the banners, and fetchNotice runs last so the notice views exist when its reply arrives.
     */
    private void initViews() {
    	hceApi = GalnelinHceApiFactory.getInstance(getActivity());
        FrameLayout header = rootView.findViewById(R.id.toolbar);
        mainPager = rootView.findViewById(R.id.main_pager);

        bannerSlider = rootView.findViewById( R.id.banner_slider );   //首页滑动栏
        advertisingBanner = rootView.findViewById(R.id.advertising_banner);   //首页轮播水滴
        titleLeftText = rootView.findViewById( R.id.cardcount_info_left );
        titleRightText = rootView.findViewById( R.id.cardcount_info_right );
        cardPager = rootView.findViewById(R.id.fragment_card_pager);

        noticeLayout = (LinearLayout)rootView.findViewById(R.id.ll_home_notice);
        noticeText = (TextView) rootView.findViewById(R.id.home_notice_text);
        cardCountText = (TextView)rootView.findViewById(R.id.cardcount_info_card);   //卡个数
        DecimalFormat df = new DecimalFormat("0.00");

        // 监听网络状态
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity and removed in onDestroy. Each connectivity broadcast
        // may trigger a carousel download through ConnectivityReceiver.
        activity.registerReceiver(connectivityReceiver, filter);

        //加载轮播图
        loadBanner();
        //加载广告位置
        loadAdvertising();
        
        titleLeftText.setAlpha( 0.7f );
        titleRightText.setAlpha( 0.7f );

        fetchNotice();
    }
    
    /**
     * Needs a stored user_id, and without one it only toasts and returns. Otherwise it fills a
     * VfcHceInfo with fixed institution and merchant ids, the cached city, the login token and the
     * default card JSON, and hands it to the HCE SDK's into().
     */
    private void startHcePay(){
        String userId = prefs.getString("user_id", "");
        if(TextUtils.isEmpty(userId)){
            AppUtil.showShortToast(getActivity(), R.string.account_failure);
            return;
        }
        // City code and name come from SPrefUtil under the PrefKeys keys and default to empty
        // strings when unset.
        String locationCitycode = SPrefUtil.getInstance(getActivity()).getValue(PrefKeys.locationCitycodeKey, "");
        String locationCityname = SPrefUtil.getInstance(getActivity()).getValue(PrefKeys.locationCitynameKey, "");
        GalnelinHceApi galnelinHceApi = GalnelinHceApiFactory.getInstance(getActivity());
        VfcHceInfo vfcHceInfo = new VfcHceInfo();
        vfcHceInfo.setAccountPhone("");
        vfcHceInfo.setInstidAccount("10000003");
        vfcHceInfo.setMchntinAccount("100000030000001");
        vfcHceInfo.setInstidHce("10000011");
        vfcHceInfo.setMchtinHce("100000110000001");
        vfcHceInfo.setPayinsit("30000002");
        vfcHceInfo.setLocationCitycode(locationCitycode);
        vfcHceInfo.setLocationCityname(locationCityname);
        vfcHceInfo.setLoginToken(prefs.getString("cur_account_token", ""));

        // This stays null until showCards meets a card marked "00", and each new card list
        // resets it.
        vfcHceInfo.setDefaultCardInfo(defaultCardJson);  //默认卡信息

        vfcHceInfo.setOpenid("");
        vfcHceInfo.setUserid(userId);
        galnelinHceApi.into(getActivity(), vfcHceInfo);

    }


    /**
     * Unlike startHcePay, this sends the city code and name empty rather than the city the HCE SDK
     * located.
     */
    private void startAddCard() {
		// These keys carry the same fixed institution, merchant and payment ids that startHcePay
		// puts into VfcHceInfo.
		Bundle bundle = new Bundle();
		bundle.putString("locationCitycode", "");
		bundle.putString("locationCityname", "");
		bundle.putString("INSTID_HCE", "10000011");
		bundle.putString("MCHNTID_HCE", "100000110000001");
		bundle.putString("INSTID_Account", "10000003");
		bundle.putString("MCHNTID_Account", "100000030000001");
		bundle.putString("PAYINSIT", "30000002");
    	hceApi.startAddCardListAct(getActivity(), bundle);
	}


	/**
	 * Passes MainActivity's static cardListJson, not this fragment's cardListJson field.
	 */
	private void openCardList() {
    	hceApi.startCardListAct(getActivity(), MainActivity.cardListJson);
	}

    /**
     * Empties the adapter's cards and clears the transformer reference, so showCards must build a
     * new transformer afterwards.
     */
    private void clearCardAdapter() {
        if ( cardAdapter != null ) cardAdapter.clearCards();
        if ( cardTransformer != null ) cardTransformer = null;
    }


    /**
     * 图片轮播加载
     */
    List<String> bannerImages = new ArrayList<>();
    /**
     * Created at field initialisation, before onCreateView runs. An error reply whose code is
     * "000000" makes loadBanner re-read the listImg preference and rebuild the top carousel.
     */
    ResponseCallback<String> carouselCallback = new ResponseCallback<String>(activity) {
        @Override
        public void onError(String code) {
            super.onError(code);
            if ("000000".equals(code)) {
                loadBanner();
            }
        }
    };

    /**
     * Parses the cached listImg JSON into the image list, which ends up empty when the cache is
     * empty or has no list. The click handler reads sliderInfo when the tap happens, so a position
     * indexes the list parsed most recently.
     */
    private void loadBanner() {
        String jsonInfo = prefs.getString("listImg", "");

        sliderInfo = gson.fromJson(jsonInfo,  RequestParamInfo.class);
        bannerImages.clear();
        if(sliderInfo != null){
            List<ImageSliderInfo> sliders = sliderInfo.getList();
            if (null != sliders) {
                for (int num = 0; num < sliders.size(); num++){
                    bannerImages.add(sliders.get(num).getImage());
                }
            }
        }
        bannerSlider.setImageLoader(new GlideImageLoader());
        bannerSlider.setImages(bannerImages);

        bannerSlider.setBannerStyle(1);
        bannerSlider.setIndicatorGravity(6);
        bannerSlider.isAutoPlay(true);
        // Each slide stays 5000 ms before the carousel advances.
        bannerSlider.setDelayTime(5000);  //轮播时间
        bannerSlider.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                List<ImageSliderInfo> sliders = sliderInfo.getList();
                String url = sliders.get(position).getUrl();
                openUrl(url);
            }
        });

        bannerSlider.start();
    }

    /**
     * Hides the notice bar for empty JSON, an unparsable or null result, or an empty title.
     * Otherwise it shows the title as a bold marquee that repeats 11 times, and a tap on the bar
     * opens the notice URL.
     */
    private void showNotice(String jsonString) {
        try {
            if(!TextUtils.isEmpty(jsonString)){
                JsonEmergencyInfo emergencyInfo = gson.fromJson(jsonString, JsonEmergencyInfo.class);
                if(null == emergencyInfo){
                    noticeLayout.setVisibility(View.GONE);
                    return;
                }
                String title_desc = emergencyInfo.getTitle_desc();
                if(!TextUtils.isEmpty(title_desc)) {
                    noticeLayout.setVisibility(View.VISIBLE);
                    noticeText.setText(title_desc); // 开始滚动
                    noticeText.getPaint().setFakeBoldText(true);
                    // A TextView marquee only scrolls while the view is selected, so this line is
                    // what starts the scrolling.
                    noticeText.setSelected(true);
                    noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    noticeText.setMarqueeRepeatLimit(11);

                    final String url = emergencyInfo.getUrl();
                    noticeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The url is captured when the notice is shown, and openUrl ignores it
                            // if it is empty.
                            openUrl(url);
                        }
                    });

                } else {
                    noticeLayout.setVisibility(View.GONE);
                }
            } else {
                noticeLayout.setVisibility(View.GONE);
            }

        } catch ( Exception e ) {
            // Parse errors are only logged, and the bar keeps the visibility it already had.
            e.printStackTrace();
        }
    }

    /**
     * A null or empty URL returns without navigating. Otherwise WebViewActivity opens with the URL
     * and showTitle set to "true".
     */
    private void openUrl(String url) {
        if ( TextUtils.isEmpty(url) ) return;

        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("showTitle", "true");
        navigator.startActivity(WebViewActivity.class, b);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);

    }

    /**
     * Empty advertisingImg cache hides the banner and returns before any setup. A parsed list with
     * zero entries also hides it, but setup still runs with an empty image list. paramInfo is
     * final so the click listener can index the same parsed list.
     */
    private void loadAdvertising(){
        String jsonInfo = prefs.getString("advertisingImg", "");
        if(TextUtils.isEmpty(jsonInfo)){   //没有缓存广告信息
            advertisingBanner.setVisibility(View.GONE);
            return;
        } else {
            advertisingBanner.setVisibility(View.VISIBLE);
        }
        final RequestParamInfo paramInfo = gson.fromJson(jsonInfo,  RequestParamInfo.class);
        // This local list shadows the bannerImages field, so the top carousel's list is left
        // untouched.
        List<String> bannerImages = new ArrayList<>();
        if(paramInfo != null){
            List<ImageSliderInfo> sliders = paramInfo.getList();
            if (null != sliders) {
                if (sliders.size() > 0) {
                    for (int num = 0; num < sliders.size(); num++){
                        bannerImages.add(sliders.get(num).getImage());
                    }
                } else {
                    //数据为空
                    advertisingBanner.setVisibility(View.GONE);
                }
            }
        }
        advertisingBanner.setImageLoader(new GlideImageLoader());
        advertisingBanner.setImages(bannerImages);

        advertisingBanner.setBannerStyle(1);
        advertisingBanner.setIndicatorGravity(6);
        advertisingBanner.isAutoPlay(true);
        advertisingBanner.setDelayTime(5000);  //轮播时间
        advertisingBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                List<ImageSliderInfo> sliders = paramInfo.getList();
                String url = sliders.get(position).getUrl();
                openUrl(url);
            }
        });
        advertisingBanner.start();

    }

    public void setCardList(List<VfcCardInfo> cardlist){
    	// The JSON is stored even when logged out, so a resume after a later login can still show
    	// these cards.
    	cardListJson = gson.toJson(cardlist);
    	if(MainActivity.isLoggedIn){
            showCards(cardlist);
    	}else{
            showCards(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap first needs a live MainActivity whose permission check passes; otherwise
        // nothing happens.
        MainActivity activity = (MainActivity) getActivity();

        if ( activity != null && activity.checkPermissionsState() ) {
            switch ( v.getId() ) {
			case R.id.myqrcode_pay_container:
				if (MainActivity.isLoggedIn) {
					startHcePay();
				} else {
					navigator.startActivity(InitLoginActivity.class);
				}
				break;
            // Recharge opens without a login check, unlike the other three targets.
            case R.id.media_pay_container:
                Bundle b = new Bundle();
                b.putString("type", "recharge");
                navigator.startActivity(MainPayActivity.class, b);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);
                break;
            case R.id.home_notice_noticell:
                if ( MainActivity.isLoggedIn ) {
                    navigator.startActivity(NewActivity.class);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);
                } else {
                    navigator.startActivity(InitLoginActivity.class);
                }
                break;
			case R.id.cardcount_info_card:
				if(MainActivity.isLoggedIn){
					openCardList();
				}else{
                    navigator.startActivity(InitLoginActivity.class);
				}
				break;
			}
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity, prefs and navigator must be set before initViews, because loadBanner and
        // loadAdvertising read prefs at once.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        UserDataCleaner.initService(activity);
        prefs = PreferenceStore.getInstance(getActivity());
        navigator = ActivityStack.getInstance();

        initViews();

        bindClicks();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the receiver that initViews registered. The null check covers a fragment
        // destroyed before its view was ever created.
        if ( connectivityReceiver != null ) activity.unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        PopupUtil.dismissPopup( popupWindow );
    }

    @Override
    public void onResume() {
        super.onResume();

        PopupUtil.dismissPopup( popupWindow );
        initNfc();

        // Rebuilds the pager on every resume from the stored JSON. When logged out it passes null,
        // which leaves only the placeholder page.
        if(!TextUtils.isEmpty(cardListJson)){
            // Generic type erasure means Gson needs the full List<VfcCardInfo> type to build
            // VfcCardInfo elements instead of maps.
            Type type = new TypeToken<List<VfcCardInfo>>(){}.getType();
            showCards(MainActivity.isLoggedIn ? (List<VfcCardInfo>)gson.fromJson(cardListJson, type) : null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reacts only to connectivity broadcasts. When the active network is available and no listImg
     * cache exists, it requests page 0 of "Carousel" through HomepageApi with carouselCallback.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ( intent.getAction().equals( ConnectivityManager.CONNECTIVITY_ACTION ) ) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

                if ( activeNetwork != null && activeNetwork.isAvailable() )  {
                    // Once listImg is cached, later network changes make no request.
                    if(TextUtils.isEmpty(prefs.getString("listImg",""))){
                        //没有缓存数据
                        HomepageApi homepageApi = new HomepageApi();
                        //加载轮播
                        homepageApi.loadBanner(activity, "Carousel", 0, prefs, carouselCallback);
                    }
                }
            }
        }

    }
}
