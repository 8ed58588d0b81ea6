/*
 * Appends eight route entries to the caller's list: four ACTIVITY routes and four METHOD routes.
 * Every METHOD route declares a context parameter of type android.content.Context first. Two of
 * the METHOD routes, /common/dialog and /app/settings, share BaseActivity as their destination.
 */
package com.garmetor.router.routes;

import android.content.Context;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.hybrid.MGWebService;
import com.oblabex.commonlib.hybrid.MGWebViewActivity;
import com.oblabex.commonlib.imagepreview.ImagePreviewActivity;
import com.oblabex.commonlib.imagepreview.ImagePreviewParams;
import com.oblabex.commonlib.web.CommonWebActivity;
import com.oblabex.commonlib.widget.activity.MGCommonActivity;
import com.oblabex.commonlib.widget.dialog.ImageTextDialog;

import java.util.List;

public class Router$$commonlib implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        MGCommonActivity.class).path("/common/activity").priority(0).putParam("schema", String.class).build());
    // The destination of this METHOD route is the ImageTextDialog class, not an activity. Besides
    // the Context, all four parameters are Strings.
    routes.add(new RouteMeta.Builder().routeType(RouteType.METHOD).destination(
        ImageTextDialog.class).path("/common/imagetextdialog").priority(0).putParam("context", Context.class).putParam("title", String.class).putParam("content", String.class).putParam("imgUrl", String.class).putParam("cancelText", String.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        ImagePreviewActivity.class).path("/preview/images").priority(0).putParam("params", ImagePreviewParams.class).build());
    // This route declares eleven parameters, all typed as String, covering the page URL, the share
    // fields and the menu fields.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        CommonWebActivity.class).path("/common/web").priority(0).putParam("url", String.class).putParam("shareUrl", String.class).putParam("title", String.class).putParam("shareTitle", String.class).putParam("shareContent", String.class).putParam("shareMomentsContent", String.class).putParam("shareImgUrl", String.class).putParam("shareSinaContent", String.class).putParam("shareType", String.class).putParam("menuText", String.class).putParam("menuJump", String.class).build());
    // This route and /app/settings below both target BaseActivity, so the path is what tells them
    // apart.
    routes.add(new RouteMeta.Builder().routeType(RouteType.METHOD).destination(
        BaseActivity.class).path("/common/dialog").priority(0).putParam("context", Context.class).putParam("title", String.class).putParam("content", String.class).putParam("positiveText", String.class).putParam("negativeText", String.class).putParam("jumpUrl", String.class).build());
    // The only declared parameter is the Context.
    routes.add(new RouteMeta.Builder().routeType(RouteType.METHOD).destination(
        BaseActivity.class).path("/app/settings").priority(0).putParam("context", Context.class).build());
    // shareJson is declared as a single String and is passed alongside the Context.
    routes.add(new RouteMeta.Builder().routeType(RouteType.METHOD).destination(
        MGWebService.class).path("/common/share").priority(0).putParam("context", Context.class).putParam("shareJson", String.class).build());
    // This route declares no parameters, unlike /common/web, which also opens a web-related
    // activity.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        MGWebViewActivity.class).path("/mgwebkit").priority(0).build());
  }
}
