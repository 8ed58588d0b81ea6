/*
 * Adds one ACTIVITY route, /common/payment, to the caller's list and declares its five named
 * parameters with their types.
 */
package com.garmetor.router.routes;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.pay.business.view.activity.MGPaymentActivity;

import java.util.List;

public class Router$$brokerpay implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    // fromH5 is the only parameter declared as primitive int; title, payName, tradeNo and
    // returnH5Url are Strings.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        MGPaymentActivity.class).path("/common/payment").priority(0).putParam("title", String.class).putParam("payName", String.class).putParam("tradeNo", String.class).putParam("fromH5", int.class).putParam("returnH5Url", String.class).build());
  }
}
