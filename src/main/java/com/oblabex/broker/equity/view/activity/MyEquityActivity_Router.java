/*
 * Route binder for MyEquityActivity: the intent overloads start a Builder from a Context, a
 * platform Fragment or a support Fragment, each fixed to MyEquityActivity as the target class,
 * with intent building left to ActivityIntentBuilder.
 */
package com.oblabex.broker.equity.view.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

/**
 * MyEquityActivity路由跳转绑定
 */
public class MyEquityActivity_Router implements IRouteBinder {

    /**
     * Empty, so binding injects nothing into the target.
     */
    @Override
    public void bind(Object target, Bundle savedInstanceState) {
    }

    /**
     * 启动MyEquityActivity
     *
     * @param context 上下文
     * @return Builder
     */
    public static Builder intent(Context context) {
        return new Builder(context, MyEquityActivity.class);
    }

    /**
     * 启动MyEquityActivity
     *
     * @param fragment Fragment
     * @return Builder
     */
    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, MyEquityActivity.class);
    }

    /**
     * 启动MyEquityActivity
     *
     * @param fragment support v4 Fragment
     * @return Builder
     */
    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, MyEquityActivity.class);
    }

    /**
     * Each constructor only forwards its launch source and target class to ActivityIntentBuilder,
     * whose self-typed generic lets chained calls return Builder.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class cls) {
            super(context, cls);
        }

        public Builder(Fragment fragment, Class cls) {
            super(fragment, cls);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class cls) {
            super(fragment, cls);
        }
    }
}
