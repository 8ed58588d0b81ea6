/*
 * Sets up the app's in-app web page screen. Before the base web activity is created, it registers
 * three things on MGWebkit: the app's web service class, a Glide-based image loader, and a
 * permission requester built on RxPermissions.
 */
package com.oblabex.commonlib.hybrid;

import android.os.Bundle;

import com.garmetor.hybrid.mgwebkit.MGWebActivity;
import com.garmetor.hybrid.mgwebkit.MGWebkit;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.sdk.mgpermission.RxPermissions;
import com.oblabex.commonlib.imageloader.GlideApp;

/**
 * 应用的 h5 页面：带上应用的 h5 服务和图片加载；地址、标题由 url、title 参数给出
 */
@MogoRoute("/mgwebkit")
public class MGWebViewActivity extends MGWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MGWebkit.setService(MGWebService.class);
        // These are registered before super.onCreate, so they are in place by the time the base
        // activity's own setup runs.
        MGWebkit.setImageLoader((context, imageView, url) -> GlideApp.with(context).load(url).into(imageView));
        // 带 @JsPermission 的方法（定位）先请求权限，全部允许才执行
        MGWebkit.setRequestPermission((activity, callback, permissions) -> new RxPermissions(activity)
                .requestEach(permissions).all(permission -> permission.granted)
                .subscribe(granted -> {
                    if (granted) {
                        // The callback hears exactly one answer, accept or reject, for each
                        // permission request.
                        callback.accept();
                    } else {
                        callback.reject();
                    }
                }));
        super.onCreate(savedInstanceState);
    }
}
