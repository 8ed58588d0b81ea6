/*
 * Loads an image from a path of any type into an ImageView; implementations must also be
 * Serializable.
 */
package com.garmetor.widget.mgsectionimagesview.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoaderInterface extends Serializable {
    void displayImage(Context context, Object path, ImageView imageView);
}
