package com.oblabex.broker.user.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;
import com.oblabex.commonlib.data.BusinessAreaEnity;

import java.util.ArrayList;

public class BusinessAreaActivity_Router implements IRouteBinder {

    public static final String EXTRA_ONLINE = "online";

    public static final String EXTRA_CITYID = "cityId";

    public static final String EXTRA_BUSINESSAREAENITIES = "businessAreaEnities";

    @Override
    public void bind(Object target, Bundle arguments) {
        BusinessAreaActivity activity = (BusinessAreaActivity) target;
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey(EXTRA_ONLINE)) {
            activity.online = arguments.getBoolean(EXTRA_ONLINE);
        }
        if (arguments.containsKey(EXTRA_CITYID)) {
            activity.cityId = arguments.getString(EXTRA_CITYID);
        }
        if (arguments.containsKey(EXTRA_BUSINESSAREAENITIES)) {
            activity.businessAreaEnities = (ArrayList<BusinessAreaEnity>) arguments.getSerializable(EXTRA_BUSINESSAREAENITIES);
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, BusinessAreaActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, BusinessAreaActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, BusinessAreaActivity.class);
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

        public Builder online(boolean online) {
            return super.extra(EXTRA_ONLINE, online);
        }

        public Builder cityId(String cityId) {
            return super.extra(EXTRA_CITYID, cityId);
        }

        public Builder businessAreaEnities(ArrayList<BusinessAreaEnity> businessAreaEnities) {
            return super.extra(EXTRA_BUSINESSAREAENITIES, businessAreaEnities);
        }
    }
}
