/*
 * Concrete ImageLoader that hands each image path to Glide, which loads it into the ImageView.
 */
package com.brabetix.baseview.customviwe.vfuchongbanner.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brabetix.baseview.customviwe.vfuchongbanner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide.with(context) ties the load request to that context's lifecycle.
        Glide.with(context).load(path).into(imageView);
    }
}
