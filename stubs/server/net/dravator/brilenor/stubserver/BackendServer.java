// Backend stand-in (test scope): the app's server, as a small HTTP server on 127.0.0.1.
package net.dravator.brilenor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.dravator.brilenor.network.CacheManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's server (every Domain-Name group: APP, APP_REVIEW, UC, UCAP, SMS). It
 * keeps in memory the accounts it is handed and what the app posts, and answers each endpoint
 * from that in the app's JSON envelope (see {@link Reply}).
 * <pre>
 *   BackendServer server = new BackendServer()
 *           .addAccount("13800000000", "secret1", "Alice")
 *           .start()          // 127.0.0.1, a free port
 *           .pointAppHere();  // -Dxcy.server: the app's requests go to this server
 *   ...
 *   String code = server.getSentSmsCode("13900000000");   // as the phone would receive it
 *   server.stop();
 * </pre>
 * Endpoints live in one {@link Routes} table; each area adds its own in a file of its own
 * ({@link Area}, listed in {@link #AREAS}).
 */
public final class BackendServer {

    /** The areas whose endpoints the server answers. A new area adds itself here. */
    static final Area[] AREAS = {
            new StartEndpoints(),
            new AccountEndpoints(),
            new SettingsEndpoints(),
            new CallEndpoints(),
            new RecordUploadEndpoints(),
            new MusicEndpoints(),
            new LiveCallEndpoints(),
            new ProfileEndpoints(),
            new TaskRankEndpoints(),
            new MessageEndpoints(),
            new ArticleEndpoints(),
            new AccountSetupEndpoints(),
            new FeedEndpoints(),
    };

    private static final Gson GSON = new Gson();

    private final Store store = new Store();
    private final Routes routes = new Routes();
    private final List<Call> requests = new CopyOnWriteArrayList<>();
    private final List<String> unanswered = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    public BackendServer() {
        for (Area area : AREAS) {
            area.register(routes, store);
        }
    }

    public BackendServer addAccount(String phone, String password, String nick) {
        store.add(new Account(phone, password, nick));
        return this;
    }

    public BackendServer addAccount(Account account) {
        store.add(account);
        return this;
    }

    public Account account(String phone) {
        return store.accountByPhone(phone);
    }

    /**
     * The last SMS code the server sent to the phone, or null.
     */
    public String getSentSmsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    public Store store() {
        return store;
    }

    public Routes routes() {
        return routes;
    }

    /** Every request answered so far, in order. */
    public List<Call> requests() {
        return requests;
    }

    /** Paths the app asked for that no area answers. */
    public List<String> unanswered() {
        return unanswered;
    }

    public BackendServer start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        store.baseUrl = "http://127.0.0.1:" + port() + "/";
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return store.baseUrl;
    }

    /**
     * Points the app's server addresses (every Domain-Name group and the base URL) at this server.
     */
    public BackendServer pointAppHere() {
        System.setProperty(CacheManager.SERVER_PROPERTY, baseUrl());
        return this;
    }

    public void stop() {
        if (baseUrl() != null && baseUrl().equals(System.getProperty(CacheManager.SERVER_PROPERTY))) {
            System.clearProperty(CacheManager.SERVER_PROPERTY);
        }
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = Routes.normalize(exchange.getRequestURI().getPath());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = parseBody(exchange.getRequestBody());
        Call call = new Call(path, query, body, exchange.getRequestHeaders().getFirst("token"), store);
        requests.add(call);
        int code = 200;
        JsonElement answer;
        Handler handler = routes.find(path);
        if (handler == null) {
            unanswered.add(path);
            code = 404;
            answer = Reply.fail("not_found", "接口不存在：" + path).toJson();
        } else {
            try {
                answer = toJson(handler.handle(call));
            } catch (Call.Refused refused) {
                answer = refused.reply.toJson();
            } catch (Exception e) {
                code = 500;
                answer = Reply.fail("server_error", "服务器错误：" + e).toJson();
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonElement toJson(Object result) {
        if (result instanceof Reply) {
            return ((Reply) result).toJson();
        }
        return result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return new JsonParser().parse(text).getAsJsonObject();
        }
        JsonObject form = new JsonObject();
        for (Map.Entry<String, String> e : parseQuery(text).entrySet()) {
            form.addProperty(e.getKey(), e.getValue());
        }
        return form;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(key, value);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /**
     * Runs the server until killed: {@code BackendServer phone:password[:nick] ...}. Prints the
     * base address to point the app at ({@code -Dxcy.server=...}).
     */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        for (String arg : args) {
            String[] parts = arg.split(":", 3);
            server.addAccount(parts[0], parts[1], parts.length > 2 ? parts[2] : parts[0]);
        }
        server.start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
