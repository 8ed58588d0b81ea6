// Part of the broker API stand-in (see BrokerApiServer): the "my rooms" tab, a broker's rooms in
// pages with their filters (community, channel, price, more options), the keyword search, the
// owner's phone and the rent status. The rooms are what a test (or the room adding endpoints)
// put in with addRoom; the districts and communities the filter offers are those of the rooms.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.ApiError;
import standin.server.BrokerApiServer.Call;

public class RoomListApi {

    static final String NO_SUCH_ROOM = "30001";
    static final int PAGE_SIZE = 10;

    private static final Map<BrokerApiServer, RoomListApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A room as the list shows it (RoomInfo); the fields after the list's are what the filters
     * match against.
     */
    public static class Room {
        public int id;
        public String title;
        public String communityId;
        public String CommunityName;
        public String communityDesc;
        public String roomDesc;
        public String mainPic;
        public String rentPriceDesc;
        public String ownerName;
        public String ownerCellPhone;
        public Integer rentStatus = 1;
        public Integer channelStatus = 0;
        public String delegateStatus = "0";
        public String leftTopDesc;
        transient String districtId;
        transient String districtName;
        transient int rentPrice;
        transient List<String> channels = new ArrayList<>();
        /**
         * Values of the "more" options, by their parameter name.
         */
        transient Map<String, String> options = new ConcurrentHashMap<>();

        public Room(String title, String districtName, String communityName, int rentPrice) {
            this.title = title;
            this.districtName = districtName;
            this.CommunityName = communityName;
            this.communityDesc = districtName + " " + communityName;
            this.rentPrice = rentPrice;
            this.rentPriceDesc = String.valueOf(rentPrice);
        }

        public Room channel(String code) {
            channels.add(code);
            channelStatus = 1;
            return this;
        }

        public Room option(String paraKey, String paraValue) {
            options.put(paraKey, paraValue);
            return this;
        }
    }

    private final BrokerApiServer server;
    private final Map<String, List<Room>> roomsByMobile = new ConcurrentHashMap<>();
    private final Map<String, String> districtIds = new ConcurrentHashMap<>();
    private final Map<String, String> communityIds = new ConcurrentHashMap<>();
    private int nextId = 1;
    /**
     * Listing platforms a room can be pushed to: code and name.
     */
    final Map<String, String> channels = Collections.synchronizedMap(new LinkedHashMap<>());

    RoomListApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        channels.put("1", "58同城");
        channels.put("2", "安居客");
        channels.put("3", "蘑菇平台");

        server.onLoggedIn("room/queryRoomTabList", call -> {
            List<Room> found = new ArrayList<>();
            for (Room room : rooms(call)) {
                if (matches(room, call.params)) {
                    found.add(room);
                }
            }
            int pageNum = Integer.parseInt(call.param("pageNum"));
            int from = Math.min((pageNum - 1) * PAGE_SIZE, found.size());
            int to = Math.min(from + PAGE_SIZE, found.size());
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("pageNum", pageNum);
            page.put("pageSize", PAGE_SIZE);
            page.put("total", found.size());
            page.put("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            page.put("isEnd", to >= found.size() ? 1 : 0);
            Map<String, Object> pageList = new LinkedHashMap<>();
            pageList.put("dataList", new ArrayList<>(found.subList(from, to)));
            pageList.put("page", page);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("rentedPrompt", "转为已租后，房源将从当前正在推广渠道下架,请再次确认！");
            reply.put("pageList", pageList);
            return reply;
        });
        server.onLoggedIn("room/queryRoomFilter", call -> filter(rooms(call)));
        server.onLoggedIn("room/searchRoom", call -> {
            String q = call.param("queryStr").trim();
            Map<String, Integer> communities = new LinkedHashMap<>();
            Map<String, Integer> titles = new LinkedHashMap<>();
            for (Room room : rooms(call)) {
                if (room.CommunityName.contains(q)) {
                    communities.merge(room.CommunityName, 1, Integer::sum);
                }
                if (room.title.contains(q)) {
                    titles.merge(room.title, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            communities.forEach((name, count) -> list.add(searchEntity(name, 1, "小区", count)));
            titles.forEach((name, count) -> list.add(searchEntity(name, 2, "房源", count)));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("searchList", list);
            return reply;
        });
        server.onLoggedIn("room/addLandlordPhone", call -> {
            String phone = call.param("phone");
            if (!phone.matches("\\d{7,11}")) {
                throw new ApiError(AccountApi.BAD_MOBILE, "请输入正确的电话");
            }
            room(call, call.param("brokerRoomId")).ownerCellPhone = phone;
            return null;
        });
        // The list sends the status the room has; it changes to the other one.
        server.onLoggedIn("room/changeRentStatus", call -> {
            Room room = room(call, call.param("brokerRoomId"));
            room.rentStatus = "2".equals(call.param("rentStatus")) ? 1 : 2;
            if (room.rentStatus == 2) {
                room.channelStatus = 0;
                room.channels.clear();
            }
            return room;
        });
    }

    public static RoomListApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * Adds a room to the rooms of the broker with this mobile, newest first, and returns it.
     */
    public synchronized Room addRoom(String mobile, Room room) {
        room.id = nextId++;
        room.districtId = districtIds.computeIfAbsent(room.districtName, name -> String.valueOf(districtIds.size() + 1));
        room.communityId = communityIds.computeIfAbsent(room.CommunityName, name -> String.valueOf(100 + communityIds.size()));
        roomsByMobile.computeIfAbsent(mobile, m -> Collections.synchronizedList(new ArrayList<>())).add(0, room);
        return room;
    }

    /**
     * Takes the room of this id out of the rooms of the broker with this mobile; false when he has
     * no such room.
     */
    public synchronized boolean removeRoom(String mobile, int id) {
        List<Room> rooms = roomsByMobile.get(mobile);
        return rooms != null && rooms.removeIf(room -> room.id == id);
    }

    /**
     * The room of this id, whichever broker has it, or null.
     */
    Room anyRoom(String id) {
        for (List<Room> rooms : roomsByMobile.values()) {
            for (Room room : new ArrayList<>(rooms)) {
                if (String.valueOf(room.id).equals(id)) {
                    return room;
                }
            }
        }
        return null;
    }

    List<Room> rooms(Call call) {
        List<Room> rooms = roomsByMobile.get(call.account.mobile);
        return rooms == null ? new ArrayList<>() : new ArrayList<>(rooms);
    }

    private Room room(Call call, String id) {
        for (Room room : rooms(call)) {
            if (String.valueOf(room.id).equals(id)) {
                return room;
            }
        }
        throw new ApiError(NO_SUCH_ROOM, "房源不存在");
    }

    private static final List<String> PAGING = Arrays.asList("pageNum", "keywordType");

    /**
     * A room is listed when it meets every filter sent: the communities, the channels, the price
     * range (-1: open), the keyword, and each "more" option (one value, or a JSON array of them).
     */
    private static boolean matches(Room room, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (value == null || value.isEmpty() || PAGING.contains(key)) {
                continue;
            }
            switch (key) {
                case "communityIds":
                    if (!Arrays.asList(value.split(",")).contains(room.communityId)) {
                        return false;
                    }
                    break;
                case "channels":
                    boolean any = false;
                    for (String code : value.split(",")) {
                        any |= room.channels.contains(code);
                    }
                    if (!any) {
                        return false;
                    }
                    break;
                case "rentPriceLow":
                    if (!"-1".equals(value) && room.rentPrice < Integer.parseInt(value)) {
                        return false;
                    }
                    break;
                case "rentPriceHigh":
                    if (!"-1".equals(value) && room.rentPrice > Integer.parseInt(value)) {
                        return false;
                    }
                    break;
                case "keyword":
                    if ("1".equals(params.get("keywordType")) ? !room.CommunityName.equals(value) : !room.title.contains(value)) {
                        return false;
                    }
                    break;
                default:
                    String own = "rentStatus".equals(key) ? String.valueOf(room.rentStatus) : room.options.get(key);
                    List<String> wanted = new ArrayList<>();
                    if (value.startsWith("[")) {
                        for (JsonElement element : new JsonParser().parse(value).getAsJsonArray()) {
                            wanted.add(element.getAsString());
                        }
                    } else {
                        wanted.add(value);
                    }
                    if (!wanted.contains(own)) {
                        return false;
                    }
            }
        }
        return true;
    }

    /**
     * The filter panels: the districts and communities of the broker's rooms, the platforms, the
     * price ranges and the "more" options.
     */
    private Map<String, Object> filter(List<Room> rooms) {
        Map<String, Map<String, Object>> districts = new LinkedHashMap<>();
        for (Room room : rooms) {
            Map<String, Object> district = districts.computeIfAbsent(room.districtId, id -> {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("districtId", id);
                d.put("districtName", room.districtName);
                d.put("communityList", new ArrayList<Map<String, String>>());
                return d;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, String>> communities = (List<Map<String, String>>) district.get("communityList");
            if (communities.stream().noneMatch(c -> c.get("communityId").equals(room.communityId))) {
                Map<String, String> community = new LinkedHashMap<>();
                community.put("communityId", room.communityId);
                community.put("communityName", room.CommunityName);
                communities.add(community);
            }
        }
        List<Map<String, Object>> options = new ArrayList<>();
        synchronized (channels) {
            channels.forEach((code, name) -> {
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("code", code);
                option.put("name", name);
                options.add(option);
            });
        }
        Map<String, Object> platforms = new LinkedHashMap<>();
        platforms.put("id", "1");
        platforms.put("name", "推广平台");
        platforms.put("options", options);

        List<Map<String, Object>> prices = new ArrayList<>();
        prices.add(price("不限", -1, -1));
        prices.add(price("1500元以下", 0, 1500));
        prices.add(price("1500-3000元", 1500, 3000));
        prices.add(price("3000-5000元", 3000, 5000));
        prices.add(price("5000元以上", 5000, -1));

        Map<String, Object> rentStatus = new LinkedHashMap<>();
        rentStatus.put("sectionId", "1");
        rentStatus.put("sectionName", "出租状态");
        rentStatus.put("sectionTypeNumber", 0);
        rentStatus.put("internalArray", Arrays.asList(option("rentStatus", "1", "未租"), option("rentStatus", "2", "已租")));

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("districtList", new ArrayList<>(districts.values()));
        data.put("channelList", Collections.singletonList(platforms));
        data.put("rentPriceList", prices);
        data.put("moreOptionList", Collections.singletonList(rentStatus));
        return data;
    }

    private static Map<String, Object> price(String name, int low, int high) {
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("name", name);
        price.put("low", low);
        price.put("high", high);
        return price;
    }

    private static Map<String, Object> option(String paraKey, String paraValue, String value) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("key", paraKey + paraValue);
        option.put("paraKey", paraKey);
        option.put("paraValue", paraValue);
        option.put("value", value);
        option.put("sectionTypeNumber", 0);
        return option;
    }

    private static Map<String, Object> searchEntity(String desc, int type, String typeDesc, int count) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("desc", desc);
        entity.put("keyword", desc);
        entity.put("type", type);
        entity.put("typeDesc", typeDesc);
        entity.put("countDesc", count + "套");
        return entity;
    }
}
