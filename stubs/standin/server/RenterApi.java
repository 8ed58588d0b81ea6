// Part of the broker API stand-in (see BrokerApiServer): renters' viewing appointments of the
// logged-in broker. An appointment is made by a test's (or another part's) call to
// addAppointment; the broker confirms it, moves its time or declines it with a reason
// (clue/dealAppointment) and logs calls back to the owner (clue/callback). The owner's phone of a
// room (room/addLandlordPhone) is the rooms' part (RoomListApi).
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.BrokerApiServer.ApiError;

public class RenterApi {

    static final String NO_APPOINTMENT = "50001";
    static final String BAD_DEAL = "50002";

    private static final Map<BrokerApiServer, RenterApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());

    public static RenterApi of(BrokerApiServer server) {
        return APIS.get(server);
    }

    /**
     * An appointment as the app reads it (RenterEventItem), and what the broker did with it.
     */
    public static class Appointment {
        public String id;
        public int type = 3;
        public String renterName;
        public String renterMobile;
        public String ownerName;
        public String ownerCellPhone;
        public String roomAddr;
        public Integer roomId;
        public String clueTime;
        public String orderTime;
        public boolean showOrderHandle = true;
        public boolean showCallback;
        /**
         * "1" confirmed, "2" declined, empty while not handled.
         */
        public transient String dealType = "";
        public transient String reason;
        transient String brokerMobile;
    }

    /**
     * A call the broker logged back to an owner.
     */
    public static class CallLog {
        public final String calllogId;
        public final String userPhone;
        public final String userName;

        CallLog(String calllogId, String userPhone, String userName) {
            this.calllogId = calllogId;
            this.userPhone = userPhone;
            this.userName = userName;
        }
    }

    private final Map<String, Appointment> appointments = new ConcurrentHashMap<>();
    private final List<CallLog> callLogs = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger nextId = new AtomicInteger(1000);

    RenterApi(BrokerApiServer server) {
        APIS.put(server, this);
        server.onLoggedIn("clue/dealAppointment", call -> {
            Appointment appointment = appointments.get(call.param("id"));
            if (appointment == null || !appointment.brokerMobile.equals(call.account.mobile)) {
                throw new ApiError(NO_APPOINTMENT, "预约不存在");
            }
            String type = call.param("type");
            if ("2".equals(type) && call.param("reason").isEmpty()) {
                throw new ApiError(BAD_DEAL, "请输入无法带看原因");
            }
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new ApiError(BAD_DEAL, "处理类型错误");
            }
            synchronized (appointment) {
                appointment.dealType = type;
                appointment.reason = call.param("reason");
                if ("1".equals(type) && !call.param("appointTime").isEmpty()) {
                    appointment.orderTime = call.param("appointTime");
                }
                appointment.showOrderHandle = false;
                appointment.showCallback = true;
            }
            return appointment;
        });
        // The counts the customer tab's badge adds up (RespClueStatus): appointments not yet
        // handled, and the confirmed ones.
        server.onLoggedIn("clue/statistics", call -> {
            int unHandled = 0;
            int confirmed = 0;
            for (Appointment appointment : appointments.values()) {
                if (appointment.brokerMobile.equals(call.account.mobile)) {
                    if (appointment.dealType.isEmpty()) unHandled++;
                    else if ("1".equals(appointment.dealType)) confirmed++;
                }
            }
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("callUnContact", 0);
            status.put("orderTakeToSeeToday", confirmed);
            status.put("orderUnHandled", unHandled);
            return status;
        });
        server.onLoggedIn("clue/callback", call -> {
            callLogs.add(new CallLog(call.param("calllogId"), call.param("userPhone"), call.param("userName")));
            return true;
        });
    }

    /**
     * A renter's appointment to view a room with the broker of this mobile; returns its id.
     */
    public String addAppointment(String brokerMobile, Appointment appointment) {
        appointment.id = String.valueOf(nextId.incrementAndGet());
        appointment.brokerMobile = brokerMobile;
        appointments.put(appointment.id, appointment);
        return appointment.id;
    }

    public Appointment appointment(String id) {
        return appointments.get(id);
    }

    public List<CallLog> callLogs() {
        synchronized (callLogs) {
            return new ArrayList<>(callLogs);
        }
    }
}
