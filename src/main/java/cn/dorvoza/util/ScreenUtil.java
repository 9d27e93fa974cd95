/*
 * Returns the default display's width in pixels, as reported by the WindowManager's display
 * metrics.
 */
package cn.dorvoza.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
	public static int getScreenWidth(Context context)
	{ 
		WindowManager wm = (WindowManager) context 
		    .getSystemService(Context.WINDOW_SERVICE); 
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		wm.getDefaultDisplay().getMetrics(outMetrics); 
		return outMetrics.widthPixels; 
	}
}
