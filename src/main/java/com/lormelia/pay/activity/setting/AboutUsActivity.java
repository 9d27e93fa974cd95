/*
 * Shows the app's version and the about-screen options: an update check, an auto-download toggle,
 * a link to the app store, and two agreement pages that open in WebViewActivity. onCreate binds
 * the views and listeners, then refreshSettings fills in the version label and the toggle.
 * onResume redraws the update badge from the stored "isUpdate" value each time the screen comes
 * back. All row clicks arrive at onClick, which dispatches on the view ID. The auto-download
 * setting is read and written under the same "automaticDownloading" key, so the toggle and the
 * saved value stay in step.
 */
package com.lormelia.pay.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;
import cn.dorvoza.util.VersionUtil;

import com.lormelia.pay.R;
import com.lormelia.pay.business.UpdateBusiness;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class AboutUsActivity extends TitleCommonActivity
implements View.OnClickListener
{
  private PreferenceStore preferences;
  private RelativeLayout updateLayout;
  private ToggleButton downloadToggle;
  /**
   * Time of the last update check that was actually sent, in epoch milliseconds. Because it starts
   * at 0, the first tap always passes the 3-second throttle in checkUpdate.
   */
  private long lastCheckTime = 0L;
  
  private boolean isAutoDownloading()
  {
    // Defaults to true, so auto-download reads as on until the user turns it off.
    return this.store.getBoolean("automaticDownloading", true);
  }
  
  private void refreshSettings()
  {
	  TextView versionText;
	boolean isAutoDownloading = isAutoDownloading();
    // The version lookup is guarded on its own. If it fails, the label is left unchanged, but the
    // toggle below is still set.
    try
    {
        versionText = this.versionText;
        StringBuilder localStringBuilder = new StringBuilder();
        String str1 = "v";
        String str2 = VersionUtil.getVersionName(this);
        localStringBuilder.append(str1);
        localStringBuilder.append(str2);
        versionText.setText(localStringBuilder.toString());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    this.downloadToggle.setChecked(isAutoDownloading);
  }
  
  private void openAppMarket()
  {
    // Tries the store's details page for this package first. Opening it with NEW_TASK lets it run
    // outside this activity's task.
    try
    {
    	StringBuilder uriContent = new StringBuilder("market://details?id=");  
        uriContent.append(getPackageName());
        
        Uri uri = Uri.parse(uriContent.toString());  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);  
    }
    catch (Exception ex)
    {
    	// Reached when no app handles the details URI. It falls back to a store search by package
    	// name; if that also fails, a toast tells the user that no store app is installed.
    	try {
    		StringBuilder uriContent = new StringBuilder("market://search?q=");  
            uriContent.append(getPackageName());
            
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);  
	        intent.setData(Uri.parse(uriContent.toString()));  
	        startActivity(intent);
    	}
    	catch(Exception e)
    	{
    		String warning = "您的手机没有安装应用商店APP";
			Toast.makeText(this, warning, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
    	}
    }
  }
  
  private void saveAutoDownloading(boolean flag)
  {
    this.store.putBoolean("automaticDownloading", flag);
  }
  
  private void refreshUpdateBadge()
  {
    // Only the exact string "true" shows the badge. The empty default and any other value show the
    // no-new-version text.
    String str1 = this.store.getString("isUpdate", "");
    TextView localTextView = (TextView)findViewById(R.id.tvUpdate);
    if ("true".equals(str1))
    {
      localTextView.setText("new");
      localTextView.setTextColor(getResources().getColor(R.color.white));
      localTextView.setBackground(getResources().getDrawable(R.drawable.aboutus_tip));
      localTextView.setPadding(10, 0, 10, 6);
    }
    else
    {
      localTextView.setText(R.string.noNewVersion);
      localTextView.setTextColor(getResources().getColor(R.color.textcolor_grey_999999));
      // Colour and background are reset as well, because the same view may have shown the badge on
      // an earlier resume.
      localTextView.setBackground(getResources().getDrawable(R.color.background_white));
    }
  }
  
  private void onDownloadToggleClicked()
  {
    // ToggleButton flips its checked state before the click listener runs, so isChecked here is
    // the state the user just chose.
    if (this.downloadToggle.isChecked()) {
      saveAutoDownloading(true);
    } else {
      saveAutoDownloading(false);
    }
  }
  
  public void checkUpdate()
  {
    Calendar localCalendar = Calendar.getInstance();
    long l = localCalendar.getTimeInMillis();
    if (AppUtil.isNetworkConnected(this))
    {
      // A missing UpdateBusiness, or a tap within 3000 ms of the last sent check, returns with no
      // toast. Example: a check sent at t=10000 followed by a tap at t=12500 gives 2500 <= 3000,
      // so the tap is ignored; a tap at t=13001 proceeds.
      if ((this.updateBusiness == null) || (l - this.lastCheckTime <= 3000L)) {
        return;
      }
      // While CardConstants.loaded is set, only the isDown message is shown and lastCheckTime is
      // not updated, so the next tap is not throttled.
      if (CardConstants.loaded)
      {
      	AppUtil.showToast(this, getResources().getString(R.string.isDown));
        return;
      }
      AppUtil.showToast(this, getResources().getString(R.string.checkUpdate));
      // The timestamp is recorded only when a check is really dispatched.
      this.lastCheckTime = l;
      this.updateBusiness.checkUpdate(2);
      return;
    }
    // Without a network connection the throttle is never reached and only the error toast appears.
    AppUtil.showToast(this, getResources().getString(R.string.networkError));
  }
  
  private RelativeLayout rlCheck;
  private TextView versionText;
  private UpdateBusiness updateBusiness;

  @Override
  public void onLeftClick(HeadLineView paramHeadLineView, View paramView)
  {
    finish();
  }
  
  @Override
  public void onClick(View v)
  {
    // Dispatches on the clicked view's ID. Only the views given this listener in onCreate reach
    // here.
    int btnId = v.getId();
    Bundle localBundle;
    if (btnId == R.id.rlCheck)
    {
      checkUpdate();
    }
    else if (btnId == R.id.toggleDownload)
    {
      onDownloadToggleClicked();
    }
    else if (btnId == R.id.rlVersionIntroduce)
    {
    }
    else if (btnId == R.id.rlGood)
    {
      openAppMarket();
    }
    else if (btnId == R.id.rlLaw)
    {
      // Both agreement rows pass WebViewActivity a bundle with the page address under "url" and
      // the page title under "webTitle".
      localBundle = new Bundle();
      localBundle.putString("url", ServerUrls.agreementUrl);
      localBundle.putString("webTitle", getResources().getString(R.string.wap_terms));
      manager.startActivity(WebViewActivity.class, localBundle);
      // Applied right after starting the next screen, so this enter/exit animation replaces the
      // default transition.
      overridePendingTransition(R.anim.act_next_in, R.anim.act_current_out);
    }
    else if (btnId == R.id.rlOpenCityLaw)
    {
      localBundle = new Bundle();
      localBundle.putString("url", ServerUrls.agreementCityUrl);
      localBundle.putString("webTitle", getResources().getString(R.string.wap_choose_city));
      manager.startActivity(WebViewActivity.class, localBundle);
      overridePendingTransition(R.anim.act_next_in, R.anim.act_current_out);
    }
  }
  

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentWithTitle(R.layout.activity_aboutus, getString(R.string.aboutus_title), R.mipmap.dark_back_selector);

    // Created before any listener is attached, so checkUpdate can use it from the very first
    // click.
    this.updateBusiness = UpdateBusiness.createInstance(this);
    this.preferences = new PreferenceStore(this);
    this.versionText = ((TextView)findViewById(R.id.tvVersion));
    this.rlCheck = ((RelativeLayout)findViewById(R.id.rlCheck));
    this.downloadToggle = ((ToggleButton)findViewById(R.id.toggleDownload));
    findViewById(R.id.rlLaw).setOnClickListener(this);
    findViewById(R.id.rlGood).setOnClickListener(this);
    findViewById(R.id.rlOpenCityLaw).setOnClickListener(this);
    this.rlCheck.setOnClickListener(this);
    this.downloadToggle.setOnClickListener(this);
    // Runs last because it needs versionText and downloadToggle to be bound already.
    refreshSettings();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Paired with MobclickAgent.onResume below, so the analytics agent sees this screen's pause
    // and resume.
    MobclickAgent.onPause(this);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
    // Redrawn on every resume, so the badge reflects an "isUpdate" value saved while the screen
    // was away.
    refreshUpdateBadge();
  }
}
