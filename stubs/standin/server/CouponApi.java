// Part of the broker API stand-in (see BrokerApiServer): renters' coupons and the brokers who take
// them. A broker joins the coupon promotion; a renter's coupon (what a test issued with addCoupon)
// is checked by its code, and redeemed on one of the broker's rooms the promotion covers (what a
// test put in with addRoom); a coupon is redeemed once, and a broker's redeemed coupons make the
// discount list. A coupon's rules give its worth and these rules. The promotion pages and its rules
// page are files this server puts up.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.Account;
import standin.server.BrokerApiServer.ApiError;

public class CouponApi {

    static final String REFUSED = "30001";

    private static final Map<BrokerApiServer, CouponApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A renter's coupon (Coupon); the fields after checkResult are the server's own.
     */
    public static class Coupon {
        public int couponId;
        public String couponName;
        public String couponAmount;
        public String couponImg;
        public String rules;
        public int userId;
        public String userName;
        public String userPhone;
        public String checkTime;
        public String groupTime;
        public String useRoom;
        public boolean checkResult;
        public String reason;
        transient String code;
        transient int brokerId;
    }

    /**
     * A broker's room the promotion covers, in its business area (plate).
     */
    static class Room {
        String bizId;
        String bizName;
        String communityName;
        String showInfo;
        String roomId;
    }

    private final BrokerApiServer server;
    private final Map<String, Coupon> couponsByCode = new ConcurrentHashMap<>();
    private final Set<Integer> promoted = ConcurrentHashMap.newKeySet();
    private final Map<String, List<Room>> roomsByMobile = new ConcurrentHashMap<>();
    private final String couponRules = "每张租赁券限用一次，仅限参加推广的经纪人在推广的房源上核销。";
    private int nextId = 1;

    CouponApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        server.onLoggedIn("coupon/promotionInfo", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("hasPromoted", promoted.contains(call.account.brokerId));
            info.put("brokerInfo", brokerInfo(call.account));
            info.put("showItems", pages());
            info.put("couponRules", page("coupon/rules.html", couponRules));
            return info;
        });
        server.onLoggedIn("coupon/getPromotedBrokerInfo", call -> brokerInfo(call.account));
        server.onLoggedIn("coupon/joinPromotion", call -> {
            Map<String, Object> status = new LinkedHashMap<>();
            if (!promoted.add(call.account.brokerId)) {
                status.put("successed", false);
                status.put("errorcode", 1);
                status.put("message", "您已参加租赁券推广");
            } else {
                status.put("successed", true);
            }
            return status;
        });
        server.onLoggedIn("coupon/checkCanUseCoupon", call -> {
            Map<String, Object> status = new LinkedHashMap<>();
            boolean canUse = promoted.contains(call.account.brokerId);
            status.put("result", canUse);
            if (!canUse) {
                status.put("reason", "请先参加租赁券推广");
            }
            return status;
        });
        server.onLoggedIn("coupon/info", call -> {
            Coupon coupon = couponsByCode.get(call.param("code"));
            if (coupon == null) {
                throw new ApiError(REFUSED, "租赁券不存在");
            }
            coupon.checkResult = coupon.useRoom == null;
            coupon.reason = coupon.checkResult ? null : "该租赁券已使用";
            return coupon;
        });
        server.onLoggedIn("coupon/detail", call -> coupon(call.param("couponId")));
        server.onLoggedIn("coupon/confirm", call -> {
            Coupon coupon = coupon(call.param("couponId"));
            Map<String, Object> status = new LinkedHashMap<>();
            Room room = room(call.account.mobile, call.param("roomId"));
            synchronized (coupon) {
                if (coupon.useRoom != null) {
                    status.put("result", false);
                    status.put("reason", "该租赁券已使用");
                } else if (!promoted.contains(call.account.brokerId)) {
                    status.put("result", false);
                    status.put("reason", "请先参加租赁券推广");
                } else if (room == null) {
                    status.put("result", false);
                    status.put("reason", "请选择房源");
                } else {
                    Date now = new Date();
                    coupon.useRoom = room.communityName + " " + room.showInfo;
                    coupon.brokerId = call.account.brokerId;
                    coupon.checkTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(now);
                    coupon.groupTime = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(now);
                    status.put("result", true);
                }
            }
            return status;
        });
        server.onLoggedIn("coupon/list", call -> {
            List<Coupon> used = new ArrayList<>();
            for (Coupon coupon : couponsByCode.values()) {
                if (coupon.brokerId == call.account.brokerId) {
                    used.add(coupon);
                }
            }
            // Newest first, so coupons of one month stay together.
            used.sort((a, b) -> b.checkTime.compareTo(a.checkTime));
            return Collections.singletonMap("couponTitles", used);
        });
        server.onLoggedIn("coupon/biz", call -> {
            Map<String, Map<String, Object>> plates = new LinkedHashMap<>();
            for (Room room : rooms(call.account.mobile)) {
                Map<String, Object> plate = plates.computeIfAbsent(room.bizId, id -> {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("bizId", room.bizId);
                    p.put("bizName", room.bizName);
                    p.put("rooms", new ArrayList<Map<String, Object>>());
                    return p;
                });
                Map<String, Object> show = new LinkedHashMap<>();
                show.put("roomId", room.roomId);
                show.put("communityName", room.communityName);
                show.put("showInfo", room.showInfo);
                ((List<Map<String, Object>>) plate.get("rooms")).add(show);
            }
            return Collections.singletonMap("couponBiz", new ArrayList<>(plates.values()));
        });
    }

    public static CouponApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * The broker with this mobile joins the promotion, as coupon/joinPromotion does.
     */
    public void join(String mobile) {
        promoted.add(server.accountsByMobile.get(mobile).brokerId);
    }

    /**
     * Issues a renter's coupon with this code.
     */
    public synchronized Coupon addCoupon(String code, String name, String amount, String userName, String userPhone) {
        Coupon coupon = new Coupon();
        coupon.couponId = nextId++;
        coupon.code = code;
        coupon.couponName = name;
        coupon.couponAmount = amount;
        coupon.rules = name + "抵扣" + amount + "。" + couponRules;
        coupon.userId = 1000 + coupon.couponId;
        coupon.userName = userName;
        coupon.userPhone = userPhone;
        couponsByCode.put(code, coupon);
        return coupon;
    }

    /**
     * Adds a room of the broker with this mobile to the promotion, in a business area; returns its
     * id.
     */
    public synchronized String addRoom(String mobile, String bizName, String communityName, String showInfo) {
        Room room = new Room();
        room.bizName = bizName;
        room.bizId = "b" + bizName.hashCode();
        room.communityName = communityName;
        room.showInfo = showInfo;
        room.roomId = String.valueOf(nextId++);
        roomsByMobile.computeIfAbsent(mobile, m -> Collections.synchronizedList(new ArrayList<>())).add(room);
        return room.roomId;
    }

    public Coupon coupon(String couponId) {
        for (Coupon coupon : couponsByCode.values()) {
            if (String.valueOf(coupon.couponId).equals(couponId)) {
                return coupon;
            }
        }
        throw new ApiError(REFUSED, "租赁券不存在");
    }

    private List<Room> rooms(String mobile) {
        List<Room> rooms = roomsByMobile.get(mobile);
        return rooms == null ? new ArrayList<>() : new ArrayList<>(rooms);
    }

    private Room room(String mobile, String roomId) {
        for (Room room : rooms(mobile)) {
            if (room.roomId.equals(roomId)) {
                return room;
            }
        }
        return null;
    }

    private Map<String, Object> brokerInfo(Account account) {
        UserApi.Profile profile = UserApi.of(server).profile(account);
        int promotedCount = 0;
        for (Coupon coupon : couponsByCode.values()) {
            if (coupon.brokerId == account.brokerId) {
                promotedCount++;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brokerId", account.brokerId);
        info.put("name", account.name);
        info.put("mobile", account.mobile);
        info.put("image", profile.image);
        info.put("zhimaScore", profile.zhimaScore);
        info.put("areaItems", String.join("、", CityApi.of(server).areaNames(account.mobile)));
        info.put("roomCount", rooms(account.mobile).size());
        info.put("promotedCount", promotedCount);
        return info;
    }

    /**
     * The promotion pages (UrlInfo), put up on first use.
     */
    private Map<String, Object> pages() {
        Map<String, Object> pages = new LinkedHashMap<>();
        pages.put("unPromoted", page("coupon/join.html", "租赁券推广：参加后可为租客核销租赁券"));
        pages.put("promotionPage", page("coupon/promotion.html", "租赁券推广：您已参加"));
        pages.put("promotionSharePage", page("coupon/share.html", "租赁券：找我租房享优惠"));
        pages.put("wechatShareTilte", "找我租房享优惠");
        pages.put("weixinFriendPromotionPage", "租赁券推广");
        pages.put("weixinFriendGroupPromotionPage", "租赁券推广");
        pages.put("sinaPromotionPage", "租赁券推广");
        return pages;
    }

    private String page(String name, String text) {
        return server.putFile(name, ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
