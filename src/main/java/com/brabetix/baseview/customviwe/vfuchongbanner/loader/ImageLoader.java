/*
 * Abstract base for loaders that draw into a plain ImageView: view creation is fixed here, and
 * subclasses supply only displayImage.
 */
package com.brabetix.baseview.customviwe.vfuchongbanner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

}
