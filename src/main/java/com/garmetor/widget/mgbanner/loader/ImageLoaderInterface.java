package com.garmetor.widget.mgbanner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Creates the view of one banner page and loads an image path into it.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
