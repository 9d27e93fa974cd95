/*
 * Lets the user manage two settings: whether the app holds fine-location permission, and whether
 * message notifications are on. The location toggle mirrors the real grant state, which is saved
 * as "true" or "false" under "locationPermission". Turning the toggle on requests the permission
 * with code 200; turning it off opens the app's system settings page with code 100, and returning
 * from that page re-reads the grant. When a request is denied and the system will no longer ask,
 * showPermissionDialog offers the settings page instead. The message toggle only stores a boolean
 * under "isMessage".
 */
package com.lormelia.pay.activity.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理
 */
public class PermissionActivity extends TitleCommonActivity
{
  private ToggleButton locationToggle;//定位权限
  private ToggleButton messageToggle;//消息推送通知
  private Dialog permissionDialog;//自定义权限弹框
  private PreferenceStore preferences;

  public PermissionActivity()
  {
    getClass().getSimpleName();
  }

  /**
   * 同步定位权限的授权状态
   */
  private void syncLocationPermission()
  {
    // Below API 23 nothing is checked, so the toggle keeps its layout state and no value is saved.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      int checkPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
      updateLocationToggle(checkPermission);
    }
  }

  /**
   * 获取未被授予的权限
   */
  private String[] getUngrantedPermissions(String[] requestPermissions)
  {
    List<String> ungrantedPermissions = new ArrayList<String>();
    String[] permissions = null;
    // Below API 23 the result is null. From API 23 up it is an array, possibly empty, of the
    // inputs that are not granted, kept in input order.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      for (String str : requestPermissions)
      {
        int flag = checkSelfPermission(str);
        if (flag != PackageManager.PERMISSION_GRANTED)
        {
          ungrantedPermissions.add(ungrantedPermissions.size(), str);
        }
      }
      permissions = new String[ungrantedPermissions.size()];
      if (ungrantedPermissions.size() > 0)
      {
        for (int i = 0; i < ungrantedPermissions.size(); i++)
        {
          permissions[i] = ungrantedPermissions.get(i);
        }
      }
    }
    return permissions;
  }

  /**
   * An empty results array counts as not granted.
   */
  private boolean allGranted(int[] grantResults)
  {
    if (grantResults.length == 0)
    {
      return false;
    }
    // Example: {0, -1} returns false at the second entry, while {0} returns true.
    for (int res : grantResults)
    {
      if (res != PackageManager.PERMISSION_GRANTED)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Keeps only the permissions for which shouldShowRequestPermissionRationale is false. Right
   * after a denial, that means the system will no longer show the request, so only the settings
   * page can grant them. Returns null below API 23, and otherwise an array that may be empty.
   */
  private String[] getPermanentlyDeniedPermissions(String[] ungrantedPermissions)
  {
    String[] permissions = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      List<String> deniedPermissions = new ArrayList<String>();
      for (String str : ungrantedPermissions)
      {
        if (!shouldShowRequestPermissionRationale(str))
        {
          deniedPermissions.add(deniedPermissions.size(), str);
        }
      }
      permissions = new String[deniedPermissions.size()];
      if (deniedPermissions.size() > 0)
      {
        for (int i = 0; i < deniedPermissions.size(); i++)
        {
          permissions[i] = deniedPermissions.get(i);
        }
      }
    }
    return permissions;
  }

  /**
   * 初始化事件
   */
  private void bindListeners()
  {
    //点击定位权限
    locationToggle.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The toggle has already flipped, so checked means the user wants location turned on.
        if (locationToggle.isChecked())
        {
          requestLocationPermission();
        }
        else
        {
          // An app cannot revoke its own runtime permission, so turning the toggle off sends the
          // user to the system details page. onActivityResult re-syncs the toggle on return.
          Intent permissionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          Uri uri = Uri.fromParts("package", getPackageName(), null);
          permissionIntent.setData(uri);
          startActivityForResult(permissionIntent, 100);
        }
      }
    });

    //消息推送通知
    messageToggle.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (messageToggle.isChecked())
        {
          store.putBoolean("isMessage", true);
        }
        else
        {
          store.putBoolean("isMessage", false);
        }
      }
    });
  }

  /**
   * 动态申请定位权限
   */
  private void requestLocationPermission()
  {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      String[] requestPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION };
      for (String requestPermission : requestPermissions)
      {
        int flag = checkSelfPermission(requestPermission);
        // -1 is PackageManager.PERMISSION_DENIED. If the permission is already granted, no request
        // is made and the toggle stays on as the user set it.
        if (flag == -1)
        {
          requestPermissions(requestPermissions, 200);
          break;
        }
      }
    }
  }

  /**
   * 存储定位权限是否被允许状态
   */
  private void saveLocationPermissionState(int permission)
  {
    // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED; any other value leaves the saved state
    // unchanged.
    if (permission == -1)
    {
      store.putString("locationPermission", "false");
    }
    else if (permission == 0)
    {
      store.putString("locationPermission", "true");
    }
  }

  /**
   * 更新定位授权状态
   */
  private void updateLocationToggle(int permission)
  {
    // Updates the toggle and the saved flag together, so the two stay in agreement.
    if (permission == -1)
    {
      locationToggle.setChecked(false);
    }
    else if (permission == 0)
    {
      locationToggle.setChecked(true);
    }
    saveLocationPermissionState(permission);
  }

  public void showPermissionDialog(String message, final int flag, final String[] permissions)
  {

    // Any earlier dialog is closed first, so only one is ever on screen.
    if (permissionDialog != null)
    {
      permissionDialog.dismiss();
      permissionDialog.cancel();
    }
    permissionDialog = new Dialog(PermissionActivity.this);
    permissionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    permissionDialog.setContentView(R.layout.dialog_millilabel);
    permissionDialog.setCanceledOnTouchOutside(false);
    Button btnPermissSure = (Button) permissionDialog.findViewById(R.id.forceCancel);
    Button btnPermissCancel = (Button) permissionDialog.findViewById(R.id.forceConfirm);
    ImageView ivPermiss = (ImageView) permissionDialog.findViewById(R.id.bottomImage);
    TextView tvPermiss = (TextView) permissionDialog.findViewById(R.id.savePhone);
    tvPermiss.setText(message);
    ivPermiss.setVisibility(View.GONE);
    // Flag 2 labels the button with forceStopping, and tapping it leads to the settings page. Any
    // other flag uses the forceOpen label.
    if (2 == flag)
    {
      btnPermissSure.setText(getResources().getString(R.string.forceStopping));
    }
    else
    {
      btnPermissSure.setText(R.string.forceOpen);
    }
    // Consumes every key, including back. Together with disabling outside-touch cancel, this means
    // only the two buttons can close the dialog.
    permissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
    {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
      {
        if (keyCode == KeyEvent.KEYCODE_SEARCH)
        {
          return true;
        }
        return true;
      }
    });
    btnPermissSure.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        permissionDialog.dismiss();
        // Flag 1 requests the given permissions again with code 300. Any other flag ignores
        // permissions, so callers may pass null, as onRequestPermissionsResult does.
        if (1 == flag)
        {
          //动态设置权限
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
          {
            requestPermissions(permissions, 300);
          }
        }
        else
        {
          //跳转app详情设置页面
          Intent permissionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          Uri uri = Uri.fromParts("package", getPackageName(), null);
          permissionIntent.setData(uri);
          startActivityForResult(permissionIntent, 100);
        }
      }
    });
    btnPermissCancel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        permissionDialog.dismiss();
        // Declining means location stays off, so both the toggle and the saved flag are set to
        // denied.
        updateLocationToggle(-1);
      }
    });
    permissionDialog.show();
  }

  @Override
  public void onLeftClick(HeadLineView paramHeadLineView, View paramView)
  {
    onBackPressed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not checked; on code 100 the grant state is simply read again.
    if (requestCode == 100)
    {
      syncLocationPermission();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentWithTitle(R.layout.activity_permission, this.getString(R.string.permissionManage), R.mipmap.dark_back_selector);
    locationToggle = (ToggleButton) findViewById(R.id.tgLocation);
    messageToggle = (ToggleButton) findViewById(R.id.toggleMessage);
    preferences = PreferenceStore.getInstance(this);
    // Defaults to true when nothing has been saved yet.
    boolean isMessage = store.getBoolean("isMessage", true);
    messageToggle.setChecked(isMessage);
    // Synced before the listeners are bound, so the toggle shows the real grant state before any
    // tap.
    syncLocationPermission();
    bindListeners();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults)
  {

    super.onRequestPermissionsResult(requestCode, permission, grantResults);
    // Only the location request, code 200, is handled here.
    if (requestCode == 200)
    {
      boolean allGranted = allGranted(grantResults);
      if (allGranted)
      {
        updateLocationToggle(0);
      }
      else
      {
        // Example: a denial where the system will no longer ask gives grantResults {-1}.
        // FINE_LOCATION is still ungranted and has no rationale, so the settings dialog opens. A
        // plain denial does have a rationale, so the denied list is empty and the toggle is
        // switched off and saved as "false".
        String[] permissions = getUngrantedPermissions(permission);
        if (permissions != null)
        {
          String[] deniedPermission = getPermanentlyDeniedPermissions(permissions);
          if (deniedPermission != null)
          {
            if (deniedPermission.length > 0)
            {
              showPermissionDialog(getResources().getString(R.string.currentPage) + getResources().getString(R.string.locatDevice), 2, null);
            }
            else
            {
              updateLocationToggle(-1);
            }
          }
          else
          {
            updateLocationToggle(-1);
          }
        }
      }
    }
  }

  @Override
  public void onRightClick(HeadLineView headLineView, View view)
  {
  }
}
