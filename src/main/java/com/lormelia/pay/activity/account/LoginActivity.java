/*
 * Shows the login screen: two swipeable login pages (a password form at index 0 and an SMS form at
 * index 1) under two tabs with a sliding indicator, plus WeChat and QQ login. onCreate finds the
 * views, then sets up the WeChat API, the pager, the listeners and the indicator width. Tab taps
 * and page swipes both end in selectTab, which keeps tab colours, pager page and currentTab in
 * step. The back button first hides the soft keyboard and returns through a Timer and backHandler.
 */
package com.lormelia.pay.activity.account;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.business.OrderService;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.util.ThirdPartyLogin;
import com.lormelia.pay.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.alvovo.adapter.FragmentListAdapter;
import com.alvovo.common.TitleCommonActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity
  extends TitleCommonActivity
  implements View.OnClickListener
{
  /**
   * Index of the selected tab, written only by selectTab; the scroll listener reads it to decide
   * which way the indicator moves.
   */
  private int currentTab;
  private TextView firstTab;
  private List<Fragment> fragments;
  private ImageView indicator;
  private ImageView backButton;
  private FragmentListAdapter pagerAdapter;
  /**
   * Display width in pixels, set by initIndicator and used for both the indicator's width and its
   * margin; it is zero until then.
   */
  private int screenWidth;
  private TextView secondTab;
  private ViewPager viewPager;
  private LinearLayout wechatLoginButton;
  private IWXAPI wxApi;
  /**
   * Built in the constructor, so it belongs to the thread that creates the activity; the
   * back-button Timer sends to it so that onBackPressed runs there and not on the Timer's own
   * thread.
   */
  private Handler backHandler;
  
  public LoginActivity()
  {
    new Handler()
    {
      public void handleMessage(Message message)
      {
        int what = message.what;
        super.handleMessage(message);
      }
    };
    this.backHandler = new Handler()
    {
      public void handleMessage(Message message)
      {
        // Only message 1 is acted on, which is the code the back-button Timer sends.
        if (message.what == 1) {
          LoginActivity.this.onBackPressed();
        }
      }
    };
  }
  
  private void initPager()
  {
    this.fragments = new ArrayList();
    this.fragments.add(new LoginFragment());
    this.fragments.add(new LoginFragment2());
    FragmentListAdapter localFragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), this.fragments);
    this.pagerAdapter = localFragmentListAdapter;
    this.viewPager.setAdapter(localFragmentListAdapter);
    // With two fragments this limit is 1, so the page that is not shown stays built and both login
    // forms keep their input while swiping.
    this.viewPager.setOffscreenPageLimit(this.fragments.size() - 1);
  }
  
  private void bindListeners()
  {
    this.firstTab.setOnClickListener(this);
    this.secondTab.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
        // moves the tab indicator along with the page scroll
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)LoginActivity.this.indicator.getLayoutParams();
        // Worked example on a 1080-pixel screen, where the base is 1080/11 = 98. Swiping from tab
        // 0 at offset 0.5 gives 360*0.5 + 0 + 98 = 278. From tab 1 the same offset gives 360*-0.5
        // + 360 + 98 = 278, so the two branches meet halfway. Any other pair of position and
        // currentTab leaves the margin unchanged.
        if ((LoginActivity.this.currentTab == 0) && (position == 0)) {
          localLayoutParams.leftMargin = ((int)(LoginActivity.this.screenWidth * 1.0D / 3.0D * positionOffset + LoginActivity.this.currentTab * (LoginActivity.this.screenWidth / 3) + LoginActivity.this.screenWidth / 11));
        } else if ((LoginActivity.this.currentTab == 1) && (position == 0)) {
          localLayoutParams.leftMargin = ((int)(LoginActivity.this.screenWidth * 1.0D / 3.0D * -(1.0F - positionOffset) + LoginActivity.this.currentTab * (LoginActivity.this.screenWidth / 3) + LoginActivity.this.screenWidth / 11));
        }
        LoginActivity.this.indicator.setLayoutParams(localLayoutParams);
      }
      
      public void onPageSelected(int position)
      {
        // A finished swipe also goes through selectTab, so colours and currentTab follow the page
        // without a tab tap.
        LoginActivity.this.selectTab(position);
      }
      
      public void onPageScrollStateChanged(int state) {}
    });
    this.wechatLoginButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        LoginActivity.this.loginWithWechat();
      }
    });
  }
  
  private void initIndicator()
  {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    Display localDisplay = getWindow().getWindowManager().getDefaultDisplay();
    localDisplay.getMetrics(localDisplayMetrics);
    this.screenWidth = localDisplayMetrics.widthPixels;
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.indicator.getLayoutParams();
    // The indicator is a quarter of the screen wide, while the scroll maths above moves it in
    // steps of a third.
    localLayoutParams.width = (this.screenWidth / 4);
    this.indicator.setLayoutParams(localLayoutParams);
  }
  
  private void initWechat()
  {
    new OrderService(this);
    // loginWithWechat dereferences wxApi, so this must run in onCreate before the button can be
    // used.
    this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
  }
  
  private void resetTabColors()
  {
    Resources localResources = getResources();
    this.firstTab.setTextColor(localResources.getColor(R.color.activity_login_title_color_hidden));
    this.secondTab.setTextColor(localResources.getColor(R.color.activity_login_title_color_hidden));
  }
  
  private void selectTab(int index)
  {
    // Both tabs are greyed first and then only the chosen one is highlighted. An index other than
    // 0 or 1 leaves both grey and the page unchanged, but it is still stored in currentTab.
    resetTabColors();
    Resources localResources = getResources();
    switch (index)
    {
    default: 
      break;
    case 1: 
      this.secondTab.setTextColor(localResources.getColor(R.color.activity_login_title_color));
      this.viewPager.setCurrentItem(1);
      break;
    case 0: 
      this.firstTab.setTextColor(localResources.getColor(R.color.activity_login_title_color));
      this.viewPager.setCurrentItem(0);
      break;
    }
    this.currentTab = index;
  }
  
  private void loginWithWechat()
  {
    // Without WeChat installed, a toast is shown and no request is sent.
    if (!this.wxApi.isWXAppInstalled())
    {
      PayUtils.showToastResource(this, R.string.appTipNotInstallWeixin);
      return;
    }
    SendAuth.Req localReq = new SendAuth.Req();
    localReq.scope = "snsapi_userinfo";
    // WeChat echoes state back with its auth response, so the reply can be matched to this login
    // request.
    localReq.state = "galnelin_Login";
    this.wxApi.sendReq(localReq);
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Hands the result to the Tencent SDK with the shared QQ login listener, so a QQ login started
    // from this screen can complete.
    Tencent.onActivityResultData(requestCode, resultCode, data, ThirdPartyLogin.qqLoginListener);
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default: 
      break;
    case R.id.login_tab_sms: 
      selectTab(1);
      break;
    case R.id.login_back: 
      // hide the soft keyboard first and go back once it has closed
      InputMethodManager localInputMethodManager = (InputMethodManager)getSystemService("input_method");
      View localView = getWindow().peekDecorView();
      // Back happens at once unless hideSoftInputFromWindow reports that it actually hid the
      // keyboard. In that case the return waits 400 ms, so the keyboard closes first.
      if (localInputMethodManager.isActive()) {
        if (localView != null)
        {
          if (localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0))
          {
            final Timer localTimer = new Timer();
            localTimer.schedule(new TimerTask()
            {
              public void run()
              {
                LoginActivity.this.backHandler.sendEmptyMessage(1);
                // Cancelling ends the Timer's thread after its single run.
                localTimer.cancel();
              }
            }, 400L);
          }
          else
          {
            onBackPressed();
          }
        }
        else {
          onBackPressed();
        }
      }
      else {
        onBackPressed();
      }
      break;
    case R.id.login_tab_password: 
      selectTab(0);
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_login);
    setTitleLineVisibility(View.GONE);
    PreferenceStore.getInstance(this);
    this.viewPager = ((ViewPager)findViewById(R.id.login_pager));
    this.firstTab = ((TextView)findViewById(R.id.login_tab_password));
    this.secondTab = ((TextView)findViewById(R.id.login_tab_sms));
    this.indicator = ((ImageView)findViewById(R.id.login_tab_indicator));
    this.backButton = ((ImageView)findViewById(R.id.login_back));
    this.wechatLoginButton = ((LinearLayout)findViewById(R.id.login_wechat_layout));
    // The views are looked up first because the four init steps all use them; initIndicator fills
    // screenWidth, which the scroll listener reads later.
    initWechat();
    initPager();
    bindListeners();
    initIndicator();
  }
  
  protected void onPause()
  {
    super.onPause();
    // Paired with onResume so the analytics SDK can time each visit to this screen.
    MobclickAgent.onPause(this);
  }
  
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
