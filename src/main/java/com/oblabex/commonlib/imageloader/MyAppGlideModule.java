/*
 * Extends AppGlideModule with no overrides, leaving every library default in place.
 */
package com.oblabex.commonlib.imageloader;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
