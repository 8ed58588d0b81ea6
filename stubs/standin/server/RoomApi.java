// Part of the broker API stand-in (see BrokerApiServer): adding a room. The communities a broker
// searches (those a test put in with addCommunity, and those brokers added, which wait for audit),
// the geocoder of the new-community screen (the places a test put in with addPlace), the business
// areas by district (addArea), the same-room check, the room itself (createRoom puts it in the
// broker's "my rooms" list through RoomListApi), the facilities, features and house types offered,
// the description examples, and the PC entry: its page, and the PC login a scanned code confirms
// (the sessions a test opened with openPcSession).
package standin.server;

import java.time.LocalDate;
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

public class RoomApi {

    static final String VALIDATE_ERROR = "30000";
    static final String NOT_UNIQUE = "30001";
    static final String DAILY_COUNT_OVERRUN = "30003";
    static final String REPEAT_ADD = "30004";
    static final String BAD_CODE = "30010";
    /**
     * Rooms a broker may add a day.
     */
    public static final int DAILY_LIMIT = 20;

    private static final Map<BrokerApiServer, RoomApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A community as the search lists it (CommunityItem).
     */
    public static class Community {
        public String communityId;
        public String communityName;
        public String address;
        public String cityId;
        public String districtId;
        public String districtName;
        public String businessId;
        public String businessName;
        public String street;
        public String xCoordinate;
        public String yCoordinate;
        public boolean isAdd;
    }

    /**
     * A place the geocoder knows: an address in a city, its point, district and street.
     */
    public static class Place {
        final String city;
        final String district;
        final String street;
        final String address;
        final double lat;
        final double lng;

        Place(String city, String district, String street, String address, double lat, double lng) {
            this.city = city;
            this.district = district;
            this.street = street;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * A room a broker entered, with what createRoom was sent, and the day it was entered.
     */
    public static class Entered {
        public final String mobile;
        public final Map<String, String> params;
        public final RoomListApi.Room listed;
        public LocalDate day = LocalDate.now();

        Entered(String mobile, Map<String, String> params, RoomListApi.Room listed) {
            this.mobile = mobile;
            this.params = params;
            this.listed = listed;
        }
    }

    private final BrokerApiServer server;
    private final List<Community> communities = Collections.synchronizedList(new ArrayList<>());
    private final List<Place> places = Collections.synchronizedList(new ArrayList<>());
    /**
     * Business areas by district name: id, name.
     */
    private final Map<String, Map<String, String>> areas = new ConcurrentHashMap<>();
    private final Map<String, List<String>> historyByMobile = new ConcurrentHashMap<>();
    private final List<Entered> entered = Collections.synchronizedList(new ArrayList<>());
    /**
     * PC sessions waiting for a scan (sid → null) or logged in (sid → the broker's mobile).
     */
    private final Map<String, String> pcSessions = new ConcurrentHashMap<>();
    private int nextId = 1;

    RoomApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);

        server.onLoggedIn("broker/community/findCommunityHisList", call -> {
            List<Community> list = new ArrayList<>();
            for (String id : historyByMobile.getOrDefault(call.account.mobile, new ArrayList<>())) {
                list.add(community(id));
            }
            return Collections.singletonMap("communityList", list);
        });
        server.onLoggedIn("broker/community/getCommunitysByName", call -> {
            String cityId = call.param("cityId");
            String word = call.param("searchWord").trim();
            List<Community> list = new ArrayList<>();
            synchronized (communities) {
                for (Community community : communities) {
                    if (community.cityId.equals(cityId) && !word.isEmpty() && community.communityName.contains(word)) {
                        list.add(community);
                    }
                }
            }
            return Collections.singletonMap("dataList", list);
        });
        server.onLoggedIn("broker/bdmap/address2LatLng", call -> {
            Place place = place(call.param("city"), call.param("address"));
            Map<String, Object> reply = new LinkedHashMap<>();
            if (place == null) {
                reply.put("status", 1);
                reply.put("message", "未找到地址");
                return reply;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("location", location(place.lat, place.lng));
            result.put("precise", 1);
            reply.put("status", 0);
            reply.put("result", result);
            reply.put("latLng2AddressResp", address(place, place.lat, place.lng));
            return reply;
        });
        server.onLoggedIn("broker/bdmap/latLng2Address", call -> {
            double lat = Double.parseDouble(call.param("lat"));
            double lng = Double.parseDouble(call.param("lng"));
            Place nearest = null;
            double best = Double.MAX_VALUE;
            synchronized (places) {
                for (Place place : places) {
                    double d = Math.hypot(place.lat - lat, place.lng - lng);
                    if (d < best) {
                        best = d;
                        nearest = place;
                    }
                }
            }
            if (nearest == null) {
                throw new ApiError(VALIDATE_ERROR, "未定位到该位置");
            }
            return address(nearest, lat, lng);
        });
        server.onLoggedIn("broker/community/findBusinessAreaByLngAndLatNew", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            String districtName = call.param("districtName");
            areas.getOrDefault(districtName, Collections.emptyMap()).forEach((id, name) -> {
                Map<String, String> area = new LinkedHashMap<>();
                area.put("id", id);
                area.put("name", name);
                area.put("parentid", districtId(districtName));
                list.add(area);
            });
            return Collections.singletonMap("cityBuisessList", list);
        });
        server.onLoggedIn("broker/community/addCommunity", call -> {
            if (call.param("name").isEmpty() || call.param("address").isEmpty() || call.param("businessId").isEmpty()) {
                throw new ApiError(VALIDATE_ERROR, "请填写完整的小区信息");
            }
            Community community = new Community();
            community.communityName = call.param("name");
            community.address = call.param("address");
            community.cityId = call.param("cityId");
            community.districtId = call.param("districtId");
            community.districtName = districtName(community.districtId);
            community.businessId = call.param("businessId");
            community.businessName = areaName(community.businessId);
            community.street = call.param("street");
            community.xCoordinate = call.param("xCoordinate");
            community.yCoordinate = call.param("yCoordinate");
            community.isAdd = true;
            add(community);
            return Collections.singletonMap("communityId", community.communityId);
        });

        server.onLoggedIn("room/querySameRoom", call -> {
            Entered same = same(call.account.mobile, call.params);
            if (same == null) {
                return null;
            }
            Map<String, Object> room = new LinkedHashMap<>();
            // The room as entered: its address, house type, area, floors and elevator.
            for (String key : Arrays.asList("building", "unit", "roomNum", "communityName", "title")) {
                room.put(key, same.params.get(key));
            }
            for (String key : Arrays.asList("communityId", "rentType", "floorNum", "floorCountNum", "elevatorCount",
                    "bedroomCount", "parlorCount", "toiletCount")) {
                room.put(key, Integer.parseInt(same.params.get(key)));
            }
            room.put("area", Double.parseDouble(same.params.get("area")));
            room.put("brokerRoomId", same.listed.id);
            return room;
        });
        server.onLoggedIn("room/createRoom", call -> createRoom(call));
        server.onLoggedIn("room/loadFurnitrues", call -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(group("公共配套", 1, "冰箱", "洗衣机", "热水器", "宽带", "油烟机", "燃气灶"));
            if (!"3".equals(call.param("type"))) {
                groups.add(group("卧室配套", 20, "床", "衣柜", "书桌", "空调", "暖气", "独立卫生间"));
            }
            return Collections.singletonMap("list", groups);
        });
        server.onLoggedIn("room/loadRoomFeatrue", call ->
                Collections.singletonMap("featrues", Arrays.asList("近地铁", "精装修", "拎包入住", "随时看房", "朝南", "独立阳台")));
        server.onLoggedIn("room/loadHouseType", call -> {
            // The house types already entered in this community, most used first.
            Map<String, Map<String, Object>> types = new LinkedHashMap<>();
            synchronized (entered) {
                for (Entered room : entered) {
                    if (!room.params.get("communityId").equals(call.param("communityId"))) {
                        continue;
                    }
                    String key = room.params.get("bedroomCount") + "-" + room.params.get("parlorCount") + "-" + room.params.get("toiletCount");
                    Map<String, Object> type = types.computeIfAbsent(key, k -> {
                        Map<String, Object> t = new LinkedHashMap<>();
                        t.put("sortKey", k);
                        t.put("times", 0);
                        t.put("bedroomCount", Integer.parseInt(room.params.get("bedroomCount")));
                        t.put("parlorCount", Integer.parseInt(room.params.get("parlorCount")));
                        t.put("toiletCount", Integer.parseInt(room.params.get("toiletCount")));
                        t.put("flatDesc", t.get("bedroomCount") + "室" + t.get("parlorCount") + "厅" + t.get("toiletCount") + "卫");
                        return t;
                    });
                    type.put("times", (Integer) type.get("times") + 1);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>(types.values());
            list.sort((a, b) -> (Integer) b.get("times") - (Integer) a.get("times"));
            return Collections.singletonMap("houseType", list);
        });
        server.onLoggedIn("room/queryFlatRoomByRoomId", call -> {
            // The bedrooms already entered in the flat of this room (same community, building,
            // unit and door number).
            Entered room = null;
            for (Entered e : entered(call.account.mobile)) {
                if (String.valueOf(e.listed.id).equals(call.param("brokerRoomId"))) {
                    room = e;
                }
            }
            List<Map<String, String>> bedrooms = new ArrayList<>();
            if (room != null) {
                for (Entered e : entered(call.account.mobile)) {
                    String json = e.params.get("flatRoomJson");
                    if (sameFlat(e.params, room.params) && json != null && !json.isEmpty()) {
                        Map<String, String> bedroom = new LinkedHashMap<>();
                        bedroom.put("roomNum", new com.google.gson.JsonParser().parse(json).getAsJsonObject().get("roomNum").getAsString());
                        bedrooms.add(bedroom);
                    }
                }
            }
            return Collections.singletonMap("flatRoomDTOS", bedrooms);
        });
        server.onLoggedIn("sys/queryRoomDescExample", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            list.add(desc("交通", "步行5分钟到地铁站，周边公交线路多。"));
            list.add(desc("配套", "小区周边有超市、菜场、银行和医院，生活便利。"));
            list.add(desc("房屋", "房屋干净整洁，家电齐全，拎包入住。"));
            return Collections.singletonMap("list", list);
        });
        server.onLoggedIn("room/generateRoomDesc", call -> {
            String rentType = "3".equals(call.param("rentType")) ? "整租" : "合租";
            String text = call.param("communityName") + "，" + rentType + "，" + call.param("bedroomCount") + "室"
                    + call.param("parlorCount") + "厅" + call.param("toiletCount") + "卫，面积" + call.param("area")
                    + "㎡，第" + call.param("floorNum") + "层共" + call.param("floorCountNum") + "层，月租"
                    + call.param("rentPrice") + "元，" + call.param("payTypeDesc") + "。";
            Map<String, String> reply = new LinkedHashMap<>();
            reply.put("roomDesc", text);
            return reply;
        });
        server.onLoggedIn("room/queryPcRoomEntrance", call -> entrance(call.account.mobile));
        server.onLoggedIn("broker/scanCodeLogin", call -> {
            String sid = call.param("sid");
            if (!pcSessions.containsKey(sid) || !pcSessions.get(sid).isEmpty()) {
                throw new ApiError(BAD_CODE, "二维码已失效，请刷新网页后重新扫描");
            }
            pcSessions.put(sid, call.account.mobile);
            return null;
        });
    }

    public static RoomApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * Puts in a community the search finds in its city; returns it with its id.
     */
    public synchronized Community addCommunity(String cityId, String name, String districtName, String businessName, String address) {
        Community community = new Community();
        community.communityName = name;
        community.cityId = cityId;
        community.districtName = districtName;
        community.districtId = districtId(districtName);
        community.businessName = businessName;
        community.businessId = areaId(districtName, businessName);
        community.address = address;
        add(community);
        return community;
    }

    /**
     * Teaches the geocoder a place: an address in a city, in this district and street, at this point.
     */
    public void addPlace(String city, String district, String street, String address, double lat, double lng) {
        places.add(new Place(city, district, street, address, lat, lng));
    }

    /**
     * Puts in a business area of a district; returns its id.
     */
    public String addArea(String districtName, String areaName) {
        return areaId(districtName, areaName);
    }

    /**
     * Opens a PC session waiting for a broker's scan; returns its id (what the page's code holds).
     */
    public String openPcSession() {
        String sid = "pc" + Integer.toHexString(pcSessions.size() + 1) + Long.toHexString(System.nanoTime());
        pcSessions.put(sid, "");
        return sid;
    }

    /**
     * The mobile of the broker who logged the PC session in, or null while it waits.
     */
    public String pcSessionBroker(String sid) {
        String mobile = pcSessions.get(sid);
        return mobile == null || mobile.isEmpty() ? null : mobile;
    }

    /**
     * The rooms a broker entered, oldest first.
     */
    public List<Entered> entered(String mobile) {
        List<Entered> list = new ArrayList<>();
        synchronized (entered) {
            for (Entered e : entered) {
                if (e.mobile.equals(mobile)) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    public List<Community> communities() {
        synchronized (communities) {
            return new ArrayList<>(communities);
        }
    }

    private synchronized void add(Community community) {
        community.communityId = String.valueOf(1000 + nextId++);
        communities.add(community);
    }

    private Community community(String id) {
        synchronized (communities) {
            for (Community community : communities) {
                if (community.communityId.equals(id)) {
                    return community;
                }
            }
        }
        throw new ApiError(VALIDATE_ERROR, "小区不存在");
    }

    private Place place(String city, String address) {
        synchronized (places) {
            for (Place place : places) {
                if (place.city.contains(city) || city.contains(place.city)) {
                    if (!address.isEmpty() && (place.address.contains(address) || address.contains(place.address))) {
                        return place;
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> location(double lat, double lng) {
        Map<String, String> location = new LinkedHashMap<>();
        location.put("lat", String.valueOf(lat));
        location.put("lng", String.valueOf(lng));
        return location;
    }

    private static Map<String, Object> address(Place place, double lat, double lng) {
        Map<String, String> component = new LinkedHashMap<>();
        component.put("city", place.city);
        component.put("district", place.district);
        component.put("street", place.street);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("formattedAddress", place.city + place.district + place.address);
        address.put("addressComponent", component);
        address.put("location", location(lat, lng));
        return address;
    }

    private final Map<String, String> districtIds = new ConcurrentHashMap<>();
    private final Map<String, String> areaNames = new ConcurrentHashMap<>();

    private synchronized String districtId(String districtName) {
        return districtIds.computeIfAbsent(districtName, name -> String.valueOf(districtIds.size() + 1));
    }

    private String districtName(String districtId) {
        for (Map.Entry<String, String> entry : districtIds.entrySet()) {
            if (entry.getValue().equals(districtId)) {
                return entry.getKey();
            }
        }
        return "";
    }

    private synchronized String areaId(String districtName, String areaName) {
        districtId(districtName);
        Map<String, String> byId = areas.computeIfAbsent(districtName, d -> Collections.synchronizedMap(new LinkedHashMap<>()));
        for (Map.Entry<String, String> entry : byId.entrySet()) {
            if (entry.getValue().equals(areaName)) {
                return entry.getKey();
            }
        }
        String id = String.valueOf(500 + areaNames.size());
        byId.put(id, areaName);
        areaNames.put(id, areaName);
        return id;
    }

    private String areaName(String id) {
        return areaNames.getOrDefault(id, "");
    }

    private static boolean sameFlat(Map<String, String> a, Map<String, String> b) {
        for (String key : Arrays.asList("communityId", "building", "unit", "roomNum")) {
            if (!a.getOrDefault(key, "").equals(b.getOrDefault(key, ""))) {
                return false;
            }
        }
        return true;
    }

    private Entered same(String mobile, Map<String, String> params) {
        for (Entered e : entered(mobile)) {
            if (sameFlat(e.params, params) && e.params.get("rentType").equals(params.getOrDefault("rentType", ""))) {
                return e;
            }
        }
        return null;
    }

    private static final List<String> REQUIRED = Arrays.asList("communityId", "building", "roomNum", "area", "floorNum",
            "floorCountNum", "bedroomCount", "parlorCount", "toiletCount", "depositCount", "firstPayCount", "deposit",
            "rentPrice", "rentType");

    private synchronized Map<String, Object> createRoom(Call call) {
        for (String key : REQUIRED) {
            String value = call.param(key);
            if (value.isEmpty() || "null".equals(value)) {
                throw new ApiError(VALIDATE_ERROR, "房源信息不完整");
            }
        }
        String mobile = call.account.mobile;
        Community community = community(call.param("communityId"));
        Entered same = same(mobile, call.params);
        if (same != null && ("3".equals(call.param("rentType")) || same.params.getOrDefault("flatRoomJson", "")
                .equals(call.param("flatRoomJson")))) {
            throw new ApiError(REPEAT_ADD, "该房源已录入");
        }
        if (enteredToday(mobile) >= DAILY_LIMIT) {
            throw new ApiError(DAILY_COUNT_OVERRUN, "今日录入房源已达上限");
        }
        int rentPrice = (int) Double.parseDouble(call.param("rentPrice"));
        String rentType = "3".equals(call.param("rentType")) ? "整租" : "合租";
        String title = call.param("title");
        if (title.isEmpty() || "null".equals(title)) {
            title = rentType + "·" + community.communityName + " " + call.param("bedroomCount") + "室"
                    + call.param("parlorCount") + "厅";
        }
        RoomListApi.Room room = new RoomListApi.Room(title, community.districtName, community.communityName, rentPrice);
        room.roomDesc = call.param("bedroomCount") + "室" + call.param("parlorCount") + "厅" + call.param("toiletCount")
                + "卫 | " + call.param("area") + "㎡ | " + call.param("floorNum") + "/" + call.param("floorCountNum") + "层";
        room.ownerName = call.params.get("ownerName");
        room.ownerCellPhone = call.params.get("ownerCellPhone");
        if ("2".equals(call.param("rentStatus"))) {
            room.rentStatus = 2;
        }
        RoomListApi.of(server).addRoom(mobile, room);
        MemberApi.of(server).earn(call.account, "ADD_ROOM");
        Map<String, String> params = new LinkedHashMap<>(call.params);
        params.put("communityName", community.communityName);
        params.put("title", title);
        entered.add(new Entered(mobile, params, room));
        List<String> history = historyByMobile.computeIfAbsent(mobile, m -> Collections.synchronizedList(new ArrayList<>()));
        history.remove(community.communityId);
        history.add(0, community.communityId);

        int added = enteredToday(mobile);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("brokerRoomId", room.id);
        reply.put("addedCount", added);
        reply.put("addableCount", DAILY_LIMIT);
        reply.put("showAddButton", added < DAILY_LIMIT ? 1 : 0);
        reply.put("tip", "今日已录入" + added + "套，还可录入" + (DAILY_LIMIT - added) + "套");
        // As the payment wheel shows it (cn_num_arrays): firstPayCount is the 押 count, depositCount
        // the 付 count, -1 the custom choice.
        int depositCount = Integer.parseInt(call.param("depositCount"));
        reply.put("depositPrompts", Collections.singletonList("押金" + call.param("deposit") + "元，押"
                + CN_NUMBERS[Integer.parseInt(call.param("firstPayCount")) - 1]
                + (depositCount == -1 ? "自定义" : "付" + CN_NUMBERS[depositCount - 1])));
        return reply;
    }

    private static final String[] CN_NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    private int enteredToday(String mobile) {
        int count = 0;
        for (Entered e : entered(mobile)) {
            if (e.day.equals(LocalDate.now())) {
                count++;
            }
        }
        return count;
    }

    private Map<String, Object> entrance(String mobile) {
        int added = enteredToday(mobile);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("addedCount", added);
        reply.put("addableCount", DAILY_LIMIT);
        reply.put("tip", "今日已录入" + added + "套，共可录入" + DAILY_LIMIT + "套");
        reply.put("pcUrl", server.url() + "pc/room");
        return reply;
    }

    private static Map<String, Object> group(String title, int firstId, String... names) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", firstId + i);
            item.put("furnitureName", names[i]);
            items.add(item);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("title", title);
        group.put("items", items);
        return group;
    }

    private static Map<String, String> desc(String item, String desc) {
        Map<String, String> example = new LinkedHashMap<>();
        example.put("item", item);
        example.put("desc", desc);
        return example;
    }
}
