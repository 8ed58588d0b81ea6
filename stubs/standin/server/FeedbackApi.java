// Part of the broker API stand-in (see BrokerApiServer): a broker's feedback. The feedback types
// are what a test put in with addType; what a broker submitted shows in the broker's history,
// newest first, in pages, with the first of its pictures.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.ApiError;

public class FeedbackApi {

    static final String REFUSED = "30001";
    static final int PAGE_SIZE = 10;

    private static final Map<BrokerApiServer, FeedbackApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * One feedback as the history lists it (FeadbackBean).
     */
    public static class Feedback {
        public String type;
        public String detail;
        public String image;
        public String createTime;
        public String status = "待处理";
        /**
         * The pictures as the app sent them, comma-joined.
         */
        public transient String picturePath;
    }

    private final BrokerApiServer server;
    private final Map<Integer, String> types = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<Integer, List<Feedback>> byBroker = new ConcurrentHashMap<>();

    FeedbackApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        server.onLoggedIn("feedback/getFeedbackTypeList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (types) {
                for (Map.Entry<Integer, String> type : types.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("value", type.getKey());
                    item.put("name", type.getValue());
                    list.add(item);
                }
            }
            return Collections.singletonMap("list", list);
        });
        server.onLoggedIn("feedback/submitFeedback", call -> {
            String type = types.get(toInt(call.param("type")));
            if (type == null) {
                throw new ApiError(REFUSED, "请选择反馈类型");
            }
            if (call.param("desc").trim().isEmpty()) {
                throw new ApiError(REFUSED, "请填写反馈内容");
            }
            Feedback feedback = new Feedback();
            feedback.type = type;
            feedback.detail = call.param("desc");
            feedback.picturePath = call.param("picturePath");
            if (!feedback.picturePath.isEmpty()) {
                feedback.image = PictureApi.of(server).host() + feedback.picturePath.split(",")[0];
            }
            feedback.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            feedbacks(call.account.brokerId).add(0, feedback);
            return null;
        });
        server.onLoggedIn("feedback/list", call -> {
            List<Feedback> all = new ArrayList<>(feedbacks(call.account.brokerId));
            int pageNum = Math.max(1, toInt(call.param("pageNum")));
            int totalPage = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            int from = Math.min(all.size(), (pageNum - 1) * PAGE_SIZE);
            int to = Math.min(all.size(), from + PAGE_SIZE);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("pageNum", pageNum);
            page.put("nextPage", pageNum < totalPage ? pageNum + 1 : pageNum);
            page.put("totalPage", totalPage);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("dataList", all.subList(from, to));
            content.put("page", page);
            return content;
        });
    }

    public static FeedbackApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    public void addType(int value, String name) {
        types.put(value, name);
    }

    /**
     * What the broker with this mobile submitted, newest first.
     */
    public List<Feedback> feedbacks(String mobile) {
        return feedbacks(server.accountsByMobile.get(mobile).brokerId);
    }

    private List<Feedback> feedbacks(int brokerId) {
        return byBroker.computeIfAbsent(brokerId, id -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
