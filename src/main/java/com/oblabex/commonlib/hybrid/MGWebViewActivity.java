package com.oblabex.commonlib.hybrid;

import android.os.Bundle;

import com.garmetor.hybrid.mgwebkit.MGWebActivity;
import com.garmetor.hybrid.mgwebkit.MGWebkit;
import com.garmetor.router.annotation.MogoRoute;
import com.oblabex.commonlib.imageloader.GlideApp;

/**
 * 应用的 h5 页面：带上应用的 h5 服务和图片加载；地址、标题由 url、title 参数给出
 */
@MogoRoute("/mgwebkit")
public class MGWebViewActivity extends MGWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MGWebkit.setService(MGWebService.class);
        MGWebkit.setImageLoader((context, imageView, url) -> GlideApp.with(context).load(url).into(imageView));
        super.onCreate(savedInstanceState);
    }
}
