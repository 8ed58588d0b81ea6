/*
 * Binds a page's incoming Bundle to the page. It loads a generated helper class named after the
 * page class plus "_Router" and calls that helper's bind.
 */
package com.garmetor.router.core;

import android.os.Bundle;
import android.util.LruCache;

import com.garmetor.router.template.IRouteBinder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class RouteBinderImpl {
    private LruCache<String, IRouteBinder> classCache;
    private List<String> blackList;

    public RouteBinderImpl() {
        classCache = new LruCache<>(50);
        blackList = new ArrayList<>();
    }

    public void bind(Object context, Bundle bundle) {
        String clazzName = context.getClass().getName();
        try {
            if (blackList.contains(clazzName)) {
                return;
            }
            // Helpers are cached by class name, up to 50 entries. Any failure, whether in loading
            // or in bind itself, prints the trace and blacklists the name, so later calls on this
            // object return early.
            IRouteBinder ret = classCache.get(clazzName);
            if (null == ret) {
                Class<?> clazz = Class.forName(context.getClass().getName() + "_Router");
                Constructor<?> constructor = clazz.getConstructor();
                ret = (IRouteBinder) constructor.newInstance();
            }
            ret.bind(context, bundle);
            classCache.put(clazzName, ret);
        } catch (Exception e) {
            e.printStackTrace();
            blackList.add(clazzName);
        }
    }
}
