package com.lormelia.pay.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Glide图片加载类
 *
 */

public class GlideImageLoader extends ImageLoader {
    /**
     * Called by the banner for each image.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 使用glide框架加载图片
        Glide.with(context).load(path).into(imageView);
    }
}
