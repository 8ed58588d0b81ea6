// Part of the broker API stand-in (see BrokerApiServer): reports of false rooms (the audit). The
// reasons offered are what a test put in with addReason; a room number is known when some broker
// has that room (RoomListApi); a report needs a known room, an offered reason and pictures that
// were uploaded to the image host (PictureApi), and is kept with the broker who sent it.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.ApiError;

public class AuditApi {

    static final String NO_SUCH_ROOM = "30001";
    static final String REFUSED = "30002";

    private static final Map<BrokerApiServer, AuditApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A report as it was sent.
     */
    public static class Audit {
        public String roomNo;
        public int reason;
        public String memo;
        public String building;
        public String cell;
        public String room;
        public List<String> pictures;
    }

    private final BrokerApiServer server;
    private final Map<Integer, String> reasons = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, List<Audit>> auditsByMobile = new ConcurrentHashMap<>();

    AuditApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);

        server.onLoggedIn("check/getFalseReasonList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (reasons) {
                for (Map.Entry<Integer, String> reason : reasons.entrySet()) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("value", reason.getKey());
                    entry.put("name", reason.getValue());
                    list.add(entry);
                }
            }
            return Collections.singletonMap("list", list);
        });
        server.onLoggedIn("check/checkRoomNo", call -> {
            knownRoom(call.param("roomNo"));
            return null;
        });
        server.onLoggedIn("check/submitRoomCheck", call -> {
            Audit audit = new Audit();
            audit.roomNo = knownRoom(call.param("roomNo"));
            try {
                audit.reason = Integer.parseInt(call.param("reason"));
            } catch (NumberFormatException e) {
                audit.reason = 0;
            }
            if (!reasons.containsKey(audit.reason)) {
                throw new ApiError(REFUSED, "请选择虚假理由");
            }
            audit.memo = call.param("memo");
            audit.building = call.param("realBuildingNum");
            audit.cell = call.param("realCellNum");
            audit.room = call.param("realRoomNum");
            audit.pictures = Arrays.asList(call.param("realPicturePaths").split(","));
            for (String picture : audit.pictures) {
                if (PictureApi.of(server).uploaded(picture) == null) {
                    throw new ApiError(REFUSED, "图片未上传");
                }
            }
            auditsByMobile.computeIfAbsent(call.account.mobile, m -> Collections.synchronizedList(new ArrayList<>())).add(audit);
            return null;
        });
    }

    public static AuditApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * Offers a reason a broker may give for a false room.
     */
    public void addReason(int value, String name) {
        reasons.put(value, name);
    }

    /**
     * The reports the broker with this mobile sent, oldest first.
     */
    public List<Audit> audits(String mobile) {
        return new ArrayList<>(auditsByMobile.getOrDefault(mobile, new ArrayList<>()));
    }

    private String knownRoom(String roomNo) {
        if (RoomListApi.of(server).anyRoom(roomNo) == null) {
            throw new ApiError(NO_SUCH_ROOM, "房源编号不存在");
        }
        return roomNo;
    }
}
