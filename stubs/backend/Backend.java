package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (the JDK's
 * server) answering the paths the app calls, over the data files in stubs/backend/data (every
 * *.json there, their top-level keys merged). Each feature area's paths are one {@link RouteTable}
 * listed in {@link #TABLES}. Every request is recorded by path for tests to read.
 * The app is pointed here by the system property app.network.BackendSetting.PROPERTY
 * ("bstage.backend"), which {@link #shared()} sets; a request's original host arrives as
 * X-Forwarded-Host.
 */
public final class Backend {
    /** The feature areas served; add a table here to serve more paths. */
    static final List<RouteTable> TABLES = Arrays.asList(
            new AppRoutes(), new SpaceRoutes(), new AuthRoutes(), new PushRoutes(), new LoggerRoutes(), new CircleRoutes(), new OfflineRoomRoutes(), new StageRoutes(), new ChatRoutes(), new LiveRoutes(), new LiveEventRoutes(), new AskRoutes(), new RemoteConfigRoutes());

    public static final String PROPERTY = "bstage.backend";
    /**
     * The app's API base URL here is {@link #baseUrl()} and this segment: the app's login deep link
     * drops the base URL's last 4 characters. Paths under it are served as from the root.
     */
    static final String BASE_PATH = "app/";
    static final Gson GSON = new Gson();
    private static Backend shared;

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, List<Request>> received = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private JsonObject data;

    /** The running backend of this class loader, started on first use; points the app at it. */
    public static synchronized Backend shared() {
        if (shared == null) {
            try {
                shared = new Backend(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend did not start", e);
            }
        }
        System.setProperty(PROPERTY, shared.baseUrl() + BASE_PATH);
        return shared;
    }

    public Backend(int port) throws IOException {
        reset();
        for (RouteTable table : TABLES) table.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Reloads the data files and forgets what was received and every issued token. */
    public synchronized void reset() {
        JsonObject all = new JsonObject();
        File dir = new File(System.getProperty("bstage.backend.data", "stubs/backend/data"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                try {
                    JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : part.entrySet()) all.add(e.getKey(), e.getValue());
                } catch (IOException e) {
                    throw new IllegalStateException("backend data " + file, e);
                }
            }
        }
        data = all;
        RoomDocuments.clear();
        received.clear();
        sessions.clear();
    }

    /** The live data: route tables read and change it. */
    public synchronized JsonObject data() {
        return data;
    }

    /** The requests received and handled on this path (no query), oldest first: one is recorded once its route's
     *  handler has run, before its answer goes out, so its changes to {@link #data()} are there. */
    public List<Request> received(String path) {
        List<Request> list = received.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Issues an access token (a JWT whose exp is ttlSeconds ahead) for the user. */
    public String issueAccessToken(String userId, long ttlSeconds) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", userId);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + ttlSeconds);
        claims.addProperty("jti", UUID.randomUUID().toString());
        String token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        sessions.put(token, userId);
        return token;
    }

    /** The user an "Authorization: Bearer" access token belongs to, or null. */
    public String userOf(String bearer) {
        if (bearer == null || !bearer.startsWith("Bearer ")) return null;
        String token = bearer.substring(7);
        String user = sessions.get(token);
        if (user == null) return null;
        try {
            String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
            long exp = JsonParser.parseString(payload).getAsJsonObject().get("exp").getAsLong();
            return exp * 1000 > System.currentTimeMillis() ? user : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void get(String pattern, Handler handler) { routes.add(new Route("GET", pattern, handler)); }
    public void post(String pattern, Handler handler) { routes.add(new Route("POST", pattern, handler)); }
    public void put(String pattern, Handler handler) { routes.add(new Route("PUT", pattern, handler)); }
    public void delete(String pattern, Handler handler) { routes.add(new Route("DELETE", pattern, handler)); }

    private void handle(HttpExchange http) throws IOException {
        Exchange ex = new Exchange(this, http);
        try {
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(ex.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(ex.request.method)) continue;
                for (int i = 0; i < route.names.size(); i++) ex.params.put(route.names.get(i), m.group(i + 1));
                synchronized (this) {
                    route.handler.handle(ex);
                }
                return;
            }
            ex.error(pathKnown ? 405 : 404, pathKnown ? "method not allowed" : "no such path");
        } catch (RuntimeException e) {
            ex.error(500, String.valueOf(e));
        } finally {
            received.computeIfAbsent(ex.path, k -> new CopyOnWriteArrayList<>()).add(ex.request);
            try {
                ex.send();
            } finally {
                http.close();
            }
        }
    }

    /** One feature area's paths. */
    public interface RouteTable {
        void register(Backend backend);
    }

    public interface Handler {
        void handle(Exchange ex) throws IOException;
    }

    /** What a request carried, as recorded. */
    public static final class Request {
        public final String method;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        /** The body as it came, for uploads. */
        public final byte[] bytes;

        Request(String method, Map<String, String> query, Map<String, String> headers, byte[] bytes) {
            this.method = method;
            this.query = query;
            this.headers = headers;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** One request being answered: its parts, and the answer. */
    public static final class Exchange {
        public final Backend backend;
        public final String path;
        public final Request request;
        public final Map<String, String> params = new LinkedHashMap<>();
        private final HttpExchange http;
        private int status;
        private byte[] answer;

        Exchange(Backend backend, HttpExchange http) throws IOException {
            this.backend = backend;
            this.http = http;
            String path = http.getRequestURI().getPath();
            this.path = path.startsWith("/" + BASE_PATH) ? path.substring(BASE_PATH.length()) : path;
            Map<String, String> query = new LinkedHashMap<>();
            String raw = http.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : http.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            this.request = new Request(http.getRequestMethod(), query, headers, http.getRequestBody().readAllBytes());
        }

        public String query(String name) { return request.query.get(name); }

        /** Every value of a query parameter that repeats (name=a&name=b), in order. */
        public java.util.List<String> queryAll(String name) throws IOException {
            java.util.List<String> out = new ArrayList<>();
            String raw = http.getRequestURI().getRawQuery();
            if (raw == null) return out;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) out.add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return out;
        }

        public String header(String name) { return request.headers.get(name.toLowerCase()); }

        /** The host the app addressed: X-Forwarded-Host when the app's setting redirected it. */
        public String host() {
            String host = header("X-Forwarded-Host");
            if (host == null) host = header("Host");
            return host == null ? "" : host.replaceFirst(":\\d+$", "");
        }

        /** The body as a JSON object, or an empty one when it is none. */
        public JsonObject body() {
            try {
                JsonElement e = JsonParser.parseString(request.body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** The signed-in user's data object, or null after answering 401. */
        public JsonObject user() throws IOException {
            String id = backend.userOf(header("Authorization"));
            JsonObject user = id == null ? null : Data.byField(backend.data(), "users", "id", id);
            if (user == null) error(401, "invalid access token");
            return user;
        }

        public void json(int status, Object body) throws IOException {
            bytes(status, "application/json; charset=utf-8", (body instanceof JsonElement ? body.toString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8));
        }

        /** A text answer, such as an HTML page. */
        public void text(int status, String contentType, String text) throws IOException {
            bytes(status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** A binary answer, such as an image; it goes out once the request is recorded (see {@link #send()}). */
        public void bytes(int status, String contentType, byte[] bytes) {
            http.getResponseHeaders().set("Content-Type", contentType);
            this.status = status;
            this.answer = bytes;
        }

        /** Sends the answer, after the handler has run and the request is recorded as received. */
        void send() throws IOException {
            if (answer == null) return;
            http.sendResponseHeaders(status, answer.length);
            try (OutputStream out = http.getResponseBody()) {
                out.write(answer);
            }
        }

        public void error(int status, String message) throws IOException {
            JsonObject body = new JsonObject();
            body.addProperty("code", status);
            body.addProperty("message", message);
            json(status, body);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }
}
