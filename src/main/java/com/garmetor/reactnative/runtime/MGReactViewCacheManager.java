/*
 * Static holder for one cached React root view and the module name it serves, read by the activity
 * delegate to reuse the view.
 */
package com.garmetor.reactnative.runtime;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.ReactRootView;

public class MGReactViewCacheManager {
    private static ReactRootView mRootView;
    private static String mJsMainModuleName;

    public static ReactRootView getRootView() {
        return mRootView;
    }


    public static String getJsMainModuleName() {
        return mJsMainModuleName;
    }


    public static void onDestroy(){
        try{
            // The view is detached from its parent first so it can be unmounted and dropped. Any
            // failure, including having no cached view, is caught and only printed.
            ViewParent rootViewParent =  mRootView.getParent();
            if(rootViewParent != null){
                ((ViewGroup)rootViewParent).removeView(mRootView);
            }
            mRootView.unmountReactApplication();
            mRootView = null;
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
}
