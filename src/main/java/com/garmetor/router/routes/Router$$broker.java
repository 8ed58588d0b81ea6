/*
 * Builds three route entries and appends them, in order, to the list handed to loadInto. Two are
 * ACTIVITY routes, and /tab/select is a METHOD route that points at the same HomeActivity class as
 * /home.
 */
package com.garmetor.router.routes;

import android.content.Context;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.business.debug.DebugActivity;
import com.oblabex.broker.business.home.view.activity.HomeActivity;

import java.util.List;

public class Router$$broker implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        HomeActivity.class).path("/home").priority(0).putParam("finishHome", boolean.class).putParam("tabIndex", int.class).build());
    // This route shares its destination with /home but has a different route type. Its parameters
    // begin with a Context, and selectIndex is declared as the boxed Integer, whereas tabIndex on
    // /home uses the primitive int class.
    routes.add(new RouteMeta.Builder().routeType(RouteType.METHOD).destination(
        HomeActivity.class).path("/tab/select").priority(0).putParam("context", Context.class).putParam("selectIndex", Integer.class).putParam("roomFilter", String.class).putParam("level", String.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        DebugActivity.class).path("/debug").priority(0).build());
  }
}
