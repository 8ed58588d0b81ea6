/*
 * Appends one ACTIVITY route, /equity/my, which has no declared parameters, to the list passed to
 * loadInto.
 */
package com.garmetor.router.routes;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.equity.view.activity.MyEquityActivity;

import java.util.List;

public class Router$$brokerequity implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        MyEquityActivity.class).path("/equity/my").priority(0).build());
  }
}
