/*
 * Appends seven ACTIVITY routes for the wallet and bank-card screens to the caller's list. Most
 * have no parameters; /bankcard/bind declares an int and /wallet/bondquit declares a model object.
 */
package com.garmetor.router.routes;

import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.oblabex.broker.wallet.bank.view.BankCardBindActivity;
import com.oblabex.broker.wallet.bank.view.BankCardManageActivity;
import com.oblabex.broker.wallet.bank.view.BankSelectActivity;
import com.oblabex.broker.wallet.wallet.data.model.RespDpstQuit;
import com.oblabex.broker.wallet.wallet.view.BondQuitActivity;
import com.oblabex.broker.wallet.wallet.view.MyWalletActivity;
import com.oblabex.broker.wallet.wallet.view.TradeDetailActivity;
import com.oblabex.broker.wallet.wallet.view.WithDrawalActivity;

import java.util.List;

public class Router$$brokerwallet implements IRouteTable {

  @Override
  public void loadInto(List<RouteMeta> routes) {
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        BankSelectActivity.class).path("/bank/name/select").priority(0).build());
    // oper_type is declared with the primitive int class.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        BankCardBindActivity.class).path("/bankcard/bind").priority(0).putParam("oper_type", int.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        BankCardManageActivity.class).path("/bank/bankcard").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        WithDrawalActivity.class).path("/wallet/withdrawal").priority(0).build());
    // DpsQuit is typed as the RespDpstQuit model class, so this route declares an object parameter
    // instead of a primitive or String.
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        BondQuitActivity.class).path("/wallet/bondquit").priority(0).putParam("DpsQuit", RespDpstQuit.class).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        MyWalletActivity.class).path("/wallet/mywallet").priority(0).build());
    routes.add(new RouteMeta.Builder().routeType(RouteType.ACTIVITY).destination(
        TradeDetailActivity.class).path("/wallet/tradedetail").priority(0).build());
  }
}
