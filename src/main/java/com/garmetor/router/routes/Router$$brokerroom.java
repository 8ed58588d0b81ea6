/*
 * Appends fifteen route entries for the room screens to the caller's list. Fourteen are ACTIVITY
 * routes and one, /house/openalipayplatform, is a FRAGMENT route. Paths mix the /house, /room,
 * /qrcode and /home prefixes. The same parameter name can carry different types on different
 * routes, so a caller must check the entry for the specific path.
 */
package com.garmetor.router.routes;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.room.audit.activity.AuditHouseActivity;
import com.oblabex.broker.room.detail.view.RoomDetailActivity;
import com.oblabex.broker.room.edit.view.EditRoomActivity;
import com.oblabex.broker.room.entrustment.view.activity.EntrustActivity;
import com.oblabex.broker.room.feedroom.data.model.RoomDetailInfo;
import com.oblabex.broker.room.feedroom.view.FeedRoom1Activity;
import com.oblabex.broker.room.feedroom.view.FeedRoom2Activity;
import com.oblabex.broker.room.feedroom.view.RoomInputPcActivity;
import com.oblabex.broker.room.popularize.view.BindAlipayPlatformFragment;
import com.oblabex.broker.room.popularize.view.OneKeyPopularizeHouseActivity;
import com.oblabex.broker.room.popularize.view.PopularizeAccountBindActivity;
import com.oblabex.broker.room.popularize.view.PopularizeHouseToPlatformActivity;
import com.oblabex.broker.room.popularize.view.PopularizePlatformManageActivity;
import com.oblabex.broker.room.poster.view.BrokerPosterActivity;
import com.oblabex.broker.room.select.view.AddCommunityActivity;
import com.oblabex.broker.room.select.view.SelectCommunityActivity;

import java.util.List;

public class Router$$brokerroom implements IRouteTable {

  /**
   * Entries are added in the order written, and nothing here checks for duplicates in the list
   * that is passed in.
   */
  @Override
  public void loadInto(List<RouteMeta> routes) {
    // This route is registered under /qrcode while its destination belongs to the feedroom
    // package. It declares isEveryFirst as primitive boolean and code as String.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        RoomInputPcActivity.class).path("/qrcode/logininpc").priority(0).putParam("isEveryFirst", boolean.class).putParam("code", String.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        FeedRoom1Activity.class).path("/house/addaddress").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        FeedRoom2Activity.class).path("/house/addinfo").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        OneKeyPopularizeHouseActivity.class).path("/house/makeitpublic").priority(0).build());
    // channelId is declared as int and channelName as String, and the /house/platformbind route
    // below repeats both with the same types.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        PopularizeHouseToPlatformActivity.class).path("/house/popularizetoplatform").priority(0).putParam("index", int.class).putParam("channelId", int.class).putParam("channelName", String.class).build());
    // needPush is declared as int here, whereas /house/platformmanage declares its push flag as
    // boolean.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        PopularizeAccountBindActivity.class).path("/house/platformbind").priority(0).putParam("channelId", int.class).putParam("channelName", String.class).putParam("needPush", int.class).putParam("tips", String.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        PopularizePlatformManageActivity.class).path("/house/platformmanage").priority(0).putParam("push", boolean.class).putParam("roomId", String.class).build());
    // This is the only FRAGMENT route in this table; its destination is a fragment class, not an
    // activity.
    routes.add(new RouteMeta.Builder().routeType(RouteType.FRAGMENT).destination(
        BindAlipayPlatformFragment.class).path("/house/openalipayplatform").priority(0).build());
    // showPreview is primitive boolean, while brokerRoomId and the three location names are
    // Strings.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        EditRoomActivity.class).path("/room/edit").priority(0).putParam("showPreview", boolean.class).putParam("brokerRoomId", String.class).putParam("districtName", String.class).putParam("businessName", String.class).putParam("building", String.class).build());
    // roomId is declared as the boxed Integer here, but /room/delegate and /house/platformmanage
    // declare roomId as String. preview is typed as the RoomDetailInfo model class instead of a
    // primitive or String.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        RoomDetailActivity.class).path("/house/roomdetail").priority(0).putParam("roomId", Integer.class).putParam("title", String.class).putParam("preview", RoomDetailInfo.class).putParam("imageUrl", String.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        AuditHouseActivity.class).path("/house/audit").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        AddCommunityActivity.class).path("/room/add/community").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        SelectCommunityActivity.class).path("/room/select/community").priority(0).build());
    // This route is registered under /home even though it appears in the room table. modelType is
    // declared as int.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        BrokerPosterActivity.class).path("/home/poster").priority(0).putParam("modelType", int.class).build());
    // position is declared as int, and roomId and phone are declared as Strings.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        EntrustActivity.class).path("/room/delegate").priority(0).putParam("roomId", String.class).putParam("phone", String.class).putParam("position", int.class).build());
  }
}
