// Part of the broker API stand-in (see BrokerApiServer): what the "me" tab shows of a broker
// (PersonInfo): member status, points, grades, banners and the addresses of its entries. It is
// what a test set with of(server).person(mobile); a broker nobody set anything for has no member
// level, no points and no banners.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PersonApi {

    private static final Map<BrokerApiServer, PersonApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A broker's "me" page as the app reads it (PersonInfo).
     */
    public static class Person {
        public String memberStatus = "未开通";
        public String points = "0";
        public String pointRemark = "积分";
        public String pointTask;
        public String rankIcon;
        public String rankUrl;
        public String myMemberUrl;
        public String myPurseUrl;
        public String myPointUrl;
        public String myShopUrl;
        public String shareUrl;
        public String feedbackUrl;
        public String serviceTel = "400-000-0000";
        public boolean hasCoupon;
        public int accountStatus;
        public List<Banner> bannerList = new ArrayList<>();
        public List<Grade> grades = new ArrayList<>();
    }

    public static class Banner {
        public String picUrl;
        public String jumpUrl;

        public Banner(String picUrl, String jumpUrl) {
            this.picUrl = picUrl;
            this.jumpUrl = jumpUrl;
        }
    }

    public static class Grade {
        public String gradeName;
        public float score;
    }

    private final Map<String, Person> people = new ConcurrentHashMap<>();

    PersonApi(BrokerApiServer server) {
        byServer.put(server, this);
        server.onLoggedIn("broker/findBrokerPersonInfo", call -> person(call.account.mobile));
    }

    public static PersonApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * The page of the broker with this mobile, to read or change.
     */
    public Person person(String mobile) {
        return people.computeIfAbsent(mobile, m -> new Person());
    }
}
