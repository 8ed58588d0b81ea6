// Part of the broker API stand-in (see BrokerApiServer): the cash desk of goods (pay/cashDesk,
// pay/apply, pay/orderPaying) and the pay center that the pay host (APPBaseBean.MgPayHost) points
// at, served here under payapi/v1/ (paycenter/info, paycenter/order/params). Orders are created by
// pay/apply or by another part's call to createOrder (a purchase that needs paying); the cashier
// shows that order. An order of goods is told to the part that sells them (the VIP fee to
// MemberApi, the deposit to WalletApi), which finds it paid once the billing service said so: a
// test's own call to setPaid stands in for its notice.
package standin.server;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import standin.server.BrokerApiServer.Account;
import standin.server.BrokerApiServer.ApiError;

public class PayApi {

    static final String NO_GOODS = "30001";
    static final String NO_ORDER = "30002";
    static final String ORDER_PAID = "30003";
    static final String NO_CHANNEL = "30004";

    /**
     * How long an order may be paid for after it was made.
     */
    static final long PAY_TIME_SECONDS = 30 * 60;

    public static final String ALIPAY_APP = "ALIPAY_APP";
    public static final String WEIXIN_APP = "WEIXIN_APP";

    private static final Map<BrokerApiServer, PayApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The pay part of this server, for tests and the other parts that create orders.
     */
    public static PayApi of(BrokerApiServer server) {
        return APIS.get(server);
    }

    static class Goods {
        final int id;
        final String name;
        final BigDecimal price;

        Goods(int id, String name, BigDecimal price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }
    }

    static class Order {
        String tradeNo;
        String subject;
        String content;
        BigDecimal amount;
        long createdAt;
        volatile boolean paid;
    }

    private final BrokerApiServer server;
    private final Gson gson = new Gson();
    private final Map<Integer, Goods> goods = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong nextTradeNo = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);

    PayApi(BrokerApiServer server) {
        this.server = server;
        APIS.put(server, this);
        server.onLoggedIn("pay/cashDesk", call -> {
            Goods item = goods(call.param("goodsId"));
            Map<String, Object> desk = new LinkedHashMap<>();
            desk.put("goodsName", item.name);
            desk.put("payAmount", item.price.setScale(2).toPlainString());
            List<Map<String, Object>> channels = new ArrayList<>();
            channels.add(cashDesk(0, "支付宝", true));
            channels.add(cashDesk(1, "微信支付", false));
            desk.put("cashDesks", channels);
            return desk;
        });
        server.onLoggedIn("pay/apply", call -> {
            Goods item = goods(call.param("goodsId"));
            String channel = call.param("channel");
            Map<String, Object> apply = new LinkedHashMap<>();
            if (channel.isEmpty()) {
                // applied for from a goods page (PayForVipActivity, the wallet): the cashier pays it
                String tradeNo = orderGoods(call.account, item);
                apply.put("reqResult", true);
                apply.put("tradeNo", tradeNo);
                apply.put("orderNum", tradeNo);
                return apply;
            }
            if (!"0".equals(channel) && !"1".equals(channel)) {
                apply.put("reqResult", false);
                apply.put("reason", "不支持的支付方式");
                return apply;
            }
            Order order = order(orderGoods(call.account, item));
            apply.put("reqResult", true);
            apply.put("money", order.amount.setScale(2).toPlainString());
            apply.put("orderNum", order.tradeNo);
            apply.put("param", "0".equals(channel) ? order.tradeNo : gson.toJson(wxPayInfo(order)));
            return apply;
        });
        server.onLoggedIn("pay/orderPaying", call -> {
            Order order = order(call.param("orderNum"));
            Map<String, Object> paying = new LinkedHashMap<>();
            paying.put("des", order.paid ? "支付成功" : "订单未支付");
            paying.put("payMoney", order.amount.setScale(2).toPlainString() + "元");
            return paying;
        });
        server.on("payapi/v1/paycenter/info", call -> {
            Order order = unpaidOrder(call.param("tradeNo"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("amount", order.amount.movePointRight(2).setScale(0).toPlainString());
            info.put("amountYuan", order.amount.setScale(2).toPlainString());
            info.put("subject", order.subject);
            info.put("content", order.content);
            List<Map<String, Object>> channels = new ArrayList<>();
            channels.add(payChannel(ALIPAY_APP, "支付宝", "1"));
            channels.add(payChannel(WEIXIN_APP, "微信", "2"));
            info.put("merPayChannelFacadeDTOList", channels);
            long left = PAY_TIME_SECONDS - (System.currentTimeMillis() - order.createdAt) / 1000;
            info.put("overplusPayTime", Math.max(left, 0));
            return info;
        });
        server.on("payapi/v1/paycenter/order/params", call -> {
            Order order = unpaidOrder(call.param("tradeNo"));
            String channel = call.param("payChannel");
            if (ALIPAY_APP.equals(channel)) {
                return order.tradeNo;
            } else if (WEIXIN_APP.equals(channel)) {
                return wxPayInfo(order);
            }
            throw new ApiError(NO_CHANNEL, "不支持的支付方式");
        });
    }

    /**
     * Goods that pay/cashDesk sells, as the part that offers them (a test, membership, equity)
     * puts them up.
     */
    public void addGoods(int goodsId, String name, String priceYuan) {
        goods.put(goodsId, new Goods(goodsId, name, new BigDecimal(priceYuan)));
    }

    /**
     * A new unpaid order; the trade number it returns is what the cashier (/common/payment) is opened with.
     */
    public String createOrder(String subject, String content, String amountYuan) {
        Order order = new Order();
        order.tradeNo = String.valueOf(nextTradeNo.incrementAndGet());
        order.subject = subject;
        order.content = content;
        order.amount = new BigDecimal(amountYuan);
        order.createdAt = System.currentTimeMillis();
        orders.put(order.tradeNo, order);
        return order.tradeNo;
    }

    /**
     * The billing service's notice that the order was paid (tests only).
     */
    public void setPaid(String tradeNo) {
        order(tradeNo).paid = true;
    }

    public boolean isPaid(String tradeNo) {
        Order order = orders.get(tradeNo);
        return order != null && order.paid;
    }

    /**
     * Unpaid and still within its pay time.
     */
    boolean isPaying(String tradeNo) {
        Order order = orders.get(tradeNo);
        return order != null && !order.paid
                && System.currentTimeMillis() - order.createdAt < PAY_TIME_SECONDS * 1000;
    }

    /**
     * A new order of the goods, told to the part that sells them.
     */
    private String orderGoods(Account account, Goods item) {
        String tradeNo = createOrder(item.name, item.name, item.price.toPlainString());
        if (item.id == MemberApi.VIP_GOODS_ID) {
            MemberApi.of(server).vipOrdered(account, tradeNo);
        } else if (item.id == MemberApi.DEPOSIT_GOODS_ID) {
            WalletApi.of(server).depositOrdered(account, tradeNo, item.price);
        }
        return tradeNo;
    }

    private Goods goods(String goodsId) {
        Goods item = null;
        try {
            item = goods.get(Integer.parseInt(goodsId));
        } catch (NumberFormatException ignored) {
        }
        if (item == null) {
            throw new ApiError(NO_GOODS, "商品不存在");
        }
        return item;
    }

    private Order order(String tradeNo) {
        Order order = orders.get(tradeNo);
        if (order == null) {
            throw new ApiError(NO_ORDER, "订单不存在");
        }
        return order;
    }

    private Order unpaidOrder(String tradeNo) {
        Order order = order(tradeNo);
        if (order.paid) {
            throw new ApiError(ORDER_PAID, "订单已支付");
        }
        return order;
    }

    private static Map<String, Object> cashDesk(int id, String title, boolean defaultPay) {
        Map<String, Object> desk = new LinkedHashMap<>();
        desk.put("id", id);
        desk.put("title", title);
        desk.put("defaultPay", defaultPay);
        return desk;
    }

    private static Map<String, Object> payChannel(String code, String name, String sortFlag) {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("payChannelCode", code);
        channel.put("payChannelShowName", name);
        channel.put("sortFlag", sortFlag);
        return channel;
    }

    /**
     * The prepaid order the WeChat SDK takes (the app's WXPayInfo).
     */
    private static Map<String, Object> wxPayInfo(Order order) {
        Map<String, Object> info = new HashMap<>();
        info.put("appid", "wx0000000000000000");
        info.put("partnerid", "1900000000");
        info.put("prepayId", "wx" + order.tradeNo);
        info.put("packageValue", "Sign=WXPay");
        info.put("nonceStr", Long.toHexString(order.createdAt));
        info.put("timestamp", String.valueOf(order.createdAt / 1000));
        info.put("sign", BrokerApiServer.md5(order.tradeNo));
        return info;
    }
}
