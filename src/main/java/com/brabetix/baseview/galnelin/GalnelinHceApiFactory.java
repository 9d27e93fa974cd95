/*
 * Hands out the GalnelinHceApi implementation by delegating to HceBaseViewApiUtil.getInstance with
 * the given context.
 */
package com.brabetix.baseview.galnelin;

import android.content.Context;

import com.brabetix.baseview.util.HceBaseViewApiUtil;

public class GalnelinHceApiFactory {

	public static GalnelinHceApi getInstance(Context context) {
		return HceBaseViewApiUtil.getInstance(context);
	}
}
