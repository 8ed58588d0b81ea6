// Part of the broker API stand-in (see BrokerApiServer): a room's entrustment proof. Each room of
// the calling broker (RoomListApi) has at most one: written (type 1: the delegate date, the
// entrustment photos, the property certificate photos, the owner's ID card sides) or by phone
// (type 2: the owner's phone, whom the platform calls). room/delegateList returns the proof saved
// for the room, or, before there is one, the room with its owner's phone; room/addDelegate saves
// it, marks the room's line in "my rooms" as provided (delegateStatus "1") and keeps the owner's
// phone it was sent.
package standin.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.ApiError;
import standin.server.BrokerApiServer.Call;

public class EntrustApi {

    static final String VALIDATE_ERROR = "30000";
    static final String NO_SUCH_ROOM = "30001";

    private static final Map<BrokerApiServer, EntrustApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The fields a proof keeps, as addDelegate sends them and DeleInfo reads them.
     */
    private static final String[] FIELDS = {"delegateTime", "protocolPicsStr", "houseCardPicsStr",
            "idCardPositivePic", "idCardOppositePic", "phone"};

    private final BrokerApiServer server;
    /**
     * The saved proof by room id.
     */
    private final Map<Integer, Map<String, Object>> proofs = new ConcurrentHashMap<>();

    EntrustApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);

        server.onLoggedIn("room/delegateList", call -> {
            RoomListApi.Room room = room(call, call.param("brokerRoomId"));
            Map<String, Object> proof = proofs.get(room.id);
            if (proof != null) {
                return proof;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("brokerId", call.account.brokerId);
            info.put("brokerRoomId", room.id);
            info.put("phone", room.ownerCellPhone);
            return info;
        });
        server.onLoggedIn("room/addDelegate", call -> {
            RoomListApi.Room room = room(call, call.param("brokerRoomId"));
            String type = call.param("type");
            Map<String, Object> proof = new LinkedHashMap<>();
            proof.put("brokerId", call.account.brokerId);
            proof.put("brokerRoomId", room.id);
            if ("1".equals(type)) {
                if (blank(call, "delegateTime")) {
                    throw new ApiError(VALIDATE_ERROR, "请选择委托时间");
                }
                if (blank(call, "protocolPicsStr") || call.param("protocolPicsStr").replace(",", "").isEmpty()) {
                    throw new ApiError(VALIDATE_ERROR, "请上传委托书照片");
                }
                proof.put("type", 1);
            } else if ("2".equals(type)) {
                if (blank(call, "phone") || !call.param("phone").matches("\\d{7,11}")) {
                    throw new ApiError(VALIDATE_ERROR, "请输入正确的业主电话");
                }
                proof.put("type", 2);
            } else {
                throw new ApiError(VALIDATE_ERROR, "请选择委托方式");
            }
            for (String field : FIELDS) {
                if (!blank(call, field)) {
                    proof.put(field, "delegateTime".equals(field) ? (Object) Long.parseLong(call.param(field)) : call.param(field));
                }
            }
            proofs.put(room.id, proof);
            room.delegateStatus = "1";
            if (!blank(call, "phone")) {
                room.ownerCellPhone = call.param("phone");
            }
            return proof;
        });
    }

    public static EntrustApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * The proof saved for the room of this id (the fields addDelegate was sent), or null.
     */
    public Map<String, Object> proof(int brokerRoomId) {
        return proofs.get(brokerRoomId);
    }

    private static boolean blank(Call call, String name) {
        String value = call.params.get(name);
        return value == null || value.trim().isEmpty();
    }

    private RoomListApi.Room room(Call call, String id) {
        for (RoomListApi.Room room : RoomListApi.of(server).rooms(call)) {
            if (String.valueOf(room.id).equals(id)) {
                return room;
            }
        }
        throw new ApiError(NO_SUCH_ROOM, "房源不存在");
    }
}
