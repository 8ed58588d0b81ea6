// Part of the broker API stand-in (see BrokerApiServer): the posters a broker shares. The posters
// of each model type are what a test put up with addPoster (their images go under /files/); a
// room's posters need the room to exist (RoomListApi).
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.server.BrokerApiServer.ApiError;

public class PosterApi {

    static final String NO_SUCH_ROOM = "30001";

    private static final Map<BrokerApiServer, PosterApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * One poster as the app reads it (PostersBean).
     */
    public static class Poster {
        public int id;
        public String modelTitle;
        public String modelUrl;
        transient int modelType;
    }

    private final BrokerApiServer server;
    private final List<Poster> posters = Collections.synchronizedList(new ArrayList<>());

    PosterApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);

        server.onLoggedIn("poster/getPosterUrls", call -> {
            String roomId = call.param("roomId");
            if (!roomId.isEmpty() && RoomListApi.of(server).anyRoom(roomId) == null) {
                throw new ApiError(NO_SUCH_ROOM, "房源不存在");
            }
            List<Poster> list = new ArrayList<>();
            synchronized (posters) {
                for (Poster poster : posters) {
                    if (String.valueOf(poster.modelType).equals(call.param("modelType"))) {
                        list.add(poster);
                    }
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("posters", list);
            return info;
        });
    }

    public static PosterApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * Puts up a poster of this model type with its image (the server must be started).
     */
    public synchronized Poster addPoster(int modelType, String title, byte[] image) {
        Poster poster = new Poster();
        poster.id = posters.size() + 1;
        poster.modelType = modelType;
        poster.modelTitle = title;
        poster.modelUrl = server.putFile("poster/" + poster.id + ".png", image);
        posters.add(poster);
        return poster;
    }
}
