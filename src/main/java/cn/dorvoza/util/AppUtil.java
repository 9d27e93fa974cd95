/*
 * Static helpers used across the app: MD5 hex digests, device-id building and storage,
 * timestamp-prefixed serial numbers, phone-number checks, card-number spacing, EXIF-aware bitmap
 * loading, network and keyboard checks, and toasts. Each toast method posts its work to the main
 * looper, so it can be called from any thread. showToast, showShortToast and showLongToast reuse
 * one static Toast, which is the toast cancelToast acts on, while showCenterToast builds a new one
 * each time. saveDeviceId stores the result of buildDeviceId in the given PreferenceStore, and
 * checkPhoneNumber adds a toast when isPhoneNumber fails.
 */
package cn.dorvoza.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppUtil {
	
	/**
	 * Created from the application context on the first call to one of the three shared-toast
	 * methods and then reused with new text; it is assigned only inside main-looper runnables.
	 */
	private static Toast toast;

	/**
	 * 计算MD5加密，每个字符只取低8位参与计算
	 */
	public static String md5(String string) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] chars = string.toCharArray();
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			// The narrowing cast keeps only the low byte, e.g. U+4E2D becomes 0x2D, so strings
			// that differ only in high bytes give the same digest.
			bytes[i] = (byte) chars[i];
		}
		byte[] hash = digest.digest(bytes);
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Each byte becomes two lowercase hex digits, with a leading zero below 0x10 (0x0A
			// gives "0a"), so the 16-byte digest always gives 32 characters.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
	
	public static void cancelToast() {
		// A text toast has no view from API 30 (the app's target): it is cancelled as it is.
		if (toast != null && (toast.getView() == null || toast.getView().isShown())) {
			toast.cancel();
		}
	}

	/**
	 * 如果任一导航键缺失 返回 true
	 */
	public static boolean isNavKeyMissing(Context context) {
		// Returns true when either the back or the home key is absent; the context argument is not
		// read.
		final boolean backKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        final boolean homeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        return !backKey || !homeKey;
	}
	
	/**
	 * 验证手机号码
	 */
	public static boolean checkPhoneNumber(Activity activity, String account) {
		boolean result = true;
		if (!AppUtil.isPhoneNumber(account)) {
			// 如果用户输入的手机号码为非手机号码
			AppUtil.showToast(activity, "您输入的手机号码不正确，请重新输入");
			result = false;
		}
		return result;
	}

	/**
	 * 清除卡片信息
	 * 
	 * @param state
	 */
	public static void clearCardInfo(PreferenceStore state) {
		state.putString("CardAvailDate", "");
		state.putString("logicBalance", "");
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param act
	 */
	public static void hideKeyboard(Activity act) {

		InputMethodManager imm = (InputMethodManager) act
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// peekDecorView does not create the decor view, so before the window has one there is no
		// token and nothing is hidden.
		View v = act.getWindow().peekDecorView();
		if (imm.isActive() && v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	private static String buildDeviceId(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				"android_id").trim();
		// deviceId长度为16位
		int zero;
		// The id is wrapped around itself with a digit and a "Z" until it reaches 64 chars, then
		// cut to 16. A 16-char id becomes id + "1Z" + id (34 chars), then 70 chars, and its first
		// 16 chars are the original id unchanged. A 5-char id such as "abcde" yields
		// "abcde2Zabcde0Zab".
		while ((zero = deviceId.length()) < 64) {
			deviceId = deviceId + zero % 3 + "Z" + deviceId;
		}
		return deviceId.substring(0, 16);
	}

	/**
	 * 生成设备Id并保存
	 */
	public static String saveDeviceId(Context context, PreferenceStore state) {
		// Starts empty, so a SecurityException returns "" and nothing is stored, because putString
		// comes after buildDeviceId.
		String d_id = "";
		try {
			//采用自己生成设备id的算法
			d_id = AppUtil.buildDeviceId(context);
			state.putString("IMEI", d_id);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return d_id;
	}

	/**
	 * 随机生成顺序号
	 */
	public static String randomString(int size, int t_type) throws Exception {
		int idx = 0;
		Random rd = new Random();
		String seed = "";
		// The timestamp pattern is 17 chars long, which is why the loop starts at 17 and size is
		// the total length: size 20 gives the timestamp plus 3 random chars, and any size up to 17
		// returns the bare timestamp.
		String trace = AppUtil.formatNow("yyyyMMddHHmmssSSS");
		for (idx = 17; idx < size; idx++) {
			// t_type:0数字，1数字和字母同时存在，其他为字母
			int r_type = rd.nextInt(2);
			// With t_type 1, r_type picks a digit or a letter with even odds for each position; 65
			// plus a value in [0, 26) gives a letter from A to Z.
			if (t_type == 0 || (t_type == 1 && r_type == 0)) {
				seed += Integer.toString(rd.nextInt(10));
			} else {
				seed += String.valueOf((char) (65 + Math.random() * 26));
			}
		}
		return trace + seed;
	}

	public static String formatNow(String format) throws Exception {
		SimpleDateFormat dateformat = new SimpleDateFormat(format);
		return dateformat.format(Calendar.getInstance().getTime());
	}

	/**
	 * 校验手机格式
	 */
	public static boolean isPhoneNumber(String mobiles) {
		boolean result = false;
		if (TextUtils.isEmpty(mobiles)) {
			result = false;
		} else {
			// The whole string must match, e.g. 13812345678 passes, while 12812345678 or a
			// 12-digit string fails.
			Pattern p = Pattern.compile("[1][3456789]\\d{9}");
			Matcher m = p.matcher(mobiles);
			result = m.matches();
		}
		return result;
	}

	/**
	 * 判断是否有已连接的网络
	 * 
	 * @param context
	 *            上下文
	 * @return 有已连接的网络时返回 true
	 */

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mng = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (mng == null)
			return false;
		// Returns true at the first network in the CONNECTED state; a null or empty array, or no
		// connected entry, gives false.
		NetworkInfo[] info = mng.getAllNetworkInfo();
		if (info != null && info.length > 0) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
			return false;
		} else
			return false;
	}

	/**
	 * Load Bitmap Image with correct orientation according to Exif information
	 * in the image.
	 */
	public static Bitmap loadBitmapWithExif(String absoluteFilePath) {
		int rotateImage = 0;
		try {
			final ExifInterface exifReader = new ExifInterface(absoluteFilePath);
			// Only the three pure rotations set an angle; normal, missing, flipped or transposed
			// values and an unreadable file leave 0.
			final int rotateConstant = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (rotateConstant) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotateImage = 90; break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotateImage = 180; break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotateImage = 270; break;
				case ExifInterface.ORIENTATION_NORMAL:
				default:
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return rotateBitmap(rotateImage, absoluteFilePath);
	}

	/**
	 * @param rotateImage
	 *            how much rotate the image
	 * @param absoluteFilePath
	 *            the absolution path of the image
	 * @return the rotated image
	 */
	public static Bitmap rotateBitmap(int rotateImage, String absoluteFilePath) {
		// put the image into Bitmap Object
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decodes at half width and height, e.g. 4000x3000 becomes 2000x1500, even when the angle
		// is 0; a file that fails to decode returns null.
		opts.inSampleSize = 2;
		Bitmap bitmapOriginal = BitmapFactory.decodeFile(absoluteFilePath, opts);
		if (bitmapOriginal == null)
			return null;
		int angle2 = rotateImage;
		// rotate the image
		Matrix matrix = new Matrix();
		matrix.postRotate(angle2);
		
		System.out.println("angle2=" + angle2);

		// get the bitmap back
		return Bitmap.createBitmap(bitmapOriginal, 0, 0,
				bitmapOriginal.getWidth(), bitmapOriginal.getHeight(), matrix,
				true);
	}

	/**
	 * 8888 8888 8888 8888 这显示效果感觉最好<br>
	 * 8位及以上时每4个数字一组加空格；少于8位时按8个一组，结果为空字符串
	 * 
	 * @param cardNo
	 * @return
	 */
	public static String groupWithSpaces(String cardNo) {
		
		if (TextUtils.isEmpty(cardNo)) {
			return "";
		}
		
		// For any length below 8 the group size is 8, so max is 0, no loop runs and every branch
		// returns "".
		int totallen = cardNo.length();
		//partition = 4 的话： 就是4个数字分一组，groupcount 总共多少组
		//partition = 8 的话： 就是8个数字分一组，groupcount 总共多少组
		int partition = totallen >= 8 ? 4 : 8;		
		
		int leftover = totallen % partition ;	
		// The remainder picks the layout: 10 chars give "xxxx xxxx xx", 9 chars fold the single
		// extra digit into the last group ("xxxx xxxxx"), and 12 chars give three even groups.
		if (leftover != 0) {

			if (leftover > 1)
			{
				// 剩余的数字单独作为最后一组，变成xxxx<>xxxx<>xx形式
				String ret = ""; 
				
				int i = 1;
				int max = totallen/partition ;
				for (i = 1 ;i<=max;i++)
				{
					if (i == 1)
						ret = cardNo.substring(0,i*partition);
						else
						ret = ret  + " " + cardNo.substring((i-1)*partition,i*partition);
					
					// 再加剩余的数字
					if (i == max)
						ret = ret+ " " + cardNo.substring(i*partition,totallen);
				}
				
				return ret;
			}
			else
			{
				// 剩余的一个数字并入最后一组
				String ret = ""; 
				
				int i = 1;
				int max = totallen/partition ;
				// When i reaches max, the slice runs to totallen and takes in the leftover digit;
				// max is at least 2 here, since 9 is the shortest length with group size 4 and
				// remainder 1.
				for (i = 1 ;i<=max;i++)
				{
					//第一组前不加空格，之后每组前都加
					if (i == 1)
						ret = cardNo.substring(0,i*partition);	
					else if (i == max )
						ret = ret+ " " + cardNo.substring((i-1)*partition,totallen);
					 else
						ret = ret  + " " + cardNo.substring((i-1)*partition,i*partition);
				}
				
				return ret;				
			}
		}
		else
		{
			// 刚好分完，变成xxxx<>xxxx<>xxxx形式
			String ret = ""; 
			
			int i = 1;
			int max = totallen/partition ;
			for (i = 1 ;i<=max;i++)
			{
				//第一组前不加空格，之后每组前都加
				if (i == 1)
					ret = cardNo.substring(0,i*partition);
				else
					ret = ret +" " + cardNo.substring((i-1)*partition,i*partition);
			}	
			
			return ret;			
		}
	}

	/***
	 * 在主线程居中显示 toast
	 * 
	 * @param context
	 * @param resId
	 */

	public static void showCenterToast(final Context context, final int resId) {
			// A new Toast is built on every call, so it does not replace the shared toast and
			// cancelToast never reaches it.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@SuppressLint("ShowToast")
				public void run() {
					try {
							Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}
	public static void showLongToast(final Context context, final int resId) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			public void run() {
				try {
					// The shared toast keeps the duration of whichever call created
					// it. setText only replaces the message, so a later short call reuses a long
					// toast and vice versa.
					if (toast == null)
						toast = Toast.makeText(context.getApplicationContext(), resId,
								Toast.LENGTH_LONG);
					else
						toast.setText(resId);
					
					toast.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void showShortToast(final Context context, final int resId) {
		
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			public void run() {
				try {
					// Uses the same shared toast as showLongToast; the context is read only when
					// the toast is first created.
					if (toast == null)
						toast = Toast.makeText(context.getApplicationContext(), resId,
								Toast.LENGTH_SHORT);
					else {
						toast.setText(resId);
					}

					toast.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void showToast(final Context context, final String msg) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				try { 
					if (toast == null) {
						toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
						toast.show();
					} else
						toast.setText(msg);
						// This show() sits outside the else, so it runs on every call, including
						// straight after the first-call show() above.
						toast.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static String stripNonAlphanumeric(String input) throws PatternSyntaxException {

		// Every character outside ASCII letters and digits is removed, including spaces,
		// punctuation and Chinese text (e.g. "a b-1" becomes "ab1"), so the trim finds nothing
		// left to strip.
		final String emojiFilterRegex = "[^a-zA-Z0-9]";

		Pattern emojiPattern = Pattern.compile(emojiFilterRegex);
		Matcher matcher = emojiPattern.matcher(input);

		String cleanedString = matcher.replaceAll("");

		return cleanedString.trim();

	}
}
