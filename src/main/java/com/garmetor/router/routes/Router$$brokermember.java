/*
 * Appends five parameterless-or-simple ACTIVITY routes for the member screens to the caller's
 * list. The paths are not grouped under one prefix: entries here sit under /member, /user and
 * /home.
 */
package com.garmetor.router.routes;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.member.activity.CreditActivity;
import com.oblabex.broker.member.activity.MemberActivity;
import com.oblabex.broker.member.activity.MyCreditActivity;
import com.oblabex.broker.member.activity.OpenStepsActivity;
import com.oblabex.broker.member.activity.PayForVipActivity;

import java.util.List;

public class Router$$brokermember implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        MyCreditActivity.class).path("/member/mycredit").priority(0).build());
    // This route uses a /user path even though it is registered in this table, so a route's path
    // prefix says nothing about which table holds it.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        PayForVipActivity.class).path("/user/openmember").priority(0).build());
    // tabIndex is declared with the primitive int class, not Integer, and the same name and type
    // appear on the /home route.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        CreditActivity.class).path("/member/credit").priority(0).putParam("tabIndex", int.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        MemberActivity.class).path("/home/memberpage").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        OpenStepsActivity.class).path("/member/process").priority(0).build());
  }
}
