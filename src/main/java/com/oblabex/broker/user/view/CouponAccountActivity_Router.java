package com.oblabex.broker.user.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class CouponAccountActivity_Router implements IRouteBinder {

    public static final String EXTRA_CODE = "code";

    public static final String EXTRA_COUPONID = "couponId";

    public static final String EXTRA_ROOMID = "roomId";

    @Override
    public void bind(Object target, Bundle arguments) {
        CouponAccountActivity activity = (CouponAccountActivity) target;
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey(EXTRA_CODE)) {
            activity.code = arguments.getString(EXTRA_CODE);
        }
        if (arguments.containsKey(EXTRA_COUPONID)) {
            activity.couponId = arguments.getString(EXTRA_COUPONID);
        }
        if (arguments.containsKey(EXTRA_ROOMID)) {
            activity.roomId = arguments.getString(EXTRA_ROOMID);
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, CouponAccountActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, CouponAccountActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, CouponAccountActivity.class);
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {

        public Builder(Context context, Class<?> targetClass) {
            super(context, targetClass);
        }

        public Builder(Fragment fragment, Class<?> targetClass) {
            super(fragment, targetClass);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> targetClass) {
            super(fragment, targetClass);
        }

        public Builder code(String code) {
            return super.extra(EXTRA_CODE, code);
        }

        public Builder couponId(String couponId) {
            return super.extra(EXTRA_COUPONID, couponId);
        }

        public Builder roomId(String roomId) {
            return super.extra(EXTRA_ROOMID, roomId);
        }
    }
}
