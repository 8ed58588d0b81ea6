// Stands in for the broker API server, which can't be had here: a small HTTP server on the
// loopback address (the JDK's com.sun.net.httpserver) with in-memory state. It answers under
// /broker-app/ with the reply envelope the app's client reads ({"code","msg","content"}, code
// "10000" for success), checks the Signature header that CustomSignInterceptor adds, and the
// token that a login issued where an endpoint needs a logged-in broker. The endpoints are
// registered by the classes beside this one, one per part of the app.
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class BrokerApiServer {

    public static final String SUCCESS = "10000";
    public static final String TOKEN_EXPIRED = "10001";
    public static final String BAD_SIGNATURE = "10003";
    public static final String NOT_FOUND = "10004";

    private static final String PREFIX = "/broker-app/";
    /**
     * Plain files (downloads), served as they are: no envelope, no signature.
     */
    private static final String FILES = "/files/";
    /**
     * The headers the client signs (HeaderEngine), in the order it sorts them.
     */
    private static final List<String> SIGNED_HEADERS = Arrays.asList("AppVersion", "Channel", "DeviceId",
            "Market", "Model", "OS", "OSVersion", "RegId", "Server", "Timestamp", "Token", "UUID", "User-Agent");
    private static final String SIGN_KEY = "amluZ2ppcmVuamlheW91";

    /**
     * One request: its parameters (query or form) and the broker its token names, if any.
     */
    public static class Call {
        public final Map<String, String> params;
        public final Account account;

        Call(Map<String, String> params, Account account) {
            this.params = params;
            this.account = account;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /**
     * An error reply: its code and message go into the envelope.
     */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Endpoint {
        Object handle(Call call);
    }

    /**
     * A broker account as the server keeps it; serialised as the app's User.
     */
    public static class Account {
        public int brokerId;
        public String mobile;
        public String name;
        public String token;
        public boolean isSetPassword;
        public boolean setFirstPwd;
        transient String password;
    }

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, Endpoint> loggedIn = new HashMap<>();
    final Map<String, Account> accountsByMobile = new ConcurrentHashMap<>();
    final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    public BrokerApiServer() {
        new AccountApi(this);
        new PayApi(this);
        new MessageApi(this);
        new RenterApi(this);
        new AppApi(this);
        new WalletApi(this);
        new RoomListApi(this);
        new RoomApi(this);
        new PersonApi(this);
        new UserApi(this);
        new CityApi(this);
        new CouponApi(this);
        new FeedbackApi(this);
        new PictureApi(this);
        new MemberApi(this);
        new HomeApi(this);
        new QrCodeApi(this);
        new ReactNativeApi(this);
        new AuditApi(this);
        new PosterApi(this);
        new PopularizeApi(this);
        new RoomDetailApi(this);
        new EntrustApi(this);
    }

    /**
     * An endpoint anyone may call.
     */
    public void on(String path, Endpoint endpoint) {
        open.put(path, endpoint);
    }

    /**
     * An endpoint that needs the token of a logged-in broker.
     */
    public void onLoggedIn(String path, Endpoint endpoint) {
        loggedIn.put(path, endpoint);
    }

    public BrokerApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, this::serve);
        server.createContext(FILES, this::serveFile);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The base address the app's client takes, ending in "/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /**
     * Puts a file for download and returns its address (the server must be started).
     */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return "http://127.0.0.1:" + server.getAddress().getPort() + FILES + name;
    }

    /**
     * Takes the PUT uploads under /files/ (the image host; PictureApi).
     */
    com.sun.net.httpserver.HttpHandler uploads;

    private void serveFile(HttpExchange exchange) throws IOException {
        if ("PUT".equals(exchange.getRequestMethod()) && uploads != null) {
            uploads.handle(exchange);
            return;
        }
        byte[] content = files.get(exchange.getRequestURI().getPath().substring(FILES.length()));
        if (content == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String code = SUCCESS;
        String msg = "成功";
        Object content = null;
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            checkSignature(exchange, params);
            Endpoint endpoint = open.get(path);
            Account account = accountsByToken.get(header(exchange, "Token"));
            if (endpoint == null && loggedIn.containsKey(path)) {
                if (account == null) {
                    throw new ApiError(TOKEN_EXPIRED, "登录已过期，请重新登录");
                }
                endpoint = loggedIn.get(path);
            }
            if (endpoint == null) {
                throw new ApiError(NOT_FOUND, "接口不存在: " + path);
            }
            content = endpoint.handle(new Call(params, account));
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("content", content);
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Recomputes the client's signature: method, the signed headers as "name:value" lines, the
     * path with its sorted parameters, and the key, through MD5.
     */
    private void checkSignature(HttpExchange exchange, Map<String, String> params) {
        String method = exchange.getRequestMethod();
        if (!"GET".equals(method) && !"POST".equals(method)) {
            return;
        }
        StringBuilder text = new StringBuilder(method).append("\n");
        for (String name : SIGNED_HEADERS) {
            text.append(name).append(":").append(header(exchange, name)).append("\n");
        }
        text.append("\n").append(exchange.getRequestURI().getPath());
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(entry.getKey());
            if (!entry.getValue().isEmpty()) {
                query.append("=").append(entry.getValue());
            }
        }
        if (query.indexOf("=") >= 0) {
            text.append(query);
        }
        text.append(SIGN_KEY);
        if (!md5(text.toString()).equals(header(exchange, "Signature"))) {
            throw new ApiError(BAD_SIGNATURE, "签名错误");
        }
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the stand-in on its own: port from the first argument, 8686 if none.
     */
    public static void main(String[] args) throws IOException {
        BrokerApiServer server = new BrokerApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("Broker API stand-in at " + server.url());
    }
}
