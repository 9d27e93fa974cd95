/*
 * Shows three record lists as pages of a ViewPager with a tab strip above it, and passes the card
 * and merchant details from the launching intent to every page. A title-bar button opens a
 * year/month wheel dialog. Turning the wheels writes that month's start and end dates into the
 * recharge and consume fragments, and confirming asks those two fragments to reload. Tab taps and
 * page swipes both end in updateTabStyle, which records currentTab and decides whether the
 * search-date label shows. onCreate must run initViews before bindListeners and readIntentExtras,
 * because both use the viewPager and fragment fields that initViews creates.
 */
package com.brabetix.baseview.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brabetix.baseview.R;
import com.brabetix.baseview.adapter.NumericWheelAdapter;
import com.brabetix.baseview.adapter.TabPagerAdapter;
import com.brabetix.baseview.activity.trade.ConsumeRecordFragment;
import com.brabetix.baseview.activity.trade.OpenRecordFragment;
import com.brabetix.baseview.activity.trade.RechargeRecordFragment;
import com.brabetix.baseview.util.ActivityStackManager;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.LogUtil;
import com.brabetix.baseview.view.OnWheelChangedListener;
import com.brabetix.baseview.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 交易记录
 */
public class TradeRecordActivity extends FragmentActivity {
    /**
     * Holds the ActivityStackManager singleton; onCreate adds this activity to it.
     */
    protected ActivityStackManager statusBarHelper;

    private LayoutInflater inflater = null;

    /**
     * Public label whose text updateDate sets to an unpadded "year-month" such as 2024-3;
     * updateTabStyle controls whether it is visible.
     */
    public TextView searchDateView;

    /**
     * Index (0 to 2) of the highlighted tab. updateDate reuses it so the label's visibility is
     * recomputed for the tab on screen.
     */
    private int currentTab = 0;
    private String yearLabel;
    private String monthLabel;
    /**
     * The month is 1-based (1 to 12). Both values are reset to today in readIntentExtras and again
     * each time the picker is built, and confirm rejects any month after them.
     */
    private int currentYear, currentMonth;
    /**
     * Both dates come from CommonUtil.getMonthRange split on a comma: part 0 is startDate and part
     * 1 is endDate.
     */
    public String endDate;
    public String startDate;

    private Dialog datePickerDialog;
    private WheelView yearWheel;
    private WheelView monthWheel;

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    private RechargeRecordFragment rechargeFragment;
    private ConsumeRecordFragment consumeFragment;
    private OpenRecordFragment openFragment;

    private String instId;
    private String merchantId;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_trade_record);

        searchDateView = (TextView) findViewById(R.id.tv_search_date);

        statusBarHelper = ActivityStackManager.getInstance();
        statusBarHelper.addActivity(this);

        // The order matters: bindListeners attaches a listener to viewPager, and readIntentExtras
        // calls the fragment objects; initViews creates both.
        initViews();
        bindListeners();
        readIntentExtras();
    }

    private void bindListeners() {
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeRecordActivity.this.finish();
            }
        });

        findViewById(R.id.iv_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findViewById(R.id.lay_record_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyle(0);
                viewPager.setCurrentItem(0);
            }
        });
        findViewById(R.id.lay_record_consume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyle(1);
                viewPager.setCurrentItem(1);
            }
        });
        findViewById(R.id.lay_record_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyle(2);
                viewPager.setCurrentItem(2);
            }
        });
    }

    private void initViews() {
        CommonUtil.setStatusBarDarkMode(this);
        ImageView backIv = (ImageView) findViewById(R.id.iv_title_back);
        Drawable back = getResources().getDrawable(R.mipmap.return_back);
        backIv.setImageDrawable(back);

        TextView titleTv = (TextView) findViewById(R.id.tv_title_txt);
        titleTv.setText(getResources().getString(R.string.hce_trade_record));
        titleTv.setTextColor(getResources().getColor(R.color.color_4A4A4A));

        // The fragments are kept in fields so readIntentExtras and the date handlers can reach
        // them directly. Their order in the list fixes the page indices: recharge is 0, consume is
        // 1 and open is 2, matching the indices used by the tab click handlers.
        viewPager = (ViewPager) findViewById(R.id.vp_record_viewpager);

        rechargeFragment = new RechargeRecordFragment();
        consumeFragment = new ConsumeRecordFragment();
        openFragment = new OpenRecordFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(rechargeFragment);
        fragments.add(consumeFragment);
        fragments.add(openFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of size minus one (here 2) keeps all three pages attached, instead of the
        // ViewPager destroying pages far from the current one.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras, the fragments get no card data, but the date setup below still runs.
        if (extras != null) {
            instId = extras.getString("INSTID_HCE");
            merchantId = extras.getString("MCHNTID_HCE");
            city = extras.getString("city");
            String cardNum = extras.getString("cardNum");
            String cardName = extras.getString("cardName");

            rechargeFragment.setCardName(cardName);
            rechargeFragment.setCardNo(cardNum);
            rechargeFragment.setCity(city);
            rechargeFragment.setInstId(instId);
            rechargeFragment.setMchntId(merchantId);

            // The consume fragment takes these values through public fields, while the other two
            // use setters.
            consumeFragment.cardName = cardName;
            consumeFragment.cardNo = cardNum;
            consumeFragment.city = city;
            consumeFragment.instid = instId;
            consumeFragment.mchntid = merchantId;

            openFragment.setCardName(cardName);
            openFragment.setCardNo(cardNum);
            openFragment.setCity(city);
            openFragment.setInstid(instId);
            openFragment.setMchntid(merchantId);

        }

        // 初始化时间为当前时间
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12, matching the month wheel's values.
        currentMonth = c.get(Calendar.MONTH) + 1;
    }

    private boolean isValidDate(String str) {
        // Returns false only when SimpleDateFormat throws while parsing str as yyyy-MM in the
        // default locale; the confirm handler passes strings like 2023-07.
        boolean convertSuccess = true;
        // 指定日期格式为四位年-两位月份，注意yyyy-MM区分大小写；
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        try {
            format.parse(str);
        } catch (Exception e) {
            // 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }

    private void selectPage(int position) {
        // Called from onPageSelected: it sets the already-selected page again and then restyles
        // the matching tab. Positions outside 0 to 2 do nothing.
        switch (position) {
            case 0:
                viewPager.setCurrentItem(0);
                updateTabStyle(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                updateTabStyle(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                updateTabStyle(2);
                break;
        }
    }

    // 设置tab切换的样式
    private void updateTabStyle(int position) {
        // Every tab is first reset to grey text with its underline hidden, then only the tab at
        // position is highlighted. A position outside 0 to 2 leaves all three tabs reset and
        // searchDateView unchanged.
        currentTab = position;
        TextView recharge = (TextView) findViewById(R.id.tv_record_recharge);
        TextView consume = (TextView) findViewById(R.id.tv_record_consume);
        TextView open = (TextView) findViewById(R.id.tv_record_open);
        View rechargeBg = findViewById(R.id.view_bg_recharge);
        View consumeBg = findViewById(R.id.view_bg_consume);
        View openBg = findViewById(R.id.view_bg_open);
        recharge.setTextColor(getResources().getColor(R.color.color_4A4A4A));
        consume.setTextColor(getResources().getColor(R.color.color_4A4A4A));
        open.setTextColor(getResources().getColor(R.color.color_4A4A4A));
        rechargeBg.setVisibility(View.INVISIBLE);
        consumeBg.setVisibility(View.INVISIBLE);
        openBg.setVisibility(View.INVISIBLE);

        if (position == 0) {
            recharge.setTextColor(getResources().getColor(R.color.color_58B8FE));
            rechargeBg.setBackgroundColor(getResources().getColor(R.color.color_58B8FE));
            rechargeBg.setVisibility(View.VISIBLE);
            // endTime becomes non-empty once updateDate has run, so the label appears only after a
            // month has been picked or the wheels have moved.
            if (!TextUtils.isEmpty(rechargeFragment.endTime)) {
                searchDateView.setVisibility(View.VISIBLE);
            } else {
                searchDateView.setVisibility(View.GONE);
            }
        } else if (1 == position) {
            consume.setTextColor(getResources().getColor(R.color.color_58B8FE));
            consumeBg.setBackgroundColor(getResources().getColor(R.color.color_58B8FE));
            consumeBg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(consumeFragment.endTime)) {
                searchDateView.setVisibility(View.VISIBLE);
            } else {
                searchDateView.setVisibility(View.GONE);
            }
        } else if (2 == position){
            open.setTextColor(getResources().getColor(R.color.color_58B8FE));
            openBg.setBackgroundColor(getResources().getColor(R.color.color_58B8FE));
            openBg.setVisibility(View.VISIBLE);
            // On the open tab, the label follows the consume fragment's endTime, and when that is
            // set the label is made INVISIBLE, so it keeps its space but is not drawn.
            if (!TextUtils.isEmpty(consumeFragment.endTime)) {
                searchDateView.setVisibility(View.INVISIBLE);
            } else {
                searchDateView.setVisibility(View.GONE);
            }
        }
    }

    // 显示月份选择器
    private void showDatePickerDialog() {
        // Each call builds a new Dialog and stores it in datePickerDialog, so the confirm and
        // cancel handlers dismiss the dialog that is currently shown.
        datePickerDialog = new Dialog(this);
        View mDateView = createDatePickerView();
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout draw its own background.
        datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        datePickerDialog.setContentView(mDateView);
        datePickerDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = datePickerDialog.getWindow();
        // The dialog window spans the full screen width and is only as tall as its content.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        datePickerDialog.show();
    }

    private View createDatePickerView() {
        Calendar c = Calendar.getInstance();

        getNavigationBarHeight();
        // 年
        currentYear = c.get(Calendar.YEAR);
        // 月
        currentMonth = c.get(Calendar.MONTH) + 1;

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mDateView = inflater.inflate(R.layout.layout_change_data, null);

        // 设置年的显示
        yearWheel = (WheelView) mDateView.findViewById(R.id.change_data_year);
        yearWheel.setVisibleItems(3);
        // Years run from 1900 to currentYear, so the index is year minus 1900; for example, 2024
        // is index 124.
        yearWheel.setAdapter(new NumericWheelAdapter(1900, currentYear));
        yearWheel.setLabel(yearLabel);
        // Because the wheel is cyclic, scrolling past currentYear wraps back to 1900.
        yearWheel.setCyclic(true);
        yearWheel.addChangingListener(wheelListener);
        // 设置月的显示
        monthWheel = (WheelView) mDateView.findViewById(R.id.change_data_month);
        monthWheel.setVisibleItems(3);
        // Months 1 to 12 are shown as two digits, and the index is month minus 1.
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        monthWheel.setLabel(monthLabel);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(wheelListener);

        // Fills the fragments' date range and the label with the current month before the wheels
        // are positioned.
        updateDate(currentYear, currentMonth);

        yearWheel.setCurrentItem(currentYear - 1900);
        monthWheel.setCurrentItem(currentMonth - 1);

        TextView confirmTv = (TextView) mDateView.findViewById(R.id.btn_tv_confirm);
        TextView cancelTv = (TextView) mDateView.findViewById(R.id.btn_tv_cancel);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择的年／月
                String strSelectedDate = (yearWheel.getCurrentItem() + 1900) + "-" + ((monthWheel.getCurrentItem() + 1) > 9 ? (monthWheel.getCurrentItem() + 1) : ("0" + (monthWheel.getCurrentItem() + 1)));

                if (!isValidDate(strSelectedDate)) {
                    CommonUtil.showShortToast(TradeRecordActivity.this, R.string.select_data_unuse);
                    return;
                }

                // A month after today's in the current year is rejected with a toast, and the
                // dialog stays open. Later years cannot be chosen because the year adapter ends at
                // currentYear.
                if ((yearWheel.getCurrentItem() + 1900) == currentYear) {
                    if ((monthWheel.getCurrentItem() + 1) > currentMonth) {
                        // 当前选择月大于当前月
                        CommonUtil.showShortToast(TradeRecordActivity.this, R.string.select_month_unuse);
                        return;
                    }
                }

                int year = yearWheel.getCurrentItem() + 1900;
                int month = monthWheel.getCurrentItem() + 1;

                String[] strDate = CommonUtil.getMonthRange(year, month).split(",");
                endDate = strDate[1];
                startDate = strDate[0];

                rechargeFragment.endTime = endDate;
                rechargeFragment.startTime = startDate;
                // Year and month go to the fragments as unpadded strings, such as "2024" and "3".
                // The open fragment receives no date range.
                rechargeFragment.updateFilter(year + "", month + "");

                consumeFragment.endTime = endDate;
                consumeFragment.startTime = startDate;
                consumeFragment.reloadWithFilter(year + "", month + "");

                // The dialog is dismissed only after both fragments have been updated; the early
                // returns above leave it open.
                datePickerDialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        return mDateView;
    }

    // wheel滑动监听器
    OnWheelChangedListener wheelListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel) {
            // Any change on either wheel recomputes the range and the label at once, so the
            // fragments' times follow the wheels even if the user then presses cancel.
            int year = yearWheel.getCurrentItem() + 1900;
            int month = monthWheel.getCurrentItem() + 1;

            updateDate(year, month);
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

        }

    };

    /**
     * 更新日期
     */
    private void updateDate(int year, int month) {
        // Writes the month's range into the recharge and consume fragments without reloading them;
        // only the confirm handler triggers a reload.
        String[] strDate = CommonUtil.getMonthRange(year, month).split(",");
        endDate = strDate[1];
        startDate = strDate[0];
        rechargeFragment.endTime = endDate;
        rechargeFragment.startTime = startDate;
        consumeFragment.endTime = endDate;
        consumeFragment.startTime = startDate;
        // The null check covers calls made before the label is bound.
        if (searchDateView != null) {
            searchDateView.setText(year + "-" + month);
        }
        // Reapplying the current tab's style lets the label's visibility follow the endTime just
        // set.
        updateTabStyle(currentTab);
    }

    /**
     * 获取NavigationBar的高度
     */
    public int getNavigationBarHeight() {
        Resources resources = this.getResources();
        // The dimension is looked up by name in the android package. If it is not found,
        // getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        LogUtil.error("NavigationBar的高度  ", height + "");
        return height;
    }
}
