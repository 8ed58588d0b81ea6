// Part of the broker API stand-in (see BrokerApiServer): pushing a broker's rooms out to listing
// platforms. The platforms are the ones the "my rooms" filter offers (RoomListApi's channels) plus
// Alipay rental. A broker has a platform open when his account there is bound (checked against the
// accounts a test put up with addPlatformAccount), when it is Mogo's own platform (always open), or,
// for Alipay, once he applied while meeting its conditions. Rooms are RoomListApi's; a push puts the
// platform's code on the room (so the "my rooms" filter finds it), a take-down removes it. Each
// platform takes at most PUSH_LIMIT rooms of a broker; a room is pushed only when it is free to rent
// and has its first picture, else it waits on the "info to complete" tab. Refreshing a pushed room's
// state (touchRoom) can be done once a day.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import standin.server.BrokerApiServer.ApiError;
import standin.server.BrokerApiServer.Call;

public class PopularizeApi {

    static final String REFUSED = "30001";
    static final int PAGE_SIZE = 10;
    /**
     * Rooms one broker may have on one platform at a time.
     */
    public static final int PUSH_LIMIT = 20;
    /**
     * Mogo's own platform: open to every broker, no account.
     */
    public static final int MOGO = 3;
    public static final int ALIPAY = 4;
    static final String ALIPAY_NAME = "支付宝租房";
    static final String SERVICE_TEL = "400-820-8820";

    private static final Map<BrokerApiServer, PopularizeApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * What one broker has set up: his bound accounts by platform, whether Alipay is open, and
     * when each of his pushed rooms was last refreshed on a platform ("roomId/webId" to a day).
     */
    static class Broker {
        final Map<Integer, String> accounts = new ConcurrentHashMap<>();
        volatile boolean alipayOpen;
        final Map<String, String> touched = new ConcurrentHashMap<>();
        final Map<String, String> pushedOn = new ConcurrentHashMap<>();
    }

    private final BrokerApiServer server;
    private final RoomListApi roomList;
    private final Map<String, Broker> brokers = new ConcurrentHashMap<>();
    /**
     * Accounts each platform knows: webId to user name to password.
     */
    private final Map<Integer, Map<String, String>> platformAccounts = new ConcurrentHashMap<>();

    PopularizeApi(BrokerApiServer server) {
        this.server = server;
        this.roomList = RoomListApi.of(server);
        byServer.put(server, this);
        roomList.channels.put(String.valueOf(ALIPAY), ALIPAY_NAME);

        // Platforms for a broker who has not opened one-key pushing: each with what opening takes.
        server.onLoggedIn("channel/list", call -> {
            Broker broker = broker(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int webId : webIds()) {
                Map<String, Object> platform = new LinkedHashMap<>();
                platform.put("webId", webId);
                platform.put("iconUrl", icon(webId));
                platform.put("title", name(webId));
                if (isOpen(broker, webId)) {
                    platform.put("subTitle", "已开通");
                } else {
                    platform.put("subTitle", webId == ALIPAY ? "满足条件即可开通" : "绑定账号即可推广");
                    platform.put("iconJump", openJump(webId, 1));
                }
                list.add(platform);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dtoList", list);
            return info;
        });
        // The platforms the broker has open.
        server.onLoggedIn("channel/brokerList", call -> {
            Broker broker = broker(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int webId : webIds()) {
                if (isOpen(broker, webId)) {
                    Map<String, Object> platform = new LinkedHashMap<>();
                    platform.put("webId", webId);
                    platform.put("iconUrl", icon(webId));
                    platform.put("title", name(webId));
                    list.add(platform);
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("channelTip", "已开通推广平台");
            info.put("channelNum", String.valueOf(list.size()));
            info.put("channelManageTip", "个平台 管理");
            info.put("dtoList", list);
            return info;
        });
        // The manage page: each platform with its pushed rooms and what is left, or what opening
        // it takes.
        server.onLoggedIn("channel/countInfo", call -> {
            Broker broker = broker(call);
            List<RoomListApi.Room> rooms = roomList.rooms(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int webId : webIds()) {
                Map<String, Object> platform = new LinkedHashMap<>();
                platform.put("webId", webId);
                platform.put("channelName", name(webId));
                platform.put("iconUrl", icon(webId));
                if (isOpen(broker, webId)) {
                    String account = broker.accounts.get(webId);
                    // 2: an account is bound (it can be unbound); 0: open without an account.
                    platform.put("bindState", account != null ? 2 : 0);
                    platform.put("note", account);
                    int pushed = pushedCount(rooms, webId);
                    platform.put("pubNum", pushed);
                    platform.put("remainNum", String.valueOf(PUSH_LIMIT - pushed));
                } else {
                    platform.put("bindState", 1);
                    if (webId == ALIPAY) {
                        platform.put("desc", "房源满足条件后可开通支付宝租房");
                        platform.put("buttonName", "去开通");
                        platform.put("tpState", conditionsMet(call) ? "1" : "2");
                    } else {
                        platform.put("desc", "绑定" + name(webId) + "账号后可一键推广房源");
                        platform.put("buttonName", "去绑定");
                    }
                    platform.put("jumpScheme", openJump(webId, 0));
                }
                list.add(platform);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("serviceNote", "客服热线：" + SERVICE_TEL);
            info.put("dtoList", list);
            return info;
        });
        server.onLoggedIn("channel/websiteBind", call -> {
            int webId = webId(call.param("webId"));
            if (webId == MOGO || webId == ALIPAY) {
                throw new ApiError(REFUSED, name(webId) + "无需绑定账号");
            }
            Map<String, String> known = platformAccounts.get(webId);
            String password = known == null ? null : known.get(call.param("userName"));
            if (password == null || !password.equals(call.param("userKey"))) {
                throw new ApiError(REFUSED, name(webId) + "账号或密码错误");
            }
            broker(call).accounts.put(webId, call.param("userName"));
            return null;
        });
        // Unbinding takes the broker's rooms down from that platform.
        server.onLoggedIn("channel/websiteUnBind", call -> {
            int webId = webId(call.param("webId"));
            if (broker(call).accounts.remove(webId) == null) {
                throw new ApiError(REFUSED, "未绑定" + name(webId) + "账号");
            }
            for (RoomListApi.Room room : roomList.rooms(call)) {
                takeDown(room, webId);
            }
            return null;
        });
        // Alipay's conditions, and opening it.
        server.onLoggedIn("channel/tpSearch", call -> {
            Broker broker = broker(call);
            List<RoomListApi.Room> rooms = roomList.rooms(call);
            List<Map<String, Object>> conditions = new ArrayList<>();
            long free = rooms.stream().filter(room -> room.rentStatus == 1).count();
            conditions.add(condition("有未出租的房源", free > 0, free > 0 ? "已满足" : "暂无未出租房源"));
            long withPicture = rooms.stream().filter(PopularizeApi::complete).count();
            conditions.add(condition("房源已上传首图", withPicture > 0, withPicture > 0 ? "已满足" : "暂无带首图的房源"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("title", "开通支付宝租房需满足以下条件");
            info.put("mobile", SERVICE_TEL);
            if (broker.alipayOpen) {
                info.put("applyState", 2);
                info.put("applyMsg", "已开通");
            } else if (conditionsMet(call)) {
                info.put("applyState", 1);
                info.put("applyMsg", "立即开通");
            } else {
                info.put("applyState", 0);
                info.put("applyMsg", "暂不满足开通条件");
            }
            info.put("dtoList", conditions);
            return info;
        });
        server.onLoggedIn("channel/tpApply", call -> {
            Broker broker = broker(call);
            if (broker.alipayOpen) {
                throw new ApiError(REFUSED, ALIPAY_NAME + "已开通");
            }
            if (!conditionsMet(call)) {
                throw new ApiError(REFUSED, "暂不满足开通条件");
            }
            broker.alipayOpen = true;
            Map<String, Object> tips = new LinkedHashMap<>();
            tips.put("title", "开通成功");
            tips.put("note", ALIPAY_NAME + "已开通，可以推广房源了");
            return tips;
        });
        // The rooms of one-key pushing, with the platforms each is on.
        server.onLoggedIn("room/queryOnekeyRoomList", call -> {
            Broker broker = broker(call);
            List<String> communities = list(call.param("communityIds"));
            List<String> channels = list(call.param("channels"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (RoomListApi.Room room : roomList.rooms(call)) {
                if (!communities.isEmpty() && !communities.contains(room.communityId)) {
                    continue;
                }
                if (!channels.isEmpty() && Collections.disjoint(channels, room.channels)) {
                    continue;
                }
                Map<String, Object> entity = entity(room);
                List<String> icons = new ArrayList<>();
                boolean pushable = false;
                for (int webId : webIds()) {
                    if (room.channels.contains(String.valueOf(webId))) {
                        icons.add(icon(webId));
                    } else if (isOpen(broker, webId)) {
                        pushable = true;
                    }
                }
                entity.put("pushedIconList", icons);
                if (pushable && room.rentStatus == 1) {
                    entity.put("pushButtonDesc", "推广");
                }
                found.add(entity);
            }
            Map<String, Object> info = page(found, call.param("pageNum"));
            info.put("title", "我的房源（" + found.size() + "套）");
            return info;
        });
        // One platform's rooms on three tabs: 1 can be pushed, 2 being pushed, 3 info to complete.
        server.onLoggedIn("room/queryMultiRoomList", call -> {
            Broker broker = broker(call);
            int webId = webId(call.param("channel"));
            String code = String.valueOf(webId);
            String tab = call.param("channelTab");
            List<RoomListApi.Room> rooms = roomList.rooms(call);
            String today = today();
            List<Map<String, Object>> found = new ArrayList<>();
            for (RoomListApi.Room room : rooms) {
                boolean on = room.channels.contains(code);
                Map<String, Object> entity = entity(room);
                if ("2".equals(tab) && on) {
                    boolean touchedToday = today.equals(broker.touched.get(room.id + "/" + webId));
                    entity.put("showTouch", true);
                    entity.put("touchState", touchedToday ? 2 : 1);
                    String since = broker.pushedOn.get(room.id + "/" + webId);
                    if (since != null) {
                        entity.put("bottomDesc", "推广于" + since);
                    }
                    found.add(entity);
                } else if ("1".equals(tab) && !on && room.rentStatus == 1 && complete(room)) {
                    found.add(entity);
                } else if ("3".equals(tab) && !on && room.rentStatus == 1 && !complete(room)) {
                    entity.put("bottomDesc", "请上传房源首图");
                    found.add(entity);
                }
            }
            Map<String, Object> info = page(found, call.param("pageNum"));
            if ("1".equals(tab)) {
                info.put("topPrompt", isOpen(broker, webId)
                        ? name(webId) + "还可推广" + (PUSH_LIMIT - pushedCount(rooms, webId)) + "套房源"
                        : "请先开通" + name(webId));
            }
            return info;
        });
        // One room's platforms: those it can go to, or those it is on.
        server.onLoggedIn("room/promote/queryPutawayableRoomChannels", call -> {
            Broker broker = broker(call);
            RoomListApi.Room room = room(call, call.param("brokerRoomId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int webId : webIds()) {
                if (room.channels.contains(String.valueOf(webId))) {
                    continue;
                }
                boolean open = isOpen(broker, webId);
                Map<String, Object> channel = channel(webId);
                channel.put("bindState", open ? 1 : 0);
                channel.put("selectable", open && complete(room) ? 1 : 0);
                channel.put("channelShowText", open ? name(webId) : name(webId) + "（未开通）");
                if (!open) {
                    channel.put("jumpScheme", openJump(webId, 0));
                }
                list.add(channel);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dtoList", list);
            return info;
        });
        server.onLoggedIn("room/promote/queryUnputawayableRoomChannels", call -> {
            RoomListApi.Room room = room(call, call.param("brokerRoomId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int webId : webIds()) {
                if (room.channels.contains(String.valueOf(webId))) {
                    Map<String, Object> channel = channel(webId);
                    channel.put("bindState", 1);
                    channel.put("selectable", 1);
                    channel.put("channelShowText", name(webId));
                    list.add(channel);
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dtoList", list);
            return info;
        });
        // Pushes every room to every platform sent, or nothing when one of them can't be.
        server.onLoggedIn("room/putawayRoomMultiChannel", call -> {
            Broker broker = broker(call);
            List<RoomListApi.Room> all = roomList.rooms(call);
            List<RoomListApi.Room> rooms = new ArrayList<>();
            for (String id : list(call.param("roomIds"))) {
                RoomListApi.Room room = room(call, id);
                if (room.rentStatus != 1) {
                    throw new ApiError(REFUSED, room.communityDesc + "已出租，不能推广");
                }
                if (!complete(room)) {
                    throw new ApiError(REFUSED, room.communityDesc + "信息待完善，请上传房源首图");
                }
                rooms.add(room);
            }
            List<String> codes = list(call.param("channels"));
            if (rooms.isEmpty() || codes.isEmpty()) {
                throw new ApiError(REFUSED, "请选择房源和平台");
            }
            for (String code : codes) {
                int webId = webId(code);
                if (!isOpen(broker, webId)) {
                    throw new ApiError(REFUSED, "请先开通" + name(webId));
                }
                long adding = rooms.stream().filter(room -> !room.channels.contains(code)).count();
                if (pushedCount(all, webId) + adding > PUSH_LIMIT) {
                    throw new ApiError(REFUSED, name(webId) + "推广余量不足");
                }
            }
            String today = today();
            for (RoomListApi.Room room : rooms) {
                for (String code : codes) {
                    if (!room.channels.contains(code)) {
                        room.channels.add(code);
                        broker.pushedOn.put(room.id + "/" + code, today);
                    }
                }
                room.channelStatus = 1;
            }
            return null;
        });
        server.onLoggedIn("room/unPutawayRoomMultiChannel", call -> {
            List<String> codes = list(call.param("channels"));
            for (String id : list(call.param("roomIds"))) {
                RoomListApi.Room room = room(call, id);
                for (String code : codes) {
                    takeDown(room, webId(code));
                }
            }
            return null;
        });
        server.onLoggedIn("room/touchRoom", call -> {
            Broker broker = broker(call);
            int webId = webId(call.param("channel"));
            RoomListApi.Room room = room(call, call.param("roomId"));
            if (!room.channels.contains(String.valueOf(webId))) {
                throw new ApiError(REFUSED, "房源未在" + name(webId) + "推广");
            }
            String key = room.id + "/" + webId;
            if (today().equals(broker.touched.get(key))) {
                throw new ApiError(REFUSED, "房态已更新，请明天再来");
            }
            broker.touched.put(key, today());
            return null;
        });
    }

    public static PopularizeApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * An account the platform knows, which a broker can bind.
     */
    public void addPlatformAccount(int webId, String userName, String password) {
        platformAccounts.computeIfAbsent(webId, id -> new ConcurrentHashMap<>()).put(userName, password);
    }

    private Broker broker(Call call) {
        return brokers.computeIfAbsent(call.account.mobile, mobile -> new Broker());
    }

    private List<Integer> webIds() {
        List<Integer> ids = new ArrayList<>();
        synchronized (roomList.channels) {
            for (String code : roomList.channels.keySet()) {
                ids.add(Integer.parseInt(code));
            }
        }
        return ids;
    }

    private String name(int webId) {
        return roomList.channels.get(String.valueOf(webId));
    }

    private int webId(String code) {
        if (!roomList.channels.containsKey(code)) {
            throw new ApiError(REFUSED, "没有这个推广平台");
        }
        return Integer.parseInt(code);
    }

    private boolean isOpen(Broker broker, int webId) {
        return webId == MOGO || (webId == ALIPAY ? broker.alipayOpen : broker.accounts.containsKey(webId));
    }

    /**
     * Alipay takes a room that is free to rent and a room with its first picture.
     */
    private boolean conditionsMet(Call call) {
        List<RoomListApi.Room> rooms = roomList.rooms(call);
        return rooms.stream().anyMatch(room -> room.rentStatus == 1) && rooms.stream().anyMatch(PopularizeApi::complete);
    }

    /**
     * Where opening a platform starts: its account binding (then, with needPush 1, its rooms), or
     * Alipay's conditions.
     */
    private String openJump(int webId, int needPush) {
        if (webId == ALIPAY) {
            return "mogoBroker:///common/activity?schema=%2Fhouse%2Fopenalipayplatform";
        }
        return "mogoBroker:///house/platformbind?channelId=" + webId + "&channelName=" + name(webId) + "&needPush=" + needPush;
    }

    private static boolean complete(RoomListApi.Room room) {
        return room.mainPic != null && !room.mainPic.isEmpty();
    }

    private static int pushedCount(List<RoomListApi.Room> rooms, int webId) {
        return (int) rooms.stream().filter(room -> room.channels.contains(String.valueOf(webId))).count();
    }

    private static void takeDown(RoomListApi.Room room, int webId) {
        room.channels.remove(String.valueOf(webId));
        room.channelStatus = room.channels.isEmpty() ? 0 : 1;
    }

    private RoomListApi.Room room(Call call, String id) {
        for (RoomListApi.Room room : roomList.rooms(call)) {
            if (String.valueOf(room.id).equals(id)) {
                return room;
            }
        }
        throw new ApiError(RoomListApi.NO_SUCH_ROOM, "房源不存在");
    }

    private Map<String, Object> channel(int webId) {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("channelCode", webId);
        channel.put("channelName", name(webId));
        channel.put("channelIcon", icon(webId));
        return channel;
    }

    private static Map<String, Object> entity(RoomListApi.Room room) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("id", room.id);
        entity.put("mainPic", room.mainPic);
        entity.put("communityDesc", room.communityDesc);
        entity.put("roomDesc", room.roomDesc);
        entity.put("ownerName", room.ownerName);
        entity.put("ownerCellPhone", room.ownerCellPhone);
        return entity;
    }

    private static Map<String, Object> condition(String name, boolean met, String stateMsg) {
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("name", name);
        condition.put("state", met ? 1 : 0);
        condition.put("stateMsg", stateMsg);
        return condition;
    }

    private static Map<String, Object> page(List<Map<String, Object>> found, String pageNumParam) {
        int pageNum = pageNumParam.isEmpty() ? 1 : Integer.parseInt(pageNumParam);
        int from = Math.min((pageNum - 1) * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", pageNum);
        page.put("pageSize", PAGE_SIZE);
        page.put("total", found.size());
        page.put("isEnd", to >= found.size() ? 1 : 0);
        Map<String, Object> pageList = new LinkedHashMap<>();
        pageList.put("dataList", new ArrayList<>(found.subList(from, to)));
        pageList.put("page", page);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("pageList", pageList);
        return info;
    }

    private static List<String> list(String commaSeparated) {
        List<String> list = new ArrayList<>();
        for (String part : Arrays.asList(commaSeparated.split(","))) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * A platform's logo: a square of its own colour, put up under /files/ on first use.
     */
    private String icon(int webId) {
        String name = "platform/" + webId + ".png";
        int[] colours = {0xFF5289FE, 0xFFFF7A00, 0xFF1DB36B, 0xFF00A0E9, 0xFF9B59B6};
        return server.putFile(name, png(colours[webId % colours.length]));
    }

    private static byte[] png(int argb) {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(argb >> 16 & 0xFF);
                raw.write(argb >> 8 & 0xFF);
                raw.write(argb & 0xFF);
                raw.write(argb >>> 24);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(new byte[]{13, 10, 26, 10}, 0, 4);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", Arrays.copyOf(buffer, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes();
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
