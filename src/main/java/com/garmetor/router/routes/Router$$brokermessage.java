/*
 * Appends one ACTIVITY route, /message/list, which has no declared parameters, to the list passed
 * to loadInto.
 */
package com.garmetor.router.routes;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.message.messagecenter.view.MessageListActivity;

import java.util.List;

public class Router$$brokermessage implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        MessageListActivity.class).path("/message/list").priority(0).build());
  }
}
