/*
 * Appends one ACTIVITY route, /zmxy/web, which declares a single String parameter named url, to
 * the caller's list.
 */
package com.garmetor.router.routes;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.ZmxyWebActivity;

import java.util.List;

public class Router$$brokerzmxy implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        ZmxyWebActivity.class).path("/zmxy/web").priority(0).putParam("url", String.class).build());
  }
}
