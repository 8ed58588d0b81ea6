// Part of the broker API stand-in (see BrokerApiServer): what the "me" tab shows of a broker
// (PersonInfo): member level, points, grades, banners and the addresses of its entries. The points
// and the level are the broker's credit score and level (MemberApi); the rest is what a test set
// with of(server).person(mobile), by default no banners.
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
        /**
         * The level and the points: MemberApi's, set on each answer.
         */
        String memberStatus;
        String points;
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
        server.onLoggedIn("broker/findBrokerPersonInfo", call -> {
            Person person = person(call.account.mobile);
            MemberApi member = MemberApi.of(server);
            person.points = String.valueOf(member.score(call.account.mobile));
            person.memberStatus = MemberApi.LEVEL_NAMES[member.level(call.account)] + "会员";
            return person;
        });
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
