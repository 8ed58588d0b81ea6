// Part of the broker API stand-in (see BrokerApiServer): the React Native bundle packages. The
// version check (rn/checkVersion, with the app's pkgCode) answers the newest package a test
// published; the bundle zip itself is a file put with putFile.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ReactNativeApi {

    private static final Map<BrokerApiServer, ReactNativeApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A bundle package as the app reads it (ReactPkgInfo).
     */
    public static class Pkg {
        public String pkgUrl;
        public int pkgCode;
        public String pkgName;
        public String title;
        public String message;
        public int force;
    }

    private final BrokerApiServer server;
    private final List<Pkg> packages = Collections.synchronizedList(new ArrayList<>());

    ReactNativeApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        // The newest package, whatever code asks (the app compares); an empty one (pkgCode 0)
        // before any is published.
        server.on("rn/checkVersion", call -> {
            Pkg newest = new Pkg();
            synchronized (packages) {
                for (Pkg pkg : packages) {
                    if (pkg.pkgCode > newest.pkgCode) {
                        newest = pkg;
                    }
                }
            }
            return newest;
        });
    }

    /**
     * The stand-in's bundle packages.
     */
    public static ReactNativeApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * Puts a bundle zip up for download as package pkgCode (the server must be started).
     */
    public void publish(int pkgCode, byte[] zip) {
        Pkg pkg = new Pkg();
        pkg.pkgCode = pkgCode;
        pkg.pkgName = "bundle";
        pkg.pkgUrl = server.putFile("rn/bundle-" + pkgCode + ".zip", zip);
        packages.add(pkg);
    }
}
