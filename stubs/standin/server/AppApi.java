// Part of the broker API stand-in (see BrokerApiServer): the app's releases (the update check)
// and the metadata CDN (the file list and the files of remote config and H5 links). Releases and
// metadata files are what a test published; the APK itself is a file put with putFile.
package standin.server;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AppApi {

    private static final Map<BrokerApiServer, AppApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A release as the app reads it (VersionEntity).
     */
    public static class Release {
        public int id;
        public int versionCode;
        public String versionName;
        /**
         * 2: the update is forced.
         */
        public int forceUpdate;
        /**
         * 1: a public release; anything else: a beta.
         */
        public int versionType = 1;
        public String url;
        public String updatetitle;
        public String updatedesc;
        public int cancelBtg;
        public int cancelGio;
    }

    /**
     * A metadata file as the CDN lists it (MetaDataFileInfoVo).
     */
    static class FileInfo {
        String url;
        String hashCode;
        String name;
    }

    private final BrokerApiServer server;
    private final List<Release> releases = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> metaData = Collections.synchronizedMap(new LinkedHashMap<>());

    AppApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        // The newest release, whatever version asks; none before one is published.
        server.on("broker/appversion/findVersion", call -> {
            Release newest = null;
            synchronized (releases) {
                for (Release release : releases) {
                    if (newest == null || release.versionCode > newest.versionCode) {
                        newest = release;
                    }
                }
            }
            return newest;
        });
        // The metadata files of the app's module, each with the hash of its content.
        server.on("sapi/broker", call -> {
            List<FileInfo> files = new ArrayList<>();
            synchronized (metaData) {
                for (Map.Entry<String, String> entry : metaData.entrySet()) {
                    FileInfo info = new FileInfo();
                    info.name = entry.getKey();
                    info.url = server.url() + "static/" + entry.getKey() + ".json";
                    info.hashCode = BrokerApiServer.md5(entry.getValue());
                    files.add(info);
                }
            }
            Map<String, Object> manager = new LinkedHashMap<>();
            manager.put("files", files);
            return manager;
        });
    }

    /**
     * The stand-in's releases and metadata.
     */
    public static AppApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    public void publish(Release release) {
        release.id = releases.size() + 1;
        releases.add(release);
    }

    /**
     * Publishes a metadata file (JSON), or a new version of it; the CDN serves it under
     * static/NAME.json in the reply envelope.
     */
    public void publishMetaData(String name, String json) {
        metaData.put(name, json);
        server.on("static/" + name + ".json", call -> new JsonParser().parse(metaData.get(name)));
    }
}
