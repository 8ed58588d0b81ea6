/*
 * Carries ImagePreviewParams into ImagePreviewActivity through the intent. The static intent
 * methods and Builder.params store the object under EXTRA_PARAMS, and bind reads it back into the
 * activity's params field when MogoRouter.bind runs.
 */
package com.oblabex.commonlib.imagepreview;

import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class ImagePreviewActivity_Router implements IRouteBinder {
    @Override
    public void bind(Object target, Bundle bundle) {
        ImagePreviewActivity activity = (ImagePreviewActivity) target;
        // A missing bundle or key leaves params null, which onCreate treats as nothing to show.
        if (bundle != null && bundle.containsKey(EXTRA_PARAMS)) {
            activity.params = (com.oblabex.commonlib.imagepreview.ImagePreviewParams) bundle.getSerializable(EXTRA_PARAMS);
        }
    }


    /**
     * One key shared by Builder.params when writing and bind when reading.
     */
    public static final String EXTRA_PARAMS = "params";

    public static Builder intent(Context context) {
        return new Builder(context, ImagePreviewActivity.class);
    }

    public static Builder intent(android.app.Fragment fragment) {
        return new Builder(fragment, ImagePreviewActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, ImagePreviewActivity.class);
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class cls) {
            super(context, cls);
        }

        public Builder(android.app.Fragment fragment, Class cls) {
            super(fragment, cls);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class cls) {
            super(fragment, cls);
        }

        /**
         * Stored as a Serializable extra, which bind later reads back with getSerializable.
         */
        public Builder params(com.oblabex.commonlib.imagepreview.ImagePreviewParams params) {
            return super.extra(EXTRA_PARAMS, params);
        }
    }
}
