/*
 * Shows a two-page swipe guide with a dot indicator, and gates app start-up on a stored privacy
 * consent flag. onCreate builds the pages and dots, then checkPrivacyPolicy does one of two
 * things: if consent is already stored it checks storage permissions, otherwise it shows the
 * consent dialog. Agreeing in the dialog runs initLaunch, which starts the log and image services
 * and initialises the HCE SDK from stored account values. Permission results lead to a background
 * thread that ensures the download directory exists. A touch-up on the last page's enter button
 * opens MainActivity through the shared ActivityStack, finishes this screen and records that the
 * first launch is over.
 */
package com.lormelia.pay.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.business.DownloadDirectory;
import com.lormelia.pay.service.LoadImageService;
import com.lormelia.pay.service.SendLogServer;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.util.ActivityStack;
import com.alvovo.util.StatusBarUtil;
import com.brabetix.baseview.galnelin.VfcHceInfo;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.brabetix.baseview.util.PrefKeys;
import com.tool.retain.SPrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends Activity {
    private ViewPager viewPager;
    /**
     * Page views in display order. The adapter adds and removes these same instances, and the last
     * page is expected to hold btn_guide_enter.
     */
    private ArrayList<View> pageViews;
    /**
     * Holds only the dot most recently created by the loop in onCreate; dotImages keeps all of
     * them.
     */
    private ImageView dotImage;
    /**
     * One indicator per page, with the same index as pageViews; onPageSelected indexes it by page
     * position.
     */
    private ImageView[] dotImages;
    private ViewGroup rootView;
    private ViewGroup dotContainer;
    /**
     * Singleton store holding the "Privacy Policy" consent flag and the account values read by
     * initHceSdk.
     */
    private PreferenceStore prefs;
    /**
     * Shared activity stack. This activity pushes itself in onCreate, and the stack is used to
     * open screens and to finish every activity when consent is refused.
     */
    public ActivityStack navigator;
    /**
     * A separately constructed instance rather than the getInstance one; used only for the Limit
     * and isFirstAPP writes.
     */
    private PreferenceStore configStore;
    /**
     * Current consent dialog or null. It is replaced on each showPrivacyDialog call and dismissed
     * after a permission result.
     */
    private Dialog privacyDialog;

    /**
     * 获得存储卡读写权限
     */
    private void checkStoragePermission() {

        // Below API 23 nothing happens here, neither a request nor the directory task, since
        // runtime permissions exist only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};

            // The filter returns null only below API 23, which this branch excludes, so the length
            // decides. Any missing permission is requested with code 300; otherwise the directory
            // task starts at once.
            String[] rpermissions = filterUngrantedPermissions(permissions);
            if (rpermissions != null) {
                if (rpermissions.length > 0) {
                    // The directory task then starts from onRequestPermissionsResult, whatever the
                    // user chose.
                    requestPermissions(rpermissions, 300);
                } else {
                    BusinessLoadTask load = new BusinessLoadTask();
                    load.start();
                }
            } else {
                BusinessLoadTask load = new BusinessLoadTask();
                load.start();
            }

        }
    }



    /**
     * Returns the input permissions that are not granted, in input order; for example, if only
     * READ is granted the result is {WRITE_EXTERNAL_STORAGE}. Below API 23 it returns null and
     * starts the directory task itself as a side effect.
     */
    private String[] filterUngrantedPermissions(String[] permissions) {
        List<String> nopermission = new ArrayList<String>();
        String[] permissionStrs = null;
        if (Build.VERSION.SDK_INT >= 23) {
            int index = 0;
            for (int i = 0; i < permissions.length; i++) {
                if ((checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED)) {
                    // index++ always inserts at the current end, which keeps the input order.
                    nopermission.add(index++, permissions[i]);
                }
            }
            // Copies the list into an array of exact size. With nothing missing this is an empty
            // array, not null, which the callers treat as all granted.
            permissionStrs = new String[nopermission.size()];
            if (nopermission.size() > 0) {
                for (int i = 0; i < nopermission.size(); i++) {
                    permissionStrs[i] = nopermission.get(i);
                }

            }
        } else {
            BusinessLoadTask load = new BusinessLoadTask();
            load.start();
        }
        return permissionStrs;
    }

    private void startImageService() {
        Intent intent = new Intent(this, LoadImageService.class);
        startService(intent);
    }

    /**
     * Runs once consent is given in the dialog. It is a subset of the consent-gated start-up in
     * InitActivity: log and image services, the HCE update status, then SDK initialisation.
     */
    private void initLaunch() {
        startLogService();
        startImageService();
        GalnelinHceApiFactory.getInstance(this).setUpdataStatus("true");
        // 初始化新安全组件
        initHceSdk();
    }

    /**
     * The same "Privacy Policy" key is read by InitActivity to decide whether to start analytics
     * and services.
     */
    private void checkPrivacyPolicy() {
        if (prefs.getBoolean("Privacy Policy", false)) {
            checkStoragePermission();
        } else {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        // Closes any earlier dialog before building a new one, so the field tracks at most one
        // consent dialog.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog.cancel();
        }
        privacyDialog = new Dialog(this);
        privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        privacyDialog.setContentView(R.layout.dialog_privacy);
        privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches do not close it, and the key listener consumes every key. The dialog is
        // left only through its two buttons or by back, which finishes all activities.
        privacyDialog.setCanceledOnTouchOutside(false);

        Button privacyAgreeBtn = privacyDialog.findViewById(R.id.tv_agree);
        Button privacyDisagreeBtn = privacyDialog.findViewById(R.id.tv_disagree);
        TextView desTv = privacyDialog.findViewById(R.id.dialog_description);

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("感谢您信任并使用乐行通APP。\n" +
                "依据相关法律法规，我们将在充分保障您的知情权且获得您的明确授权后收集、使用您的个人信息。" +
                "请您务必仔细阅读《用户协议》和《隐私政策》，并确保您已全部了解关于您个人信息的收集使用规则，请点击“同意”后使用我们的产品和服务，我们依法尽全力保护您的个人信息。");

        // 设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Opens the user agreement URL in the web view through the shared stack, passing
                // the url and webTitle extras that WebViewActivity reads.
                Bundle bundle = new Bundle();
                bundle.putString("url", ServerUrls.agreementUrl);
                bundle.putString("webTitle", getResources().getString(R.string.agreement_user));
                navigator.startActivity(WebViewActivity.class, bundle);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_pre_scale);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Same as the first span, but with agreementCityUrl and the agreement_content
                // title.
                Bundle bundle = new Bundle();
                bundle.putString("url", ServerUrls.agreementCityUrl);
                bundle.putString("webTitle", getResources().getString(R.string.agreement_content));
                navigator.startActivity(WebViewActivity.class, bundle);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_pre_scale);
            }
        };


        // A transparent highlight hides the selection tint that a tapped ClickableSpan would
        // otherwise draw.
        desTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // The offsets are fixed character indexes into the text appended above, and the end index
        // is exclusive. So 69..74 marks characters 69–73 and 75..80 the next five; any change to
        // the wording must recompute all four pairs here and below.
        style.setSpan(clickableSpan, 69, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2, 75, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#58b8fe"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#58b8fe"));
        style.setSpan(foregroundColorSpan, 69, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, 75, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps in a plain TextView.
        desTv.setMovementMethod(LinkMovementMethod.getInstance());
        desTv.setText(style);

        privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back finishes the whole stack. Returning true for every key, back included, also
                // blocks the dialog's default cancel-on-back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    navigator.finishAllActivities();
                }

                return true;
            }
        });
        privacyAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored first, so later launches skip this dialog. The services and
                // SDK start before the dialog closes.
                prefs.putBoolean("Privacy Policy", true);
                initLaunch();
                privacyDialog.dismiss();
                privacyDialog.cancel();
            }
        });
        privacyDisagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal stores false and finishes every stacked activity, so the dialog appears
                // again on the next launch.
                prefs.putBoolean("Privacy Policy", false);
                navigator.finishAllActivities();
            }
        });
        privacyDialog.show();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void forbidStrcenMode() {
        // Only API 26 (O) leaves orientation unspecified; every other level is locked to portrait.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor2(this);
        StatusBarUtil.setLightStatusBar(this);
        // prefs must be assigned before checkPrivacyPolicy runs further down, because that call
        // reads the consent flag immediately.
        prefs = PreferenceStore.getInstance(this);
        navigator = ActivityStack.getInstance();
        navigator.pushActivity(this);
        LayoutInflater inflater = getLayoutInflater(); // 加载需要显示在viewpager中的布局

        pageViews = new ArrayList<View>();
        pageViews.add(inflater.inflate(R.layout.guide_second, null));
        pageViews.add(inflater.inflate(R.layout.guide_five, null));
        configStore = new PreferenceStore(this);
        // Writes "open" under Limit into configStore on every guide launch.
        configStore.putString("Limit", "open");

        // Sized from pageViews, so adding a page to the list adds a dot automatically.
        dotImages = new ImageView[pageViews.size()]; // 存入数据小圆点的个数

        LinearLayout.LayoutParams lp;
        rootView = (ViewGroup) inflater.inflate(R.layout.guide, null);
        dotContainer = (ViewGroup) rootView.findViewById(R.id.viewDot); // 底端小圆点的包裹布局

        viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
        for (int i = 0; i < pageViews.size(); i++) {
            dotImage = new ImageView(this);
            // LayoutParams takes raw pixels, so the dots are 20×20 px with 15 px side margins, not
            // density-scaled.
            lp = new LinearLayout.LayoutParams(20, 20);
            lp.setMargins(15, 5, 15, 0);
            dotImage.setLayoutParams(lp);
            dotImages[i] = dotImage;
            if (i == 0) {
                dotImages[i].setBackgroundResource(R.drawable.slide_dot_focused_h); // 默认选中第1项
            } else {
                dotImages[i].setBackgroundResource(R.drawable.slide_dot_normal_h); // 默认其它项都不选中
            }
            dotContainer.addView(dotImages[i]);
        }

        // 未同意隐私政策时弹出隐私政策弹框
        checkPrivacyPolicy();

        setContentView(rootView);
        // The adapter and the listener are inner classes that read pageViews and dotImages
        // directly, so both lists must be filled before this point.
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

        forbidStrcenMode();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 管理pageviews上的View,并处理触摸事件
     *
     */
    class GuidePagerAdapter extends PagerAdapter {
        /**
         * Pages are only detached here and stay cached in pageViews, so a revisited page is the
         * same view instance with its state.
         */
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        public void finishUpdate(View arg0) {

        }

        public int getCount() {

            return pageViews.size();
        }

        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Attaches the cached page and, for the last page only, wires the enter button.
         * Re-instantiating that page sets a new touch listener, which replaces the previous one on
         * the same button.
         */
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));

            if (arg1 == pageViews.size() - 1) {
                // The search starts from the pager, so it returns the first btn_guide_enter among
                // all attached pages.
                final Button enterbtn = (Button) arg0.findViewById(R.id.btn_guide_enter);
                enterbtn.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        if (arg0.getId() == R.id.btn_guide_enter) {
                            // Down applies the pressed style, and up restores the normal style and
                            // enters the main screen. ACTION_CANCEL matches neither branch, so the
                            // pressed style stays after a cancelled gesture.
                            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                                enterbtn.setBackgroundResource(R.drawable.button_shape);
                                enterbtn.setTextColor(getResources().getColor(R.color.white));
                            } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                                enterbtn.setBackgroundResource(R.drawable.button_shape2);
                                enterbtn.setTextColor(getResources().getColor(R.color.common_bg_t));
                                enterMainScreen();
                            }

                        }
                        // Returning false leaves the touch unconsumed, so the button's own
                        // handling still runs.
                        return false;
                    }

                });
            }

            return pageViews.get(arg1);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is its own key, because instantiateItem returns the view itself.
            return arg0 == arg1;
        }

        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View arg0) {

        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * state滑动状态改变
         */
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比
         * offsetPx:当前页面偏移的像素位置
         */
        public void onPageScrolled(int position, float offset, int offsetPx) {
        }

        /**
         * 页面切换后更新小圆点的选中状态
         */
        public void onPageSelected(int position) {
            // Every pass marks the selected dot focused and every other dot normal. For example,
            // selecting position 1 of 2 leaves dot 1 focused and dot 0 normal.
            for (int i = 0; i < dotImages.length; i++) {
                dotImages[position].setBackgroundResource(R.drawable.slide_dot_focused_h); // 选中当前项
                if (position != i) {
                    dotImages[i].setBackgroundResource(R.drawable.slide_dot_normal_h); // 其它项都不选中
                }
            }
        }
    }

    /**
     * Creates the download directory off the main thread. Exceptions are caught and ignored, so a
     * failure produces no message.
     */
    class BusinessLoadTask extends Thread {

        @Override
        public void run() {
            try {
                DownloadDirectory.createInstance(GuideActivity.this).ensureDownloadDir();
            } catch (Exception e) {
            }
        }

    }


    private void startLogService() {
        Intent intent = new Intent(this, SendLogServer.class);
        // A failure to start the log service is only printed; start-up continues.
        try {
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes extras naming this screen as the caller and asking for a data update, then finishes
     * this screen. Finally it writes isFirstAPP "false", the value InitActivity checks to send
     * later launches straight to MainActivity.
     */
    private void enterMainScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("Intent", "GuideActivity");
        bundle.putBoolean("isUpdateData", true);
        navigator.startActivity(MainActivity.class, bundle);
        navigator.finishActivity(this);
        configStore.putString("isFirstAPP", "false");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not read here. For request code 300 the download directory task is
        // started, and the privacy dialog is closed if it still exists.
        if (requestCode == 300) {
            BusinessLoadTask load = new BusinessLoadTask();
            load.start();
        }
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 0 and 4 re-run the permission filter and re-request anything still missing
        // with code 300. Unlike checkStoragePermission, nothing starts here when all permissions
        // are granted.
        if (resultCode == 0 || resultCode == 4) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};

                String[] rpermissions = filterUngrantedPermissions(permissions);
                if (rpermissions != null) {
                    if (rpermissions.length > 0) {
                        requestPermissions(rpermissions, 300);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // 初始化新安全
    public void initHceSdk() {
        // Builds the SDK info from stored account values (empty strings when absent), the
        // ServerUrls endpoints, fixed institution and merchant codes, and the stored location
        // city, then calls init. InitActivity.initHceSdk holds the same sequence, so the two are
        // kept in step by hand.
        GalnelinHceApi vfc = GalnelinHceApiFactory.getInstance(this);
        VfcHceInfo vfcHceInfo = new VfcHceInfo();
        vfcHceInfo.setUserid(prefs.getString("user_id", ""));
        vfcHceInfo.setLoginToken(prefs.getString("cur_account_token", ""));
        vfcHceInfo.setAccountPhone(prefs.getString("cur_account_phone", ""));
        vfcHceInfo.setH5(ServerUrls.m_url);
        vfcHceInfo.setHceUrl(ServerUrls.appUrl);
        vfcHceInfo.setAccoutUrl(ServerUrls.userUrl);
        vfcHceInfo.setNfcUrL(ServerUrls.sdkUrl);
        vfcHceInfo.setInstidHce("10000011");
        vfcHceInfo.setMchtinHce("100000110000001");
        vfcHceInfo.setInstidAccount("10000003");
        vfcHceInfo.setMchntinAccount("100000030000001");
        // The location values come from SPrefUtil, a different store from prefs.
        String locationCity = SPrefUtil.getInstance(this).getValue(PrefKeys.locationCitycodeKey, "");
        String locationCityName = SPrefUtil.getInstance(this).getValue(PrefKeys.locationCitynameKey, "");
        vfcHceInfo.setLocationCitycode(locationCity);
        vfcHceInfo.setLocationCityname(locationCityName);
        vfc.init(this, vfcHceInfo);
    }

}
