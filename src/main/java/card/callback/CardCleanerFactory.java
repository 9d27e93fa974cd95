/*
 * Supplies the CardCleaner used to wipe card data, taken from CleanHelper.getInstance.
 */
package card.callback;

import android.content.Context;

import com.galnelin.sdk.Cos.util.CleanHelper;

/**
 * 取得卡片数据清除器
 */
public class CardCleanerFactory {

    public static CardCleaner getCleaner(Context context) {
        return CleanHelper.getInstance(context);
    }
}
