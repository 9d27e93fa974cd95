/*
 * Shows and edits the signed-in account's profile: head image, nickname, gender and birthday, plus
 * a link to phone binding. A row click in onClick opens a picker or dialog. The chosen value is
 * pushed into the AccountViewModel bound to the layout, the progress bar is shown, and
 * LogonManager sends the update with every other profile field left empty. LogonManager reports
 * back through the Handler, whose message codes hide the progress bar, redraw the head image or
 * show a session-expired dialog. Head images come from the camera or gallery after a runtime
 * permission check, then are adjusted, re-encoded as JPEG and uploaded with the stored token.
 */
package com.lormelia.pay.activity.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.account.logon.LogonManager;
import app.dialog.DialogHelper;
import card.callback.CardCleanerFactory;
import app.homepage.ResponseCallback;

import cn.dorvoza.json.AccountInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.BitmapUtils;
import cn.dorvoza.util.DateUtil;
import cn.dorvoza.util.PreferenceStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lormelia.pay.R;
import com.lormelia.pay.binding.AbstractAccountBinding;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.lormelia.pay.view.PhotoSourceMenu;
import com.alvovo.common.TitleCommonActivity2;
import com.alvovo.view.HeadLineView;
import com.brabetix.baseview.adapter.NumericWheelAdapter;
import com.brabetix.baseview.view.OnWheelChangedListener;
import com.brabetix.baseview.view.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * 账户信息
 */
public class AccountInfoActivity
        extends TitleCommonActivity2<AbstractAccountBinding>
        implements View.OnClickListener {

    /**
     * Request codes shared by startActivityForResult and requestPermissions, and branched on by
     * onActivityResult and onRequestPermissionsResult. REQUEST_CODE_OPEN_SETTINGS_PERMISSION
     * serves both the storage permission request and the launch of the app details settings
     * screen.
     */
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_GALLERY = 1;
    private static final int REQUEST_CODE_OPEN_SETTINGS_PERMISSION = 4;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 5;

    /**
     * Read once in initViews from PreferenceStore; only its token is used afterwards.
     */
    private AccountInfo accountInfo;
    private ImageView headImage;
    private LinearLayout popupAnchor;
    private RelativeLayout headRow;
    private RelativeLayout birthdayRow;
    private RelativeLayout genderRow;
    private RelativeLayout nicknameRow;

    /**
     * Copied from accountInfo in initViews. An empty or null token makes refreshHeadImage show the
     * default drawable; it is also sent with each head image upload.
     */
    private String token;
    /**
     * Set by launchCamera before the camera starts and read back in onActivityResult. It is not
     * kept in any saved instance state here, so if the activity is recreated in between, the field
     * is null and the photo is not uploaded.
     */
    private File captureFile;
    private boolean refreshPending;

    /**
     * Created anew by createBirthdayPicker on each birthday tap; wheelListener and the OK handler
     * read them, so they only hold values after that call.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * Today's date, captured when the picker is built. The wheels start on it and the OK handler
     * refuses any date after it. currentMonth is 1-based.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * Unit labels for the three wheels, loaded from string resources in initViews.
     */
    private String yearLabel;
    private String monthLabel;
    private String dayLabel;

    private PreferenceStore sessionManager;
    private LayoutInflater inflater = null;
    private LogonManager accountRequest;
    /**
     * Bound to the layout in onCreate; its setters change the shown values as soon as the user
     * confirms, before any server reply.
     */
    private AccountViewModel presenter = new AccountViewModel(this);

    /**
     * Runs on the thread that built the activity, the main thread, so the view changes here need
     * no posting. The codes are compared exactly as LogonManager sends them. Returning false lets
     * Handler.handleMessage run too, which does nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                case 2:
                case 1053:
                case 1054:
                    // These codes only end the loading state; nothing else on screen changes.
                    getQuery().id(R.id.progress_bar_view).visibility(View.GONE);
                    break;
                case 1052:
                    getQuery().id(R.id.progress_bar_view).visibility(View.GONE);
                    doNothing();
                    break;
                case 1009:
                    getQuery().id(R.id.progress_bar_view).visibility(View.GONE);
                    // Hides the progress bar, then redraws the head image from the URL kept in
                    // preferences.
                    loadHeadImage();
                    break;
                case 1047:
                    refreshPending = true;
                    break;
                case 500:
                    // Code 500 leaves the progress bar as it is and only shows the session-expired
                    // dialog.
                    SessionExpiredDialog.showSessionExpiredDialog(AccountInfoActivity.this);
                    break;
            }
            return false;
        }
    });

    /**
     * The nickname dialog reports here. Only a key equal to this fixed string is acted on. The new
     * name is shown through the presenter at once and sent as the fifth updateUserProfile
     * argument, with the other four empty.
     */
    ResponseCallback<String> nicknameCallback = new ResponseCallback<String>(this) {
        @Override
        public void onResult(String key, String value) {
            super.onResult(key, value);
            if (key.equals("2131230803")) {
                presenter.setNickname(value);
                getQuery().id(R.id.progress_bar_view).visibility(View.VISIBLE);
                accountRequest.updateUserProfile("", "", "", "", value);
            }
        }
    };

    /**
     * The gender dialog delivers its choice through onError. Only "1" or "0" go further; any other
     * string is dropped after the super call. The value is sent as the second updateUserProfile
     * argument.
     */
    ResponseCallback<String> genderCallback = new ResponseCallback<String>(this) {
        @Override
        public void onError(String gender) {
            super.onError(gender);
            if (gender.equals("1") || gender.equals("0")) {
                presenter.setGender(gender);
                getQuery().id(R.id.progress_bar_view).visibility(View.VISIBLE);
                accountRequest.updateUserProfile("", gender, "", "", "");
            }
        }
    };

    /**
     * Rebuilds the day wheel when year or month scrolling stops, so its range fits that month.
     * Wheel indexes are offsets. Year index 124 is 1900 + 124 = 2024, and month index 1 is 2
     * (February), so the day wheel gets 1 to 29.
     */
    OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
        @Override
        public void onScrollingFinished(WheelView wheel) {
            int y = yearWheel.getCurrentItem() + 1900;
            int m = monthWheel.getCurrentItem() + 1;
            updateDayWheel(y, m);
        }

        @Override
        public void onChanged(WheelView wheel) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initView() {
        // Sets the title bar back icon and title. A left click goes back; the right side does
        // nothing.
        binding.titleBar.headLine.setLeftImage(R.drawable.bg_title_back);
        binding.titleBar.headLine.setText(getString(R.string.longapp_personal_information));
        binding.titleBar.headLine.setHeadLeftRightListener(new HeadLineView.HeadLineListener() {
            @Override
            public void onLeftClick(HeadLineView headLineView, View leftView) {
                onBackPressed();
            }

            @Override
            public void onRightClick(HeadLineView headLineView, View rightView) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before bindClickListeners, since the row fields it fills are null
        // until then.
        super.onCreate(savedInstanceState);
        initViews();
        bindClickListeners();
        binding.setViewModel(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The head image is refreshed on every resume, so a URL stored while another screen was
        // open shows on return.
        refreshHeadImage();
    }

    /**
     * Passes the current nickname and the balanceView text to the dialog. When that text equals
     * the go_auth string, isOpen becomes "true" and the nickname replaces the status. Otherwise
     * isOpen stays empty and the status text passes unchanged. The dialog answers through
     * nicknameCallback.
     */
    private void showNicknameInput() {
        String nickname = ((AbstractAccountBinding) binding).labelView.getText().toString();
        String status = ((AbstractAccountBinding) binding).balanceView.getText().toString();
        String isOpen = "";
        if (status.equals(getResources().getString(R.string.go_auth))) {
            isOpen = "true";
            status = nickname;
        }
        DialogHelper.showChangeBillNameDialog(this,
                R.id.change_nickName_layout,
                status, isOpen, nickname, 10, nicknameCallback);
    }

    private void showGenderPicker() {
        DialogHelper.showSexDialog(this, genderCallback);
    }

    /**
     * The menu is dismissed before either action runs. Type 1 leads to the gallery and type 0 to
     * the camera, each behind its permission check; any other type only closes the menu.
     */
    private void showPhotoMenu() {
        final PhotoSourceMenu menu = new PhotoSourceMenu(this);
        menu.showAt(popupAnchor);
        menu.setListener(new PhotoSourceMenu.PhotoSourceMenuListener() {
            @Override
            public void onSelected(int type) {
                menu.dismiss();
                if (type == 1) {
                    ensureStoragePermission();
                } else if (type == 0) {
                    ensureCameraPermission();
                }
            }
        });
    }

    /**
     * Every row routes to this activity's onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        headRow.setOnClickListener(this);
        headRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        findViewById(R.id.tv_set_mobile).setOnClickListener(this);
    }

    /**
     * With no token the default drawable is shown. With a token, an empty stored URL also gives
     * the default, and Glide falls back to the same drawable if loading fails.
     */
    private void refreshHeadImage() {
        if (!TextUtils.isEmpty(token)) {
            String headUrl = sessionManager.getString("cur_account_head_url", "");
            if (TextUtils.isEmpty(headUrl)) {
                headImage.setImageResource(R.drawable.bg_settings_say_password);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.bg_settings_say_password);
                Glide.with(this)
                        .load(headUrl)
                        .apply(requestOptions)
                        .into(headImage);
            }
        } else {
            headImage.setImageResource(R.drawable.bg_settings_say_password);
        }
    }

    /**
     * Unlike refreshHeadImage, this ignores the token and sets no error drawable for a failed
     * load.
     */
    private void loadHeadImage() {
        if (sessionManager.getString("cur_account_head_url", "").isEmpty()) {
            headImage.setImageResource(R.drawable.bg_settings_say_password);
        } else {
            Glide.with(this)
                    .load(sessionManager.getString("cur_account_head_url", ""))
                    .into(headImage);
        }
    }

    /**
     * Dims the whole activity window behind the date popup: 0.5f when it opens, 1.0f again on
     * dismiss.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

    /**
     * Non-null only while the date popup is showing; the picker's OK and cancel buttons dismiss
     * through this field.
     */
    PopupWindow datePopup;

    private void showPopup(View view) {
        // -1 is MATCH_PARENT for width and height, so the popup fills the window and is placed at
        // the bottom. Focusable lets it take key and input events.
        datePopup = new PopupWindow(view, -1, -1);
        datePopup.setFocusable(true);
        datePopup.setBackgroundDrawable(new BitmapDrawable());
        datePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        datePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        datePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWindowAlpha(0.5f);
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the field and restores full window alpha however the popup closes,
                // whether by button or by back.
                datePopup = null;
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Looks up the system navigation_bar_height dimension by name. createBirthdayPicker uses the
     * result to size its spacer.
     */
    public int getNavigationBarHeight() {
        Resources resources = getResources();
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resId);
    }

    /**
     * Builds the request manager with this activity's handler, then loads the preference store,
     * the wheel labels, the inflater, the stored account and its token. Every later step reads
     * these fields.
     */
    private void initViews() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        accountRequest = new LogonManager(AccountInfoActivity.this, handler);
        sessionManager = PreferenceStore.getInstance(this);
        CardCleanerFactory.getCleaner(this);
        yearLabel = getString(R.string.date_select_year);
        monthLabel = getString(R.string.tip_month);
        dayLabel = getString(R.string.tip_day);
        // Used by createBirthdayPicker to inflate the date picker layout.
        inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        accountInfo = PreferenceStore.getInstance(this).getAccountInfo();
        token = accountInfo.getToken();

        // popupAnchor is where the photo source menu is shown.
        popupAnchor = (LinearLayout) findViewById(R.id.ll_bill);
        headImage = (ImageView) findViewById(R.id.head_image_view);
        headRow = (RelativeLayout) findViewById(R.id.change_headImage_layout);
        birthdayRow = (RelativeLayout) findViewById(R.id.change_birthday_layout);
        genderRow = (RelativeLayout) findViewById(R.id.change_sex_layout);
        nicknameRow = (RelativeLayout) findViewById(R.id.change_nickName_layout);
    }

    /**
     * month is 1-based. Months 1, 3, 5, 7, 8, 10 and 12 give 31, month 2 gives 29 or 28, and all
     * others give 30. Example: year 2023, month 2 gives 2023 % 4 = 3, so leap is false and the
     * result is 28.
     */
    private int getDaysInMonth(int year, int month) {
        boolean leap = year % 4 == 0;
        if (month == 1 || month == 3 || month == 5 || month == 10 || month == 12
                || month == 7 || month == 8) {
            return 31;
        } else if (month == 2) {
            return leap ? 29 : 28;
        } else {
            return 30;
        }
    }

    private void updateDayWheel(int year, int month) {
        // A new adapter from 1 to the month length with two-digit labels, so 30 days show as 01 to
        // 30.
        NumericWheelAdapter adapter = new NumericWheelAdapter(1, getDaysInMonth(year, month), "%02d");
        dayWheel.setAdapter(adapter);
    }

    /**
     * Builds a fresh picker view on each call, with all three wheels set to today's date and
     * cyclic scrolling. The returned view is handed to showPopup.
     */
    private View createBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        int navHeight = getNavigationBarHeight();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        View root = inflater.inflate(R.layout.view_date_picker, null);
        TextView spacing = (TextView) root.findViewById(R.id.tv_spacing);
        // When AppUtil.isNavKeyMissing reports true, the spacer is shown at the navigation bar
        // height.
        if (AppUtil.isNavKeyMissing(this)) {
            spacing.setVisibility(View.VISIBLE);
            spacing.setHeight(navHeight);
        }

        yearWheel = (WheelView) root.findViewById(R.id.year_wheel);
        // Years run from 1900 through the current year, so index = year - 1900 and no future year
        // can be picked.
        yearWheel.setAdapter(new NumericWheelAdapter(1900, currentYear));
        yearWheel.setLabel(yearLabel);
        yearWheel.setCyclic(true);
        yearWheel.addChangingListener(wheelListener);

        monthWheel = (WheelView) root.findViewById(R.id.month_wheel);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        monthWheel.setLabel(monthLabel);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(wheelListener);

        dayWheel = (WheelView) root.findViewById(R.id.day_wheel);
        // The day wheel starts sized for the current month. Only year and month carry
        // wheelListener, so scrolling days never rebuilds it.
        updateDayWheel(currentYear, currentMonth);
        dayWheel.setLabel(dayLabel);
        dayWheel.setCyclic(true);

        // Selects today. For 2024-03-15 the indexes are 124, 2 and 14.
        yearWheel.setCurrentItem(currentYear - 1900);
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);

        Button okBtn = (Button) root.findViewById(R.id.bt_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds yyyy-MM-dd by hand, padding month and day below 10 with a zero. Indexes
                // 124, 2 and 4 give 2024-03-05.
                String date = yearWheel.getCurrentItem() + 1900 + "-"
                        + (monthWheel.getCurrentItem() + 1 > 9
                        ? (monthWheel.getCurrentItem() + 1)
                        : ("0" + (monthWheel.getCurrentItem() + 1))) + "-"
                        + (dayWheel.getCurrentItem() + 1 > 9
                        ? (dayWheel.getCurrentItem() + 1)
                        : ("0" + (dayWheel.getCurrentItem() + 1)));
                // A date that DateUtil.isValidDate refuses stops here with a toast, and the popup
                // stays open.
                if (!DateUtil.isValidDate(date)) {
                    AppUtil.showShortToast(AccountInfoActivity.this, R.string.str_account_error_prompt3);
                    return;
                }
                // This check and the next refuse future dates: a later month in the current year,
                // or a later day in the current month. Earlier years need no check.
                if (yearWheel.getCurrentItem() + 1900 == currentYear
                        && monthWheel.getCurrentItem() + 1 > currentMonth) {
                    AppUtil.showShortToast(AccountInfoActivity.this, R.string.str_account_error_prompt3);
                    return;
                }
                if (yearWheel.getCurrentItem() + 1900 == currentYear
                        && monthWheel.getCurrentItem() + 1 == currentMonth
                        && dayWheel.getCurrentItem() + 1 > currentDay) {
                    AppUtil.showShortToast(AccountInfoActivity.this, R.string.str_account_error_prompt3);
                    return;
                }
                // Only the birthday is sent. The popup is dismissed last, so any refusal above
                // leaves the picker open for another try.
                presenter.setBirthday(date);
                getQuery().id(R.id.progress_bar_view).visibility(View.VISIBLE);
                accountRequest.updateUserProfile(date, "", "", "", "");
                datePopup.dismiss();
            }
        });

        Button cancelBtn = (Button) root.findViewById(R.id.bt_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                datePopup.dismiss();
            }
        });

        return root;
    }

    /**
     * Below API 23 permissions are granted at install, so the camera starts directly. Otherwise
     * the permission is requested, and onRequestPermissionsResult continues under
     * REQUEST_CODE_PERMISSION_CAMERA.
     */
    private void ensureCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = checkSelfPermission(Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.CAMERA};
                requestPermissions(permissions, REQUEST_CODE_PERMISSION_CAMERA);
            } else {
                launchCamera();
            }
        } else {
            launchCamera();
        }
    }

    /**
     * Needs mounted external storage, else it shows a toast and returns. The photo goes to a fixed
     * file at the storage root, so each capture overwrites the last one.
     */
    private void launchCamera() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            AppUtil.showToast(AccountInfoActivity.this,
                    getString(R.string.longapp_the_sdcard_was_moved_fuckdog));
            return;
        }
        captureFile = new File(Environment.getExternalStorageDirectory() + "/photo_capture.jpg");
        captureFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(
                    AccountInfoActivity.this,
                    "com.lormelia.pay.fileprovider",
                    captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Same flow as ensureCameraPermission, for storage, with results coming back under
     * REQUEST_CODE_OPEN_SETTINGS_PERMISSION.
     */
    private void ensureStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, REQUEST_CODE_OPEN_SETTINGS_PERMISSION);
            } else {
                pickFromGallery();
            }
        } else {
            pickFromGallery();
        }
    }

    /**
     * Below API 19 a generic image GET_CONTENT chooser is used; otherwise ACTION_PICK on the media
     * store images. The result returns as REQUEST_CODE_GALLERY.
     */
    private void pickFromGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Turns the picked URI into a file path by querying the MediaStore DATA column. If the
     * resolver returns no cursor, the URI's own path is tried as a plain file. A null or "null"
     * path, or a missing file, gives a centered toast and no upload.
     */
    private void handlePickedImage(Uri data) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(data, projection, null, null, null);
        String alerMsg = getString(R.string.file_is_not_exiSt);
        String picturePath;
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(AccountInfoActivity.this, alerMsg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            uploadAvatar(picturePath);
        } else {
            File file = new File(data.getPath());
            if (file.exists()) {
                picturePath = file.getAbsolutePath();
                uploadAvatar(picturePath);
            } else {
                Toast toast = Toast.makeText(AccountInfoActivity.this, alerMsg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * AppUtil loads the bitmap with its EXIF handling. A null result ends the upload with no
     * message.
     */
    private void uploadAvatar(String path) {
        Bitmap rawBitmap = AppUtil.loadBitmapWithExif(path);
        if (rawBitmap == null) {
            return;
        }
        Bitmap adjustedBitmap = BitmapUtils.adjustBitmap(rawBitmap);
        // The adjusted bitmap is shown at once, before the upload finishes.
        headImage.setImageBitmap(adjustedBitmap);
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 60, then writes the bytes to a fixed file at the storage
        // root and hands that file to uploadHeadImage with the token.
        adjustedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteStream);
        try {
            File imageFile = new File(Environment.getExternalStorageDirectory(), "cover_picture.png");
            FileOutputStream fileStream = new FileOutputStream(imageFile);
            fileStream.write(byteStream.toByteArray());
            getQuery().id(R.id.progress_bar_view).visibility(View.VISIBLE);
            accountRequest.uploadHeadImage(token, imageFile);
            fileStream.flush();
            fileStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera or gallery does nothing. The return
        // from the settings screen matches neither branch and is also ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // With EXTRA_OUTPUT set, the camera writes to captureFile rather than returning
                // data, so the file is checked instead of the intent.
                if (captureFile != null && captureFile.exists()) {
                    uploadAvatar(captureFile.getAbsolutePath());
                }
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        handlePickedImage(uri);
                    }
                }
            }
        }
    }

    /**
     * Dispatches row clicks by view id. The birthday row builds a fresh picker on each tap, and
     * the mobile link opens BindPhoneActivity with a slide-in animation.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.change_headImage_layout) {
            showPhotoMenu();
        } else if (id == R.id.change_birthday_layout) {
            View picker = createBirthdayPicker();
            showPopup(picker);
        } else if (id == R.id.change_sex_layout) {
            showGenderPicker();
        } else if (id == R.id.change_nickName_layout) {
            showNicknameInput();
        } else if (id == R.id.tv_set_mobile) {
            getActivityStack().startActivity(BindPhoneActivity.class);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void doNothing() {
    }

    /**
     * Only the first grant result is read. When denied, a false rationale flag leads to a type 2
     * dialog that opens the app settings. A true flag leads to a dialog that asks again, type 1
     * for the camera and type 3 for storage.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android may deliver an empty array when the request is interrupted; then nothing
        // happens.
        if (grantResults.length == 0) {
            return;
        }
        System.out.print("grantResults[0]= " + PackageManager.PERMISSION_GRANTED);
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // After a denial, false here means the system will not prompt again, so only
                    // the settings screen can grant the permission.
                    boolean shouldRequest = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!shouldRequest) {
                        String message = "我们需要获取“相机”权限，否则将无法正常使用相机功能;设置路径:设置->应用->微付充商家->权限";
                        showPermissionDialog(message, 2);
                    } else {
                        String message = "我们需要获取相关权限，否则将无法正常使用我司软件";
                        showPermissionDialog(message, 1);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_OPEN_SETTINGS_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean shouldRequest = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!shouldRequest) {
                        String message = "我们需要获取“存储”权限，否则将无法正常读取相册;设置路径:设置->应用->微付充->权限";
                        showPermissionDialog(message, 2);
                    } else {
                        String message = "我们需要获取相关权限，否则将无法正常使用我司软件";
                        showPermissionDialog(message, 3);
                    }
                }
            }
        }
    }

    /**
     * Type 1 asks for permissions again, type 3 asks for storage again, and type 2 opens the app
     * details settings. Type 4 shows
     * the close icon and goes back. The key listener consumes every key, and outside touches are
     * off, so only the buttons close the dialog.
     */
    public void showPermissionDialog(final String message, final int type) {
        final Dialog dialog = new Dialog(this);
        // The transparent window background lets the layout's own shape show. The no-title feature
        // must be requested before setContentView, or the dialog throws.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_exit_dialog);
        dialog.setCanceledOnTouchOutside(false);

        Button yesBtn = (Button) dialog.findViewById(R.id.exit_dialog_ok);
        Button noBtn = (Button) dialog.findViewById(R.id.exit_dialog_cancel);
        ImageView closeBtn = (ImageView) dialog.findViewById(R.id.exit_dialog_close);
        TextView msgText = (TextView) dialog.findViewById(R.id.exit_dialog_text_view);
        msgText.setText(message);

        // The close icon is visible only for type 4.
        if (4 == type) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.GONE);
        }
        // Type 2 gets a literal button label; all other types use the string resource.
        if (2 == type) {
            yesBtn.setText("去设置");
        } else {
            yesBtn.setText(R.string.cmbapi_goto_settings);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before any follow-up action, so a new permission prompt or
                // screen does not open on top of it.
                dialog.dismiss();
                if (1 == type) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Type 1 asks for camera and storage together under the camera code, so
                        // onRequestPermissionsResult decides by the first result, the camera.
                        requestPermissions(new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, REQUEST_CODE_PERMISSION_CAMERA);
                    }
                } else if (3 == type) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, REQUEST_CODE_OPEN_SETTINGS_PERMISSION);
                    }
                } else if (2 == type) {
                    // The settings screen returns under REQUEST_CODE_OPEN_SETTINGS_PERMISSION,
                    // which onActivityResult does not act on, so the user must tap the row again
                    // after granting.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, REQUEST_CODE_OPEN_SETTINGS_PERMISSION);
                } else if (4 == type) {
                    onBackPressed();
                }
            }
        });

        // The cancel button and the close icon only dismiss, with no further action.
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
