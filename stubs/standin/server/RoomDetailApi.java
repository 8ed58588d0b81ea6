// Part of the broker API stand-in (see BrokerApiServer): a room's detail, its edit and its follow
// records. The rooms are those a broker entered (RoomApi's createRoom, which lists them through
// RoomListApi); the detail is what createRoom was sent with the edits saved since, the community
// is the room's, an edit changes the room and its line in "my rooms", a deleted room leaves the
// list. The follow records are those room/addFollow saved (or a test with addFollow).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.ApiError;
import standin.server.BrokerApiServer.Call;

public class RoomDetailApi {

    static final String NO_SUCH_ROOM = "30001";
    static final String VALIDATE_ERROR = "30000";

    private static final Map<BrokerApiServer, RoomDetailApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The numbers of a room that every edit sends (EditRoomRepository.modifyRoom).
     */
    private static final List<String> NUMBERS = Arrays.asList("area", "floorNum", "floorCountNum", "elevatorCount",
            "bedroomCount", "parlorCount", "toiletCount", "firstPayCount", "depositCount", "deposit", "rentPrice",
            "renterServiceCharge", "rentType");

    private final BrokerApiServer server;
    private final Gson gson = new Gson();
    private final Set<Integer> deleted = ConcurrentHashMap.newKeySet();
    /**
     * Follow records by room id, each {content, followTime}, newest first.
     */
    private final Map<Integer, List<Map<String, Object>>> follows = new ConcurrentHashMap<>();

    RoomDetailApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);

        server.onLoggedIn("room/queryBrokerRoom", call -> detail(room(call, call.param("brokerRoomId"))));
        server.onLoggedIn("broker/community/findCommunityById", call -> {
            RoomApi.Entered room = room(call, call.param("brokerRoomId"));
            String communityId = room.params.get("communityId");
            for (RoomApi.Community community : RoomApi.of(server).communities()) {
                if (community.communityId.equals(communityId)) {
                    return community(community);
                }
            }
            throw new ApiError(VALIDATE_ERROR, "小区不存在");
        });
        server.onLoggedIn("room/modifyRoomEffect", call -> {
            RoomApi.Entered room = room(call, call.param("brokerRoomId"));
            check(call);
            // A new title or description waits for the audit again.
            boolean title = call.params.containsKey("title") && !call.param("title").equals(room.params.get("title"));
            boolean desc = call.params.containsKey("roomDesc") && !call.param("roomDesc").equals(room.params.get("roomDesc"));
            Map<String, String> reply = new LinkedHashMap<>();
            reply.put("content", title || desc ? "修改" + (title ? "标题" : "") + (title && desc ? "和" : "") + (desc ? "描述" : "")
                    + "后需重新审核，审核通过前租客看到的仍是原来的内容，确定保存吗？" : "");
            return reply;
        });
        server.onLoggedIn("room/modifyRoom", call -> {
            RoomApi.Entered room = room(call, call.param("brokerRoomId"));
            check(call);
            modify(room, call.params);
            return null;
        });
        server.onLoggedIn("room/deleteRoom", call -> {
            RoomApi.Entered room = room(call, call.param("roomId"));
            if (call.param("reason").isEmpty()) {
                throw new ApiError(VALIDATE_ERROR, "请选择删除原因");
            }
            deleted.add(room.listed.id);
            room.params.put("deleteReason", call.param("reason"));
            RoomListApi.of(server).removeRoom(call.account.mobile, room.listed.id);
            return null;
        });
        server.onLoggedIn("room/followList", call -> {
            RoomApi.Entered room = room(call, call.param("brokerRoomId"));
            return Collections.singletonMap("info", new ArrayList<>(follows.getOrDefault(room.listed.id, new ArrayList<>())));
        });
        server.onLoggedIn("room/addFollow", call -> {
            RoomApi.Entered room = room(call, call.param("brokerRoomId"));
            addFollow(room.listed.id, Long.parseLong(call.param("followTime")), call.param("content"));
            // an empty object: RoomFollowPresenter's callback (Kotlin) takes no null content
            return new LinkedHashMap<>();
        });
        server.onLoggedIn("share/1", call -> {
            RoomApi.Entered room = room(call, call.param("brokerRoomId"));
            Map<String, String> share = new LinkedHashMap<>();
            String text = room.params.get("communityName") + " " + room.params.get("bedroomCount") + "室"
                    + room.params.get("parlorCount") + "厅 " + room.params.get("rentPrice") + "元/月";
            share.put("shareTitle", room.params.get("title"));
            share.put("shareContent", text);
            share.put("momentsContent", room.params.get("title") + " " + text);
            share.put("shareSinaContent", room.params.get("title") + " " + text);
            share.put("contentUrl", server.url() + "room/share?brokerRoomId=" + room.listed.id);
            share.put("shareImgUrl", mainPic(pictures(room)));
            return share;
        });
    }

    public static RoomDetailApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * Adds a follow record (its time in milliseconds) to the room of this id.
     */
    public void addFollow(int brokerRoomId, long followTime, String content) {
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("content", content);
        follow.put("followTime", followTime);
        List<Map<String, Object>> list = follows.computeIfAbsent(brokerRoomId, id -> Collections.synchronizedList(new ArrayList<>()));
        synchronized (list) {
            int i = 0;
            while (i < list.size() && (Long) list.get(i).get("followTime") > followTime) {
                i++;
            }
            list.add(i, follow);
        }
    }

    /**
     * The room of this id among those the calling broker entered and hasn't deleted.
     */
    private RoomApi.Entered room(Call call, String id) {
        for (RoomApi.Entered entered : RoomApi.of(server).entered(call.account.mobile)) {
            if (String.valueOf(entered.listed.id).equals(id) && !deleted.contains(entered.listed.id)) {
                return entered;
            }
        }
        throw new ApiError(NO_SUCH_ROOM, "房源不存在");
    }

    private static void check(Call call) {
        for (String key : NUMBERS) {
            String value = call.param(key);
            if (value.isEmpty() || "null".equals(value)) {
                throw new ApiError(VALIDATE_ERROR, "房源信息不完整");
            }
        }
        if (Double.parseDouble(call.param("rentPrice")) <= 0) {
            throw new ApiError(VALIDATE_ERROR, "租金需大于0");
        }
    }

    /**
     * Saves what an edit sent and brings the room's line in "my rooms" up to date.
     */
    private synchronized void modify(RoomApi.Entered room, Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!"brokerRoomId".equals(entry.getKey())) {
                room.params.put(entry.getKey(), entry.getValue());
            }
        }
        RoomListApi.Room listed = room.listed;
        if (params.containsKey("title")) {
            listed.title = params.get("title");
        }
        listed.rentPrice = (int) Double.parseDouble(params.get("rentPrice"));
        listed.rentPriceDesc = String.valueOf(listed.rentPrice);
        listed.roomDesc = params.get("bedroomCount") + "室" + params.get("parlorCount") + "厅" + params.get("toiletCount")
                + "卫 | " + params.get("area") + "㎡ | " + params.get("floorNum") + "/" + params.get("floorCountNum") + "层";
        listed.ownerName = room.params.get("ownerName");
        listed.ownerCellPhone = room.params.get("ownerCellPhone");
        if (params.containsKey("rentStatus")) {
            listed.rentStatus = Integer.parseInt(params.get("rentStatus"));
        }
        listed.mainPic = mainPic(pictures(room));
    }

    private List<Map<String, Object>> pictures(RoomApi.Entered room) {
        String json = room.params.get("pictureJson");
        if (json == null || json.isEmpty() || "null".equals(json)) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    /**
     * The cover, else the first photo; null without photos.
     */
    private static String mainPic(List<Map<String, Object>> pictures) {
        for (Map<String, Object> picture : pictures) {
            if (Boolean.TRUE.equals(picture.get("cover"))) {
                return (String) picture.get("path");
            }
        }
        return pictures.isEmpty() ? null : (String) pictures.get(0).get("path");
    }

    /**
     * The room as the detail and the edit screen read it (BrokerRoomResp, RoomDetailInfo).
     */
    private Map<String, Object> detail(RoomApi.Entered room) {
        Map<String, String> p = room.params;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("brokerRoomId", room.listed.id);
        d.put("communityId", Integer.parseInt(p.get("communityId")));
        d.put("communityName", p.get("communityName"));
        d.put("building", p.get("building"));
        d.put("unit", p.get("unit"));
        d.put("roomNum", p.get("roomNum"));
        d.put("roomNo", p.get("building") + "-" + (p.get("unit") == null || p.get("unit").isEmpty() ? "" : p.get("unit") + "-") + p.get("roomNum"));
        double area = Double.parseDouble(p.get("area"));
        d.put("area", area);
        d.put("areaStr", area == Math.floor(area) ? String.valueOf((long) area) : String.valueOf(area));
        int bedrooms = number(p, "bedroomCount");
        int parlors = number(p, "parlorCount");
        int toilets = number(p, "toiletCount");
        d.put("bedroomCount", bedrooms);
        d.put("parlorCount", parlors);
        d.put("toiletCount", toilets);
        d.put("flatDesc", bedrooms + "室" + parlors + "厅" + toilets + "卫");
        d.put("floorNum", number(p, "floorNum"));
        d.put("floorCountNum", number(p, "floorCountNum"));
        int elevatorCount = number(p, "elevatorCount");
        d.put("elevatorCount", elevatorCount);
        //elevatorCount 1有电梯 非1没电梯
        d.put("hasElevator", elevatorCount == 1);
        d.put("firstPayCount", number(p, "firstPayCount"));
        d.put("depositCount", number(p, "depositCount"));
        int deposit = number(p, "deposit");
        int rentPrice = number(p, "rentPrice");
        d.put("deposit", deposit);
        d.put("depositStr", String.valueOf(deposit));
        d.put("rentPrice", rentPrice);
        d.put("rentPriceStr", String.valueOf(rentPrice));
        int serviceCharge = number(p, "renterServiceCharge");
        d.put("renterServiceCharge", serviceCharge);
        d.put("serviceChargeDesc", "租客签约时支付月租金的" + serviceCharge + "%作为服务费");
        int rentType = number(p, "rentType");
        d.put("rentType", rentType);
        d.put("rentTypeName", rentType == 3 ? "整租" : "合租");
        d.put("title", p.get("title"));
        d.put("mainTitle", p.get("title"));
        List<Map<String, Object>> pictures = pictures(room);
        d.put("pictures", pictures);
        d.put("mainPic", mainPic(pictures));
        d.put("ownerName", p.get("ownerName"));
        d.put("ownerCellPhone", p.get("ownerCellPhone"));
        d.put("roomDesc", p.get("roomDesc"));
        d.put("remark", p.get("remark"));
        d.put("rentStatus", room.listed.rentStatus);
        String checkInTime = p.get("checkInTime");
        if (checkInTime != null && !checkInTime.isEmpty()) {
            d.put("checkInTime", Long.parseLong(checkInTime));
        }
        d.put("roomFeature", p.get("roomFeature"));
        d.put("flatRoomJson", p.get("flatRoomJson"));
        d.put("roomFurnitures", p.get("roomFurnitures"));
        d.put("isPutaway", 1);
        for (RoomApi.Community community : RoomApi.of(server).communities()) {
            if (community.communityId.equals(p.get("communityId"))) {
                d.put("flatAddress", community.address);
            }
        }
        return d;
    }

    private static int number(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null || value.isEmpty() || "null".equals(value) ? 0 : (int) Double.parseDouble(value);
    }

    private static double decimal(String value) {
        return value == null || value.isEmpty() || "null".equals(value) ? 0 : Double.parseDouble(value);
    }

    private static Map<String, Object> community(RoomApi.Community community) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("communityId", Integer.parseInt(community.communityId));
        c.put("communityName", community.communityName);
        c.put("address", community.address);
        c.put("districtId", (int) decimal(community.districtId));
        c.put("districtName", community.districtName);
        c.put("businessId", (int) decimal(community.businessId));
        c.put("businessName", community.businessName);
        c.put("street", community.street);
        c.put("xCoordinate", decimal(community.xCoordinate));
        c.put("yCoordinate", decimal(community.yCoordinate));
        return c;
    }
}
