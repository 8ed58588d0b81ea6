// Part of the broker API stand-in (see BrokerApiServer): picture uploads. The app asks for an
// upload token per picture (picture/getPictureToken) and then PUTs each picture to the image host
// (UPYUN in production) at the path it was given, with that token; the stand-in is that host too:
// the pictures go under /files/, where they can then be fetched. A PUT without the token it was
// given for that path is turned down; a test may take the host down for a while (setHostUp).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.BrokerApiServer.ApiError;

public class PictureApi {

    static final String REFUSED = "30001";

    private static final Map<BrokerApiServer, PictureApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    private final BrokerApiServer server;
    /**
     * Upload token by the path it was given for.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();
    private int nextPicture = 1;
    /**
     * While false the image host is down: it answers each upload with 503 (and counts it).
     */
    private volatile boolean hostUp = true;
    private final AtomicInteger refused = new AtomicInteger();

    PictureApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        server.uploads = this::upload;
        server.onLoggedIn("picture/getPictureToken", call -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (String extension : call.param("extensionList").split(",")) {
                if (!extension.matches("\\.(jpg|png|gif|tif|bmp)")) {
                    throw new ApiError(REFUSED, "不支持的图片格式");
                }
                String url = "/picture/" + call.param("bizType") + "/" + nextPicture() + extension;
                String token = UUID.randomUUID().toString();
                tokens.put(url, token);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("url", url);
                info.put("token", token);
                info.put("date", String.valueOf(System.currentTimeMillis()));
                result.add(info);
            }
            return Collections.singletonMap("result", result);
        });
    }

    public static PictureApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * The image host the app uploads to and shows pictures from: the app's setting for it.
     */
    public String host() {
        return server.url().replace("/broker-app/", "/files");
    }

    /**
     * The content uploaded to this path (as the token reply gave it), or null.
     */
    public byte[] uploaded(String url) {
        return uploaded.get(url);
    }

    /**
     * Takes the image host down (uploads are answered 503) or brings it up again.
     */
    public void setHostUp(boolean up) {
        hostUp = up;
    }

    /**
     * How many uploads the host turned down while it was down.
     */
    public int refusedUploads() {
        return refused.get();
    }

    private synchronized int nextPicture() {
        return nextPicture++;
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!hostUp) {
            refused.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        String url = exchange.getRequestURI().getPath().substring("/files".length());
        String token = tokens.get(url);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (token == null || !token.equals(authorization)) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        tokens.remove(url);
        byte[] content = readAll(exchange.getRequestBody());
        uploaded.put(url, content);
        server.putFile(url.substring(1), content);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
