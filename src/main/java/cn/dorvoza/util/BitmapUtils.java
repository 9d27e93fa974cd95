/*
 * Pixel conversion and avatar bitmap helpers.
 */
package cn.dorvoza.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtils {
	/** 头像边长上限（像素） */
	private static final int AVATAR_SIZE = 300;

	public static int dpToPx(Context context, float dpValue) {
		// Adding 0.5 and then truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
		// = 28 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 头像图片：居中裁成正方形，边长大于 300 像素时缩小到 300。
	 */
	public static Bitmap adjustBitmap(Bitmap bitmap) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Centred crop: a 400x300 bitmap gives side 300 and origin (50, 0).
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		return side > AVATAR_SIZE ? Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true) : square;
	}
}
