// Part of the broker API stand-in (see BrokerApiServer): the home screen. What the home tab shows
// (the banners, the pop-up ads, the sections of home/homeInfo) is what a test set through
// of(server); a broker nobody set anything for sees his name, an empty menu and nothing else. Ad
// clicks are counted per ad; the landlords' rooms near the broker are those a test put in his
// location's city. The member upgrade notice compares the broker's level now (MemberApi,
// from his points) with the level he was last told of, so each rise is told once.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.BrokerApiServer.Account;

public class HomeApi {

    private static final Map<BrokerApiServer, HomeApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * One unit of a home section (HomeRvData).
     */
    public static class Unit {
        public String title;
        public String content;
        public String emphasisContent;
        public String imageURL;
        public String badge;
        public String jumpScheme;
        public String actionTitle;
    }

    /**
     * A home section (HomeRvRegionData): a titled list of units, or one operation panel (needOpen).
     */
    public static class Section {
        public String title;
        public String subtitle;
        public String jumpScheme;
        public Unit needOpen;
        public List<Unit> homePageUnit = new ArrayList<>();
    }

    /**
     * A broker's home tab (HomeData without the name, which is the broker's own).
     */
    public static class Home {
        public String avatarImage;
        public String levelImage;
        public Section entrances = new Section();
        public Section assistant;
        public Section galleries;
        public Section tasks;
    }

    /**
     * A banner of the home tab (BannerEntity): jumpOtherValue is the route or URL a tap opens.
     */
    public static class Banner {
        public String image;
        public String title;
        public String jumpOtherValue;
        public String advertId;
    }

    /**
     * A pop-up ad (HomeAdContent). nextPopTime -1 shows it once, -2 on each login to home.
     */
    public static class PopAd {
        public String advertId;
        public String title;
        public String subtitle;
        public String bannerUrl;
        public String opsButtonText;
        public String jumpScheme;
        public long nextPopTime = -1;
    }

    /**
     * A landlord's room offered to the brokers near it (LandlordRoom).
     */
    public static class LandlordRoom {
        public Integer roomId;
        public String title;
        public String priceDesc;
        public String subwayDesc;
        public String roomIntro;
        public String mainPic;
        public String jumpScheme;
    }

    /**
     * The landlords' rooms of a city (HomeLandRoom), which home/homeVieRoomInfo answers for the
     * city the broker's location is in.
     */
    public static class Nearby {
        public String title;
        public String moreJumpScheme;
        public List<LandlordRoom> vieRoomList = new CopyOnWriteArrayList<>();
    }

    private final BrokerApiServer server;
    private final Map<String, Nearby> nearby = new ConcurrentHashMap<>();
    private final Map<String, Home> homes = new ConcurrentHashMap<>();
    private final List<Banner> banners = new CopyOnWriteArrayList<>();
    private final List<PopAd> popAds = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> toldLevels = new ConcurrentHashMap<>();
    /**
     * The remote config (BaseRemoteConfig): the fields a test set; the app keeps its defaults for
     * the others.
     */
    public final Map<String, Object> config = new ConcurrentHashMap<>();

    HomeApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        server.onLoggedIn("broker/findBrokerInfo", call -> call.account);
        server.onLoggedIn("broker/findBaseConfig", call -> config);
        server.onLoggedIn("home/homeInfo", call -> homeInfo(call.account));
        server.onLoggedIn("room/listBanners", call -> {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("result", new ArrayList<>(banners));
            return content;
        });
        server.onLoggedIn("advert/queryHomePopAdvert", call -> {
            List<Map<String, Object>> adverts = new ArrayList<>();
            for (PopAd ad : popAds) {
                Map<String, Object> advert = new LinkedHashMap<>();
                advert.put("advertId", ad.advertId);
                advert.put("title", ad.title);
                advert.put("subtitle", ad.subtitle);
                advert.put("bannerUrl", ad.bannerUrl);
                advert.put("opsButtonText", ad.opsButtonText);
                advert.put("jumpScheme", ad.jumpScheme);
                advert.put("nextPopTime", ad.nextPopTime);
                advert.put("currDate", System.currentTimeMillis());
                adverts.add(advert);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("adverts", adverts);
            return content;
        });
        server.onLoggedIn("advert/storeAdvertClicks", call -> {
            clicks.merge(call.param("id"), 1, Integer::sum);
            return null;
        });
        server.onLoggedIn("broker/point/findUpgradeInfo", call -> upgradeInfo(call.account));
        server.onLoggedIn("home/homeVieRoomInfo", call -> nearby(call.param("cityId")));
    }

    public static HomeApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * The home tab of the broker with this mobile, to read or change.
     */
    public Home home(String mobile) {
        return homes.computeIfAbsent(mobile, m -> new Home());
    }

    /**
     * The landlords' rooms of the city with this code, to read or change.
     */
    public Nearby nearby(String cityId) {
        return nearby.computeIfAbsent(cityId, c -> new Nearby());
    }

    public void addBanner(Banner banner) {
        banners.add(banner);
    }

    public void addPopAd(PopAd ad) {
        popAds.add(ad);
    }

    /**
     * How often the ad with this id was reported clicked.
     */
    public int clicks(String advertId) {
        Integer count = clicks.get(advertId);
        return count == null ? 0 : count;
    }

    private Map<String, Object> homeInfo(Account account) {
        Home home = home(account.mobile);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("brokerTitle", account.name == null ? account.mobile : account.name);
        content.put("avatarImage", home.avatarImage);
        content.put("levelImage", home.levelImage);
        content.put("entrances", home.entrances);
        content.put("assistant", home.assistant);
        content.put("galleries", home.galleries);
        content.put("tasks", home.tasks);
        return content;
    }

    private Map<String, Object> upgradeInfo(Account account) {
        int level = MemberApi.of(server).level(account);
        // The first ask only notes the level: there is no rise to tell yet.
        Integer told = toldLevels.put(account.brokerId, level);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("haveUpInfo", told != null && level > told);
        content.put("level", level);
        content.put("levelName", MemberApi.LEVEL_NAMES[level]);
        content.put("userName", account.name == null ? account.mobile : account.name);
        StringBuilder remark = new StringBuilder();
        for (String[] privilege : MemberApi.PRIVILEGES) {
            if (Integer.parseInt(privilege[2]) == level) {
                if (remark.length() > 0) remark.append("，");
                remark.append("解锁").append(privilege[0]);
            }
        }
        content.put("remark", remark.toString());
        return content;
    }
}
