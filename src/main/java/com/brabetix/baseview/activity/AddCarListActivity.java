/*
 * Lists cards fetched once on start, and again after a retry, and opens the next screen for a
 * tapped card. readIntentParams stores the city and institution ids from the launching intent and
 * calls requestCardList, which sends a ParameterInfo through ContractPayApi. The callback posts
 * the JSON result or a failure to resultHandler, so handleCardListResult or showLoadFailed runs on
 * the main thread. The result splits into a recommended card and two lists: cards in state "1" or
 * "2" go to the create-fail list and the rest to the more-cards list. A tapped card is turned back
 * into JSON and passed to onCardSelected, which forwards every id to the screen matching its
 * state.
 */
package com.brabetix.baseview.activity;

import com.brabetix.baseview.util.ActivityStackManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.adapter.CardListAdapter;
import com.brabetix.baseview.copycard.activity.IntroduceActivity;
import com.brabetix.baseview.module.CloudCardListsInfo;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.ContractPayApi;
import com.brabetix.baseview.util.LogUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.galnelin.ParameterInfo;
import com.brabetix.baseview.myview.VfcListView;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddCarListActivity extends BaseActivity {
    private CardListAdapter cardAdapter;
    private CardListAdapter moreAdapter;
    private ProgressBar loadingBar;
    private VfcListView createFailList;
    private VfcListView moreCardList;
    /**
     * Filled from moreCards in handleCardListResult; item positions in createFailList index into
     * this list.
     */
    private List<CloudCardListsInfo> creatFailCards = new ArrayList<CloudCardListsInfo>();
    /**
     * The list from the parsed result, trimmed in place by handleCardListResult; item positions in
     * moreCardList index into it.
     */
    private List<CloudCardListsInfo> moreCards;
    //hceSdk regid
    private String hceInstId;
    private String hceMerchantId;
    private String payInstId;
    //account regid
    private String accountInstId;
    private String accountMerchantId;
    private String selectedCardJson;//根据点击的取cardinfo
    /**
     * Set only when showRecommendCard shows a card; otherwise it stays null, and onCardSelected
     * ignores it.
     */
    private String recommendJson;//根据点击的取recommend值
    private String locationCityCode;//获取定位城市code
    private String locationCityName;//获取定位城市name
    private SPrefUtil prefUtil;
    private Gson gson = new Gson();

    private final String TAG = AddCarListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarDarkMode(this);//状态栏状态
        setContentView(R.layout.layout_act_add_car_list);
        initViews();
        bindListeners();
        // Must follow initViews, because requestCardList uses prefUtil and loadingBar, which
        // initViews sets.
        readIntentParams();//定位code name , account,hce regid
    }

    /**
     * The list result arrives here as message 1 with the JSON string in obj, a failure as message
     * 2, so the views are updated from the main thread.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // obj is the raw JSON string passed to onComplete in requestCardList.
                    handleCardListResult((String) msg.obj);
                    break;
                case 2:
                    showLoadFailed();
                    break;
            }
        }
    };

    /**
     * Rebuilds the card from JSON and bundles it with every id taken from the intent plus the
     * card's own city code. The target screen is chosen by bizState: "0" opens AddCarPayActivity,
     * "1" or "2" opens CreateCarActivity, and any other value opens nothing. For example, a card
     * whose bizState is "2" opens CreateCarActivity. Null or empty JSON does nothing.
     */
    private void onCardSelected(String cardJson) {
        if (!TextUtils.isEmpty(cardJson)) {
            Object objectInfo = gson.fromJson(cardJson, CloudCardListsInfo.class);
            if (objectInfo instanceof CloudCardListsInfo) {
                CloudCardListsInfo cardInfo = gson.fromJson(cardJson, CloudCardListsInfo.class);
                if (cardInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AddCarPayActivity.cityExtraKey, cardJson);//卡详情
                    bundle.putString("locationCitycode", locationCityCode);
                    bundle.putString("locationCityname", locationCityName);
                    bundle.putString("INSTID_HCE", hceInstId);
                    bundle.putString("MCHNTID_HCE", hceMerchantId);
                    bundle.putString("INSTID_Account", accountInstId);
                    bundle.putString("MCHNTID_Account", accountMerchantId);
                    bundle.putString("PAYINSIT", payInstId);
                    bundle.putString("createCitye", cardInfo.getCitycode());//点击的卡cityCode
                    String currentStatus = cardInfo.getBizState();//根据卡状态跳转
                    if ("0".equals(currentStatus)) {
                        openActivityWithExtras(AddCarPayActivity.class, bundle);
                    } else if ("1".equals(currentStatus) || "2".equals(currentStatus)) {
                        openActivityWithExtras(CreateCarActivity.class, bundle);
                    } else if ("3".equals(currentStatus)) {
                    }
                }
            }
        }

    }

    private void handleCardListResult(String result) {
        // The recommended card is read from the top-level fields of the result, and the list from
        // its cloud card list.
        ParameterInfo parameterInfo = gson.fromJson(result, ParameterInfo.class);
        //推荐卡
        showRecommendCard(parameterInfo);
        //更多卡
        moreCards = parameterInfo.getCloudCardLists();
        if (moreCards != null && moreCards.size() > 0) {
            for (int i = 0; i < moreCards.size(); i++) {
                CloudCardListsInfo cardListInfo = moreCards.get(i);
                if ("1".equals(cardListInfo.getBizState()) || "2".equals(cardListInfo.getBizState())) {
                    creatFailCards.add(cardListInfo);
                    // Removing shifts later items left, so i-- makes the next pass read the item
                    // that moved into index i. Example: states ["0","1","2","0"]; at i=1 "1" is
                    // removed, leaving ["0","2","0"], and i goes back to 0. Then i=1 removes "2",
                    // so moreCards ends as ["0","0"] and creatFailCards as ["1","2"].
                    moreCards.remove(i);
                    i--;
                }
            }
            // Shown whenever the returned list was non-empty, even if every card moved to the
            // create-fail list.
            findViewById(R.id.lay_car_more).setVisibility(View.VISIBLE);
            moreAdapter.setData(moreCards);
            moreAdapter.notifyDataSetChanged();
        }
        //创建失败的卡
        if (creatFailCards != null && creatFailCards.size() > 0) {
            findViewById(R.id.lay_create_fial).setVisibility(View.VISIBLE);
            cardAdapter.setData(creatFailCards);
            cardAdapter.notifyDataSetChanged();
        }
        // Success also hides the failure layout, so a retry that succeeds removes the error view
        // shown by showLoadFailed.
        hideProgress(loadingBar);
        findViewById(R.id.lay_load_fail).setVisibility(View.GONE);
    }

    private void showLoadFailed() {
        // Also hides the recommended section, so no card from an earlier result stays tappable
        // there.
        hideProgress(loadingBar);
        findViewById(R.id.lay_car_recommend).setVisibility(View.GONE);
        findViewById(R.id.lay_load_fail).setVisibility(View.VISIBLE);
        findViewById(R.id.lay_load_fail).setVisibility(View.VISIBLE);
    }

    //请求交通卡列表
    private void requestCardList() {
        // Shows the spinner; handleCardListResult or showLoadFailed hides it again when the answer
        // arrives.
        showProgress(loadingBar);
        ParameterInfo parameterInfo = new ParameterInfo();
        // Stored preferences default to "" when unset, so the request is still sent without a
        // user.
        parameterInfo.setMch_userid(prefUtil.getValue(PrefKeys.useridKey, ""));
        parameterInfo.setMch_username(prefUtil.getValue("cur_account_phone", ""));
        parameterInfo.setLocatecity(locationCityCode);
        parameterInfo.setInstid(hceInstId);
        parameterInfo.setMchntid(hceMerchantId);
        parameterInfo.setVersion("1.0");
        parameterInfo.setAttach("");
        new ContractPayApi(this).queryCloudCardList(parameterInfo, new HceSdkCallback<String>(this) {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                // Message 1 carries the raw JSON to handleCardListResult on the main thread.
                Message.obtain(resultHandler, 1, result).sendToTarget();
            }

            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                LogUtil.error(TAG, "code=" + code + "  error=" + error);
                // the answer comes on the network thread; the views change on the main one
                Message.obtain(resultHandler, 2).sendToTarget();
            }
        });
    }


    /**
     * Copies the seven extras into fields. Without extras the fields stay null, but
     * requestCardList still runs in every case.
     */
    private void readIntentParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (intent != null && bundle != null) {
            String locationCityCode = bundle.getString("locationCitycode");
            String locationCityName = bundle.getString("locationCityname");
            String hceRegId = bundle.getString("INSTID_HCE");
            String hceMchntId = bundle.getString("MCHNTID_HCE");
            String accountRegId = bundle.getString("INSTID_Account");
            String accountMchntId = bundle.getString("MCHNTID_Account");
            String payInstId = bundle.getString("PAYINSIT");

            this.locationCityCode = locationCityCode;
            this.locationCityName = locationCityName;
            this.hceInstId = hceRegId;
            this.hceMerchantId = hceMchntId;
            this.accountInstId = accountRegId;
            this.accountMerchantId = accountMchntId;
            this.payInstId = payInstId;
        }
        requestCardList();
    }

    private void bindListeners() {
        // The title arrow goes through onBackPressed, so it also reaches the ActivityStackManager
        // call there.
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //创建失败列表
        createFailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The card is re-serialized with gson so that onCardSelected gets the same JSON
                // form from every source.
                if (creatFailCards.get(position) != null) {
                    selectedCardJson = gson.toJson(creatFailCards.get(position));
                    onCardSelected(selectedCardJson);
                }
            }
        });
        //推荐
        findViewById(R.id.lay_recommend_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recommendJson holds the card that showRecommendCard built from the top-level
                // fields of the result.
                onCardSelected(recommendJson);
            }
        });
        //更多卡列表
        moreCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (moreCards.get(position) != null) {
                    selectedCardJson = gson.toJson(moreCards.get(position));
                    onCardSelected(selectedCardJson);
                }
            }
        });
        // 复制实体卡
        findViewById(R.id.tv_copy_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(IntroduceActivity.class);
            }
        });
        // Sends the same request again with the ids stored from the intent.
        findViewById(R.id.tv_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCardList();
            }
        });
    }

    private void initViews() {
        prefUtil = SPrefUtil.getInstance(this);
        // Sets the title text and colour on the shared title bar.
        setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.add_transportation_card);
        setImageById(R.id.iv_title_back, R.mipmap.return_back);
        //创建失败列表
        createFailList = (VfcListView) findViewById(R.id.lv_create_fail);
        //更多交通卡
        moreCardList = (VfcListView) findViewById(R.id.lv_more_transportation_car);
        loadingBar = (ProgressBar) findViewById(R.id.loading_wait);
        // Replaces the spinner's default drawable with a grey one.
        loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
        cardAdapter = new CardListAdapter(this);
        new CardListAdapter(this);
        moreAdapter = new CardListAdapter(this);

        // Each list has its own adapter; handleCardListResult fills them and calls
        // notifyDataSetChanged on each.
        createFailList.setAdapter(cardAdapter);
        moreCardList.setAdapter(moreAdapter);
    }

    //推荐卡展示
    private void showRecommendCard(ParameterInfo parameterInfo) {
        // An empty photo path hides the whole recommended section, and recommendJson then keeps
        // its earlier value.
        if (TextUtils.isEmpty(parameterInfo.getCardphotopath())) {//为空 不显示推荐卡
            findViewById(R.id.lay_car_recommend).setVisibility(View.GONE);
        } else {
            // Copies the top-level fields into a CloudCardListsInfo, so tapping the recommended
            // card takes the same onCardSelected path as the list items.
            CloudCardListsInfo recommendcard = new CloudCardListsInfo();
            recommendcard.setCitycode(parameterInfo.getCitycode());
            recommendcard.setCityname(parameterInfo.getCityname());
            recommendcard.setBasefee(parameterInfo.getBasefee());
            recommendcard.setBenefitmsg(parameterInfo.getBenefitmsg());
            recommendcard.setCardphotopath(parameterInfo.getCardphotopath());
            recommendcard.setBizState(parameterInfo.getBizState());
            recommendcard.setSloganDesc(parameterInfo.getSloganDesc());
            recommendcard.setUseRange(parameterInfo.getUseRange());
            recommendcard.setApplicableScene(parameterInfo.getApplicableScene());
            recommendcard.setLocalDiscount(parameterInfo.getLocalDiscount());
            recommendJson = gson.toJson(recommendcard);
            ImageView itemIcon = (ImageView) findViewById(R.id.iv_item_car_view);
            findViewById(R.id.lay_car_recommend).setVisibility(View.VISIBLE);
            Glide.with(this).load(parameterInfo.getCardphotopath()).into(itemIcon);
            TextView itemTop = (TextView) findViewById(R.id.tv_item_top);
            TextView itemBottom = (TextView) findViewById(R.id.tv_item_bottom);
            itemTop.setText(parameterInfo.getCityname());
            itemBottom.setText(parameterInfo.getBenefitmsg());
            TextView right = (TextView) findViewById(R.id.tv_item_right);
            String currentStatus = parameterInfo.getBizState();
            //创建按钮状态
            CommonUtil.updateStatusView(this, currentStatus, right);
            TextView carCheapMsg = (TextView) findViewById(R.id.tv_car_discounts);
            String base = parameterInfo.getBasefee();
            // basefee is divided by 100 and formatted with two decimals, and the result replaces
            // "*" in the balance_discount string. For example, "1500" gives "15.00" and "5" gives
            // "0.05". A non-numeric value throws NumberFormatException from parseDouble.
            if (!TextUtils.isEmpty(base)) {
                DecimalFormat df = new DecimalFormat("##0.00");
                double amountDouble = Double.parseDouble(base) / 100;
                String balance = df.format(amountDouble);
                carCheapMsg.setText(getResources().getString(R.string.balance_discount).replace("*", balance));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and then it is also passed to
        // ActivityStackManager.finishActivity.
        super.onBackPressed();
        ActivityStackManager.getInstance().finishActivity(this);
    }
}
