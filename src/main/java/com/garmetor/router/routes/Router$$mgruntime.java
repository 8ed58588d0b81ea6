/*
 * Appends one ACTIVITY route, /react, to the caller's list; it opens MGReactActivity and declares
 * a String parameter named component.
 */
package com.garmetor.router.routes;

import com.garmetor.reactnative.runtime.MGReactActivity;
import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;

import java.util.List;

public class Router$$mgruntime implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        MGReactActivity.class).path("/react").priority(0).putParam("component", String.class).build());
  }
}
