/*
 * Contract for deleting stored card data; vClean returns an int result.
 */
package card.callback;

import android.content.Context;

/**
 * 清除手机内的卡片数据
 */
public interface CardCleaner {
    int vClean(Context context, String packageName);
}
