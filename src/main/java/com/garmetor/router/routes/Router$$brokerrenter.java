/*
 * Adds a single ACTIVITY route to the caller's list, and that route declares eight parameters.
 */
package com.garmetor.router.routes;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.renter.book.view.OrderProcessActivity;

import java.util.List;

public class Router$$brokerrenter implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    // Every parameter on this route, including id, pos and roomId, is declared as String, so
    // numeric-looking values are typed as text here.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        OrderProcessActivity.class).path("/renter/oder_process").priority(0).putParam("showTime", String.class).putParam("ownerCellPhone", String.class).putParam("ownerName", String.class).putParam("calllogId", String.class).putParam("id", String.class).putParam("pos", String.class).putParam("clueTime", String.class).putParam("roomId", String.class).build());
  }
}
