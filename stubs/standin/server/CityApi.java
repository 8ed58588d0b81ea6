// Part of the broker API stand-in (see BrokerApiServer): the cities the app works in, the
// districts and business areas of each, a broker's city and the business areas the broker works
// in. Cities, districts and areas are what a test put in with addCity, addDistrict and addArea; a
// broker's city and areas are what the broker saved.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.Account;
import standin.server.BrokerApiServer.ApiError;

public class CityApi {

    static final String REFUSED = "30001";

    private static final Map<BrokerApiServer, CityApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A district (groupId 1) or a business area (groupId 2, parentid its district), as Level.
     */
    public static class Level {
        public String id;
        public String name;
        public String parentid;
        public int groupId;
        transient int cityId;
    }

    private final BrokerApiServer server;
    private final Map<Integer, String> cities = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Level> levels = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, List<Level>> areasByBroker = new ConcurrentHashMap<>();
    private int nextLevelId = 1;

    CityApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        server.onLoggedIn("broker/community/findCityList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (cities) {
                for (Map.Entry<Integer, String> city : cities.entrySet()) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("cityId", city.getKey());
                    info.put("cityName", city.getValue());
                    list.add(info);
                }
            }
            return Collections.singletonMap("cityList", list);
        });
        server.onLoggedIn("broker/changeBrokerCity", call -> {
            int cityId = parseInt(call.param("cityId"));
            String name = cities.get(cityId);
            if (name == null) {
                throw new ApiError(REFUSED, "暂未开通该城市");
            }
            UserApi.Profile profile = UserApi.of(server).profile(call.account);
            profile.cityId = cityId;
            profile.cityName = name;
            // Business areas belong to a city: a new city starts with none.
            areasByBroker.remove(call.account.brokerId);
            return null;
        });
        server.onLoggedIn("broker/community/findCityBusinessList", call -> {
            int cityId = parseInt(call.param("cityId"));
            List<Level> list = new ArrayList<>();
            synchronized (levels) {
                for (Level level : levels) {
                    if (level.cityId == cityId) {
                        list.add(level);
                    }
                }
            }
            return Collections.singletonMap("cityBuisessList", list);
        });
        server.onLoggedIn("broker/community/findBusinessList", call ->
                Collections.singletonMap("businessList", businessList(call.account)));
        server.onLoggedIn("broker/community/updateBrokerBusinessList", call -> {
            int cityId = UserApi.of(server).profile(call.account).cityId;
            List<Level> chosen = new ArrayList<>();
            for (String id : call.param("businessIds").split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                Level area = level(id);
                if (area == null || area.groupId != 2 || area.cityId != cityId) {
                    throw new ApiError(REFUSED, "业务板块不属于当前城市");
                }
                chosen.add(area);
            }
            areasByBroker.put(call.account.brokerId, chosen);
            return null;
        });
    }

    public static CityApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    public void addCity(int cityId, String name) {
        cities.put(cityId, name);
    }

    /**
     * Adds a district to a city and returns its id.
     */
    public String addDistrict(int cityId, String name) {
        return add(cityId, name, null, 1).id;
    }

    /**
     * Adds a business area to a district and returns its id.
     */
    public String addArea(String districtId, String name) {
        return add(level(districtId).cityId, name, districtId, 2).id;
    }

    /**
     * The names of the business areas the broker with this mobile saved.
     */
    public List<String> areaNames(String mobile) {
        List<String> names = new ArrayList<>();
        List<Level> areas = areasByBroker.get(server.accountsByMobile.get(mobile).brokerId);
        if (areas != null) {
            for (Level area : areas) {
                names.add(area.name);
            }
        }
        return names;
    }

    private synchronized Level add(int cityId, String name, String parentId, int groupId) {
        Level level = new Level();
        level.id = String.valueOf(nextLevelId++);
        level.name = name;
        level.parentid = parentId;
        level.groupId = groupId;
        level.cityId = cityId;
        levels.add(level);
        return level;
    }

    private Level level(String id) {
        synchronized (levels) {
            for (Level level : levels) {
                if (level.id.equals(id)) {
                    return level;
                }
            }
        }
        return null;
    }

    /**
     * The broker's business areas as BusinessAreaEnity.
     */
    List<Map<String, Object>> businessList(Account account) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Level> areas = areasByBroker.get(account.brokerId);
        if (areas != null) {
            for (Level area : areas) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("businessId", Integer.parseInt(area.id));
                item.put("businessName", area.name);
                item.put("districtId", Integer.parseInt(area.parentid));
                item.put("districtName", level(area.parentid).name);
                list.add(item);
            }
        }
        return list;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(REFUSED, "城市不存在");
        }
    }
}
