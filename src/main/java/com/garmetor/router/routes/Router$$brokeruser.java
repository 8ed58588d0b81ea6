/*
 * Appends sixteen ACTIVITY routes for the user screens to the list passed to loadInto, each with
 * priority 0. Parameter types include primitives, Strings, model classes and, for /user/business,
 * a full generic type obtained through Gson's TypeToken. The same name, value, is declared as a
 * different type on two of these routes.
 */
package com.garmetor.router.routes;

import com.google.gson.reflect.TypeToken;
import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.user.data.model.FeadbackBean;
import com.oblabex.broker.user.view.AboutActivity;
import com.oblabex.broker.user.view.BusinessAreaActivity;
import com.oblabex.broker.user.view.CertificationActivity;
import com.oblabex.broker.user.view.CitySelectActivity;
import com.oblabex.broker.user.view.CouponAccountActivity;
import com.oblabex.broker.user.view.CouponActivity;
import com.oblabex.broker.user.view.FeedbackActivity;
import com.oblabex.broker.user.view.FeedbackDetailActivity;
import com.oblabex.broker.user.view.FeedbackListActivity;
import com.oblabex.broker.user.view.HousingSelectActivity;
import com.oblabex.broker.user.view.IntroduceActivity;
import com.oblabex.broker.user.view.IntroduceModelActivity;
import com.oblabex.broker.user.view.PersonalDataActivity;
import com.oblabex.broker.user.view.SettingActivity;
import com.oblabex.broker.user.view.SignAgreementActivity;
import com.oblabex.broker.user.view.UpdateTradePasswordActivity;
import com.oblabex.commonlib.data.BusinessAreaEnity;

import java.util.ArrayList;
import java.util.List;

public class Router$$brokeruser implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    // servicePhone is the only parameter on the settings route and is declared as String.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        SettingActivity.class).path("/user/set").priority(0).putParam("servicePhone", String.class).build());
    // register is primitive boolean and position is int, while cityName is String.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        CitySelectActivity.class).path("/city/select").priority(0).putParam("cityName", String.class).putParam("register", boolean.class).putParam("position", int.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        UpdateTradePasswordActivity.class).path("/user/set_trade_psw").priority(0).build());
    // This route sits under /house despite being in the user table. All four of its parameters are
    // primitive ints.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        HousingSelectActivity.class).path("/house/select").priority(0).putParam("tempLPosition", int.class).putParam("tempRSection", int.class).putParam("tempRPosition", int.class).putParam("from", int.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        AboutActivity.class).path("/user/about").priority(0).build());
    // value is typed as the FeadbackBean model class here, while /user/introduce below declares
    // its value parameter as String.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        FeedbackDetailActivity.class).path("/user/feedbackdetail").priority(0).putParam("value", FeadbackBean.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        SignAgreementActivity.class).path("/user/signagreement").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        PersonalDataActivity.class).path("/user/personalinfo").priority(0).build());
    // This route is registered under /qrcode. code, couponId and roomId are all declared as
    // Strings.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        CouponAccountActivity.class).path("/qrcode/coupon").priority(0).putParam("code", String.class).putParam("couponId", String.class).putParam("roomId", String.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        CouponActivity.class).path("/user/coupon").priority(0).build());
    // value is declared as String on this route, which differs from the FeadbackBean type of value
    // on /user/feedbackdetail.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        IntroduceActivity.class).path("/user/introduce").priority(0).putParam("value", String.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        CertificationActivity.class).path("/user/certification").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        IntroduceModelActivity.class).path("/user/introducemodel").priority(0).build());
    // A class literal cannot express ArrayList<BusinessAreaEnity> because of type erasure. The
    // anonymous TypeToken subclass captures that generic type, and getType returns it as a
    // java.lang.reflect.Type.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        BusinessAreaActivity.class).path("/user/business").priority(0).putParam("online", boolean.class).putParam("cityId", String.class).putParam("businessAreaEnities", new TypeToken<ArrayList<BusinessAreaEnity>>(){}.getType()).build());
    // The path /center/opinion does not share the /user prefix used by the other feedback routes.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        FeedbackActivity.class).path("/center/opinion").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        FeedbackListActivity.class).path("/user/feedbacklist").priority(0).build());
  }
}
