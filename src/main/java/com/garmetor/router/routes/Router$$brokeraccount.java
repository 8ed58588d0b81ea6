/*
 * Appends four ACTIVITY route entries for the account screens to the caller's list. Each is built
 * with the same builder chain and priority 0, and only the forgot-password route declares a
 * parameter.
 */
package com.garmetor.router.routes;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.account.view.ForgetPswActivity;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.broker.account.view.ResetPswActivity;
import com.oblabex.broker.account.view.SetLoginPswActivity;

import java.util.List;

public class Router$$brokeraccount implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    // loadInto only adds to the given list; it neither clears it nor checks whether a path is
    // already present.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        SetLoginPswActivity.class).path("/account/setloginpassword").priority(0).build());
    // The single declared parameter is mobile, typed as String.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        ForgetPswActivity.class).path("/account/forgotpassword").priority(0).putParam("mobile", String.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        ResetPswActivity.class).path("/account/resetpsw").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        LoginActivity.class).path("/login").priority(0).build());
  }
}
