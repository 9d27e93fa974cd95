/*
 * Generic loader contract: createImageView makes a view of type T, and displayImage then fills
 * that view from a path of any type.
 */
package com.brabetix.baseview.customviwe.vfuchongbanner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);

}
