/*
 * Glide's app-module hook for this app: option setup, component registration and the
 * manifest-parsing switch all go straight to one MyAppGlideModule. No module classes are excluded.
 * Request managers come from GeneratedRequestManagerFactory, so requests are built as
 * GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.oblabex.commonlib.imageloader.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide 4.9's annotation processor (glide compiler) writes for the app's AppGlideModule,
 * com.oblabex.commonlib.imageloader.MyAppGlideModule; Glide finds this class by name and takes
 * its request manager factory, so GlideApp.with() returns GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Made once in the constructor and kept for every later call, so options and registrations
     * always reach the same module object.
     */
    private final MyAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new MyAppGlideModule();
        // The isLoggable guard skips the log call unless debug logging is on for the "Glide" tag.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.oblabex.commonlib.imageloader.MyAppGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no other module class is left out.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
