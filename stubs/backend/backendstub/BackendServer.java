package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's REST backend (not the real service), for tests and local runs: a JDK HttpServer
 * on port 80 and an HttpsServer on port 443 (certificate made by keytool at build time), bound to the
 * address that backend-host.example resolves to (-Djdk.net.hosts.file=stubs/backend/hosts, see the pom).
 * Requests go by the path after /Services/ to the handlers that the area files (*Endpoints.java in this
 * package, each with a static register()) add with route(). The data is the JSON of every
 * stubs/backend/seed/*.json, merged (arrays of the same name are joined), reloaded by reset().
 *
 * Collections (each record carries "CompanyId" unless said otherwise):
 *   companies {CompanyID, CompanyName, DomainName, Logo}, users {UserName, Password, + LoginResponse keys},
 *   devices (written by InsertDevicedetails): account.json / AccountEndpoints.
 *   Read by GetDashBoardCount, for the areas to fill: bookings {Status "Loaded"/"Un-Loaded"}, orders,
 *   picklists {Status "Packed"}, cargo {Status "Out for delivery"/"Delivered"/"Rejected"}.
 */
public final class BackendServer {

    /**
     * One endpoint: returns the reply body (usually from ok()/reply()). A thrown exception answers 500.
     * Handlers run one at a time, holding the lock of BackendServer.class.
     */
    public interface Handler {
        JsonElement handle(Request request) throws Exception;
    }

    /** A request as a handler sees it: the query decoded, a JSON body parsed. */
    public static final class Request {
        public final String method;
        public final String path;                 // after /Services/
        public final Map<String, String> params;  // query parameters in order, decoded
        public final JsonObject body;             // POST body, or null

        Request(String method, String path, Map<String, String> params, JsonObject body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        /** The query parameter, or null when absent. */
        public String param(String name) {
            return params.get(name);
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    // the servers outlive this class loader: each Robolectric sandbox loads its own copy of this class,
    // so a stopper for the running servers is kept in the system properties, where every copy finds it
    private static final String RUNNING = "backendstub.running";
    private static JsonObject data;
    private static Runnable stopper;  // stops the servers of this copy

    private BackendServer() {
    }

    /** Starts the servers once per JVM; a copy of this class in another sandbox takes them over. */
    public static synchronized void start() {
        Object running = System.getProperties().get(RUNNING);
        if (running != null && running == stopper) return;
        try {
            if (stopper == null) registerAreas();
            reset();
            if (running instanceof Runnable) ((Runnable) running).run();
            InetAddress address = InetAddress.getByName("backend-host.example");
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backendstub");
                t.setDaemon(true);
                return t;
            });
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : Arrays.asList(http, https)) {
                server.createContext("/", BackendServer::exchange);
                server.setExecutor(executor);
                server.start();
            }
            stopper = () -> {
                http.stop(0);
                https.stop(0);
                executor.shutdown();
            };
            System.getProperties().put(RUNNING, stopper);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: cannot start on backend-host.example:80/443 (run with "
                    + "-Djdk.net.hosts.file, see pom; address in use -> -Dbackend.hosts=<hosts file naming 127.0.0.2>)", e);
        }
    }

    /** Reloads the seed data, dropping every change made since. */
    public static synchronized void reset() {
        File dir = new File(System.getProperty("backend.seed", "stubs/backend/seed"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) throw new IllegalStateException("no seed directory " + dir.getAbsolutePath());
        Arrays.sort(files);
        JsonObject merged = new JsonObject();
        for (File file : files) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonArray() && merged.has(e.getKey())) {
                        merged.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        merged.add(e.getKey(), e.getValue());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("seed " + file, e);
            }
        }
        data = merged;
    }

    /**
     * Adds the handler for a path after /Services/ (as the app writes it, e.g. "UserLogin.svc/GetPassword").
     * Several areas may serve one path: a handler returns null for a request that isn't its own, and the next one
     * registered for that path is asked.
     */
    public static synchronized void route(String path, Handler handler) {
        Handler first = ROUTES.get(path);
        ROUTES.put(path, first == null ? handler : r -> {
            JsonElement reply = first.handle(r);
            return reply != null ? reply : handler.handle(r);
        });
    }

    /** The collection of that name (created empty if missing); change it only while holding BackendServer.class. */
    public static synchronized JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The records of a collection whose "CompanyId" is companyId. */
    public static synchronized List<JsonObject> forCompany(String name, String companyId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement id = o.get("CompanyId");
            if (id != null && !id.isJsonNull() && id.getAsString().equals(companyId)) result.add(o);
        }
        return result;
    }

    /** The first record of a collection whose key has that value (compared as strings), or null. */
    public static synchronized JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** {"ResposeCode": code, "Description": description}; code is a Number or a String. */
    public static JsonObject reply(Object code, String description) {
        JsonObject reply = new JsonObject();
        reply.add("ResposeCode", code instanceof Number ? new JsonPrimitive((Number) code) : new JsonPrimitive(code.toString()));
        reply.addProperty("Description", description);
        return reply;
    }

    /** Success (ResposeCode 1) with the data under "data" (a JsonElement, or any object Gson turns into one). */
    public static JsonObject ok(Object data) {
        JsonObject reply = reply(1, "Success");
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    /** Refusal: ResposeCode 0 with the description. */
    public static JsonObject fail(String description) {
        return reply(0, description);
    }

    // every *Endpoints class beside this one registers its routes
    private static void registerAreas() throws Exception {
        URL self = BackendServer.class.getResource("BackendServer.class");
        File dir = new File(self.toURI()).getParentFile();
        String[] names = dir.list((d, name) -> name.endsWith("Endpoints.class"));
        Arrays.sort(names);
        for (String name : names) {
            Class<?> area = Class.forName("backendstub." + name.substring(0, name.length() - ".class".length()));
            area.getMethod("register").invoke(null);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("backend.storepass", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend-stub-key.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // TLS of the first provider: under Robolectric that is Conscrypt, and the JDK's own (SunJSSE) fails
        // there (its EC setup asks Conscrypt for curves Conscrypt lacks: ExceptionInInitializerError)
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String uriPath = exchange.getRequestURI().getPath();
            Handler handler;
            synchronized (BackendServer.class) {
                handler = uriPath.startsWith("/Services/") ? ROUTES.get(uriPath.substring("/Services/".length())) : null;
            }
            if (handler == null) {
                status = 404;
                body = "no such endpoint: " + uriPath;
            } else {
                byte[] raw = exchange.getRequestBody().readAllBytes();
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                JsonObject json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : null;
                Request request = new Request(exchange.getRequestMethod(), uriPath.substring("/Services/".length()),
                        query(exchange.getRequestURI().getRawQuery()), json);
                synchronized (BackendServer.class) {
                    body = String.valueOf(handler.handle(request));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "backend stand-in: " + e;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // the app escapes only '%' and ' ' in values; what it leaves raw (such as '+') decodes as a form would
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
