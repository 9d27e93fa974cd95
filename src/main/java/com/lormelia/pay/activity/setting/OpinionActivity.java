/*
 * Collects user feedback: a text body, a contact choice set by three radio buttons, and up to four
 * images picked from the gallery, which are then sent through FeedbackSubmitter. selectedBitmaps
 * is the same list that ImageListAdapter displays, so every add, replace or remove is followed by
 * notifyDataSetChanged. On submit, the bitmaps are written to external storage as the files in
 * imageFiles, and the submitter reports back through handler, which re-enables the submit button.
 * An NFC tag delivered to onNewIntent is read by the Galnelin card reader, and any card number it
 * returns fills the contact field.
 */
package com.lormelia.pay.activity.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;

import com.example.vfuchonglib.payment.SupportedCities;
import com.lormelia.pay.R;
import com.lormelia.pay.business.FeedbackSubmitter;
import com.lormelia.pay.model.adapter.ImageListAdapter;
import com.lormelia.pay.util.HceDialogs;
import com.lormelia.pay.util.ItemActionListener;
import com.lormelia.pay.util.PayUtils;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;
import com.belvaNix.Galnelin.GalneLinFactory;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈界面
 */
public class OpinionActivity extends TitleCommonActivity

{
	private EditText contentEdit;

	private RelativeLayout submitLayout;

	private RecyclerView  imageList;

	private ImageListAdapter imageAdapter;

	public List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();    //选中的图片集合，用来显示在图片列表

	public List<File> imageFiles = new ArrayList<File>();            //压缩后写入存储的图片文件，用来上传到服务器
	
	private RadioButton radioRequired;

	private RadioButton radioNoContact;

	private EditText contactEdit;
	
	private RadioButton radioOther;

	private ProgressBar progressBar;

	private TextView submitText;

	private FeedbackSubmitter opinionBusiness;			 //上传反馈的接口
	
	private ImageView addImageButton;
	
	/**
	 * Position of the image to replace when imageChooseFlag is 2. It is set by a tap on that list
	 * item.
	 */
	private int selectImageIndex=0;
	
	/**
	 * Contact mode sent with the feedback. "1" makes the contact field required; "2" and "0" hide
	 * it and allow it to be empty. It starts at "1", matching radioRequired.
	 */
	private String contactNumberType = "1"; 

	private Context context;

	/**
	 * 1 means the next picked image is appended; 2 means it replaces the image at
	 * selectImageIndex.
	 */
	private int imageChooseFlag = 1;
    
	private HceDialogs helper;

	private Galnelin galnelin;

	private String TAG = "OpinionActivity";

	// 提交成功后会传到这里，不成功也是
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// what 1 only restores the submit button, while what 1011 also leaves the screen. Any
			// other code leaves the progress state as it is.
			switch (msg.what)
			{
			case 1:
				submitLayout.setClickable(true);
				submitText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				break;
			case 1011:
				submitLayout.setClickable(true);
				submitText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				onBackPressed();
				break;
		
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onLeftClick(HeadLineView paramHeadLineView, View paramView)
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitle(R.layout.activity_opinion, getString(R.string.opinion_title), R.mipmap.dark_back_selector);
               
		imageList = (RecyclerView) findViewById(R.id.lvPhotos);
		addImageButton = (ImageView)findViewById(R.id.addImage);
		radioRequired = (RadioButton) findViewById(R.id.radioRequired);
		radioNoContact = (RadioButton) findViewById(R.id.radioNoContact);
		radioOther = (RadioButton) findViewById(R.id.radioBack);
		contactEdit = (EditText) findViewById(R.id.edPhoneContact);
		galnelin=GalneLinFactory.createGalnelin(this);
		helper = new HceDialogs();

		// initViews6 must run before bindListeners, because it creates submitLayout and
		// imageAdapter, which bindListeners attaches listeners to.
		initViews6();
		bindListeners();
		// Assigned after the listeners exist. The submit listener reads it only when clicked, by
		// which time it is set.
		context = OpinionActivity.this;
		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		try {
			// Only intents that carry an NFC tag start a card read; the result arrives in
			// cardCallBack. Exceptions are caught and printed.
			if(intent != null && intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)!=null) {
				galnelin.readCardInfoNfc(intent,OpinionActivity.this, "1000",
						SupportedCities.listSupportedCities(), cardCallBack);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
	}

	GalnelinCallBack<GalnelinInfo> cardCallBack = new GalnelinCallBack<GalnelinInfo>(this){
		@Override
		public void onComplete(GalnelinInfo cardInfo) {
			super.onComplete(cardInfo);

			// A null result or an empty card number leaves whatever the user typed in the contact
			// field.
			if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getCardNo())) {
				contactEdit.setText(cardInfo.getCardNo());
			}
		}

		@Override
		public void onError(int supported, String msg) {
			super.onError(supported, msg);
			// Only error code 320 shows the notice dialog; other errors are left to the base
			// callback.
			if (320 == supported) {
				helper.showNoticeDialog(OpinionActivity.this);
			}
		}
	};

	/**
	 * 初始化视图
	 */
	private void initViews6()

	{
        // Passing handler here is how submit results reach handleMessage.
        opinionBusiness = new FeedbackSubmitter(this, handler);
		contentEdit = (EditText) this.findViewById(R.id.et_opinion_content);
		submitText = (TextView) findViewById(R.id.tv_title_bar_right);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		contentEdit.setHint(R.string.opinion_content_hint);

		submitLayout = (RelativeLayout) this.findViewById(R.id.rl_mytravel_rule_feedback);
		new PreferenceStore(this);
		progressBar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.anim_custom_progress));

		imageAdapter = new ImageListAdapter(this,selectedBitmaps);

		//设置recycleview的滑动方向
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		// Horizontal, so the attached images sit in a single row.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		imageList.setLayoutManager(linearLayoutManager);

		imageList.setAdapter(imageAdapter);
	}

	private void bindListeners()
	{
		this.submitLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(context, "activity_opinion_sure_button");
				String content = contentEdit.getText().toString().trim();
	
				String contact = contactEdit.getText().toString().trim();

				// An empty body always blocks submission. An empty contact blocks it only in
				// contact mode "1".
				if (TextUtils.isEmpty(content))
				{
					PayUtils.showToastResource(OpinionActivity.this, R.string.opinion_errorHint1);
					return;
				}

				if (TextUtils.isEmpty(contact) && ("1".equals(contactNumberType)))
				{
					PayUtils.showToastResource(OpinionActivity.this, R.string.opinion_errorHint2);
					return;
				}

				try
				{
					// Disabled while uploading so repeated taps cannot send duplicate feedback.
					// handler, or the catch below, turns it back on.
					submitLayout.setClickable(false);
					submitText.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);

					// 重新提交时不保留上次写入的图片文件
					imageFiles.clear();
					if (null != selectedBitmaps)
					{
						for (int i = 0; i < selectedBitmaps.size(); i++)
						{
							Bitmap bitmap = selectedBitmaps.get(i);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							// JPEG at quality 60. The compressed bytes are held in memory and then
							// written to the file in one call.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
							try
							{
								// Files are named by list position, so each submission rewrites
								// the same picture0, picture1 and so on.
								File file = new File(Environment.getExternalStorageDirectory(), "picture" + i + ".png");
								FileOutputStream fos = new FileOutputStream(file);
								try
								{
									fos.write(baos.toByteArray());
									query.id(R.id.tv_opinion_next_finish).visibility(View.VISIBLE);
									// A file is listed for upload only after its bytes are
									// written. If a write fails, that image is skipped and the
									// loop moves on to the next one.
									imageFiles.add(file);
									fos.flush();
								}
								finally
								{
									fos.close();
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					//提交意见反馈
					opinionBusiness.submitFeedback(content, PayUtils.getAppVersion(OpinionActivity.this), contact, contactNumberType, imageFiles);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Any failure before the submit call returns puts the button back, just as
					// handler would.
					submitLayout.setClickable(true);
					submitText.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			}
		});

		//选择我要联系又路的点击事件
		radioRequired.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			 	// Contact required: the phone field is shown and must be filled in.
			 	contactNumberType = "1";	
				contactEdit.setVisibility(View.VISIBLE);
			}
		});
		
		//选择反馈不需要回复的点击事件
		radioNoContact.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				contactNumberType = "2";
				contactEdit.setVisibility(View.GONE);
			}
		});

		radioOther.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				contactNumberType = "0";
				contactEdit.setVisibility(View.GONE);
			}
		});
	
		imageAdapter.setClickListener(new ItemActionListener() {
			@Override
			public void onItemLongClick(View view, int position) {
				removeImage(position);
			}
			
			@Override
			public void onItemClick(View view, int position) {
				// Tapping an existing image opens the picker in replace mode for that position; a
				// long press removes the image instead.
				imageChooseFlag = 2;
	            selectImageIndex = position;
				requestStoragePermission();
			}
		});

		addImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// The add button opens the picker in append mode.
            	imageChooseFlag = 1;
	            requestStoragePermission();
            }
        });
	}

	private void requestStoragePermission(){
		// On API 23 and above, the picker opens in this call only if write permission is already
		// granted; otherwise the call just raises a request with code 4. Below API 23 the
		// install-time grant applies and the picker opens directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED)
			{
				requestPermissions(
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE},
						4);
			}
			else
			{
				startPick();
			}
		}
		else
		{
			startPick();
		}
	}
	
	private void removeImage(int position) {
		if (selectedBitmaps!=null) {
			selectedBitmaps.remove(position);
		}
        // At four or more images the add button is hidden. Example: removing one of four images
        // leaves three and shows the button again.
        if (selectedBitmaps.size()>=4) {
        	addImageButton.setVisibility(View.GONE);
		}else {
			addImageButton.setVisibility(View.VISIBLE);
		}
        refreshImages();
	}

	private void addImage(String filePath) {
		// A path that cannot be decoded gives null and is dropped without any message.
		Bitmap bitmap = AppUtil.loadBitmapWithExif(filePath);
		if (bitmap == null) {
			return;
		}
		LogUtil.logErrorLong(TAG, "get picture path: " + filePath);
		if (selectedBitmaps!=null) {
			if (1 == imageChooseFlag) {
				selectedBitmaps.add(bitmap);
			} else if (2 == imageChooseFlag) {
				// Removing and then inserting at the same index keeps the order: replacing index 1
				// in [A, B, C] gives [A, X, C].
				selectedBitmaps.remove(selectImageIndex);
				selectedBitmaps.add(selectImageIndex, bitmap);
			}
		}
      
        if (selectedBitmaps.size()>=4) {
        	addImageButton.setVisibility(View.GONE);
		}else {
			addImageButton.setVisibility(View.VISIBLE);
		}
        refreshImages();
	}
	
	private void refreshImages(){
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
           
		switch (requestCode) {
		// Request code 1 is the one startPick uses; the result is used only when it carries a
		// non-null URI.
		case 1:
			Uri source = null;
			if (data!=null) {
				source = data.getData();
			}
			if (source != null) {
				loadImageFromUri(source);
			}
			break;
		default:
			break;
		}
	}

	private void startPick() {
		Intent intent;
		// Before API 19 a generic content picker filtered to images is used. Later versions pick
		// directly from the media store's external images.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 1);
	}
	
	private void loadImageFromUri(Uri uri) {
		// Asks the content provider for the "_data" column, which holds the file path on disk,
		// because addImage loads images from a path.
		String[] mpro = { "_data" };
		Cursor cursor = getContentResolver().query(uri, mpro, null, null, null);
		String msg = this.getString(R.string.image_url_fail);
		if (cursor != null) {
			String mPhoto = null;
			int column = cursor.getColumnIndex(mpro[0]);
			// Needs both a row and the column. Otherwise mPhoto stays null and the failure toast
			// is shown.
			if (cursor.moveToFirst() && column >= 0) {
				mPhoto = cursor.getString(column);
			}
			cursor.close();
			// The literal text "null" is treated the same as having no path.
			if (mPhoto == null || mPhoto.equals("null")) {
				Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				addImage(mPhoto);
			}
		} else {
			// When no cursor comes back, the URI's own path is tried as a file path, as it would
			// be for file URIs.
			File file = new File(uri.getPath());
			if (file.exists() == false) {
				Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				addImage(file.getAbsolutePath());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
