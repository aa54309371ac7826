// Stand-in for the Recon API server: the HTTP server (JDK HttpServer), routing, auth, /connect/token, files and the VIN prefix table.
package com.ixvino.recon.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement for the Recon REST API, its token endpoint and the VIN scanner's
 * prefix-table sync, with state in memory. Listens on 127.0.0.1 only.
 *
 * <pre>
 *   ReconStubServer server = new ReconStubServer(ReconStubServer.readSeed(Path.of("stubs/server/seed.json")));
 *   int port = server.start(0);          // any free port
 *   ...  server.getRequestLog() contains "POST /api/MobileDeviceRegistration"
 *   server.stop();
 * </pre>
 *
 * Paths: {@code POST /connect/token}, {@code /api/...} (Bearer access token required, else 401),
 * {@code GET /files/...} (uploaded and seeded images and documents, no token), and
 * {@code GET /scanner/prefixes} (the prefix table, text/plain, one prefix a line, with an ETag;
 * a matching If-None-Match gets 304; any other GET path outside /api that contains "prefix" is
 * answered the same way).
 */
public final class ReconStubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create(); // null fields are left out
    private static final int LOG_SIZE = 1000;

    interface Handler { Res handle(Req r) throws Exception; }

    private record Route(String method, String[] segments, Handler handler) {}

    final Store store;
    final Tokens tokens = new Tokens();
    final ReconApi api;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();
    private final Map<String, String> lastBodies = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public ReconStubServer(JsonObject seed) {
        store = new Store(seed);
        api = new ReconApi(this);
        api.register();
    }

    public ReconStubServer(Path seedFile) throws IOException {
        this(readSeed(seedFile));
    }

    public static JsonObject readSeed(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /** Starts listening on 127.0.0.1; port 0 picks a free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "recon-stub-server"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public int getPort() { return server.getAddress().getPort(); }

    /** "http://127.0.0.1:<port>" */
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

    // ---- for tests

    /** The SSO token format the app-side SSO stand-in produces for a user name or email. */
    public static String ssoTokenFor(String user) { return Tokens.ssoToken(user); }

    /** Makes every access token issued so far fail with 401, so the app's next call refreshes. */
    public void revokeAccessTokens() { tokens.revokeAccessTokens(); }

    /** Makes every refresh token issued so far stale, so a refresh fails with 400 (and the app logs out). */
    public void revokeRefreshTokens() { tokens.revokeRefreshTokens(); }

    /** Lifetime ("expires_in", "exp") of access tokens issued from now on. */
    public void setAccessTokenLifetimeSeconds(int seconds) { tokens.accessTokenSeconds = seconds; }

    /** The last requests received (oldest first), each "METHOD /path" without the query. */
    public List<String> getRequestLog() { synchronized (requestLog) { return new ArrayList<>(requestLog); } }

    /** Waits until "METHOD /path" is in the request log; false if it did not come within the timeout. */
    public boolean awaitRequest(String methodAndPath, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (requestLog) {
            while (!requestLog.contains(methodAndPath)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) return false;
                requestLog.wait(left);
            }
            return true;
        }
    }

    public void clearRequestLog() { synchronized (requestLog) { requestLog.clear(); lastBodies.clear(); } }

    /** The body (as text) of the last request logged as {@code "METHOD /path"}, or null. */
    public String lastRequestBody(String methodAndPath) { synchronized (requestLog) { return lastBodies.get(methodAndPath); } }

    /** Registered push devices: copies of {userId, deviceId, token, registeredOn, muted}. */
    public List<JsonObject> getRegisteredDevices() { return copies("devices"); }

    /** Copies of a collection's objects (dealers, users, vehicles, tasks, taskGroups, lineItems, comments, documents, images, journal, ...). */
    public List<JsonObject> getCollection(String name) { return copies(name); }

    /** Adds a copy of {@code object} (ids as given) to a collection, e.g. more vehicles for a paging test. */
    public void add(String collection, JsonObject object) {
        synchronized (store) { store.all(collection).add(object.deepCopy()); }
    }

    /** Replaces the VIN prefix table served to the scanner (a new ETag follows from the content). */
    public void setPrefixTable(List<String> prefixes) {
        synchronized (store) {
            JsonObject t = new JsonObject();
            JsonArray a = new JsonArray();
            prefixes.forEach(a::add);
            t.add("prefixes", a);
            store.settings.add("prefixTable", t);
        }
    }

    private List<JsonObject> copies(String collection) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            store.all(collection).forEach(o -> out.add(o.deepCopy()));
            return out;
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: ReconStubServer <seed.json> [port]");
            System.exit(2);
        }
        ReconStubServer s = new ReconStubServer(readSeed(Path.of(args[0])));
        int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(port); // the only line on stdout, for scripts
        System.out.flush();
        System.err.println("Recon stub server listening on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    // ---- routing

    void route(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern.split("/"), h));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = new Req(ex);
            log(req);
            res = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.error(500, "server_error", String.valueOf(e));
        }
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        boolean noBody = res.body.length == 0 || res.status == 204 || res.status == 304;
        ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
        if (!noBody) try (OutputStream out = ex.getResponseBody()) { out.write(res.body); }
        ex.close();
    }

    private void log(Req r) {
        synchronized (requestLog) {
            String entry = r.method + " /" + r.path;
            requestLog.add(entry);
            if (requestLog.size() > LOG_SIZE) requestLog.remove(0);
            lastBodies.remove(entry);
            lastBodies.put(entry, new String(r.body, StandardCharsets.UTF_8));
            if (lastBodies.size() > 200) lastBodies.remove(lastBodies.keySet().iterator().next());
            requestLog.notifyAll();
        }
    }

    private Res dispatch(Req r) throws Exception {
        String lower = r.path.toLowerCase();
        if (lower.equals("connect/token")) {
            if (!r.method.equals("POST")) return Res.empty(405);
            synchronized (store) { return token(r); }
        }
        if (r.method.equals("GET") && lower.startsWith("files/")) {
            synchronized (store) {
                api.baseUrl = r.baseUrl;
                return api.file(URLDecoder.decode(r.path.substring("files/".length()), StandardCharsets.UTF_8));
            }
        }
        if (lower.startsWith("api/")) {
            String auth = r.headers.getFirst("Authorization");
            String userId = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? tokens.userId(auth.substring(7).trim()) : null;
            synchronized (store) {
                r.user = userId == null ? null : store.get("users", userId);
                if (r.user == null) return Res.empty(401);
                api.baseUrl = r.baseUrl;
                for (Route route : routes) if (route.method.equals(r.method) && r.match(route.segments)) return route.handler.handle(r);
            }
            return Res.error(404, "not_found", "no such endpoint: " + r.method + " /" + r.path);
        }
        if (r.method.equals("GET") && lower.contains("prefix")) {
            synchronized (store) { return prefixTable(r); }
        }
        return Res.error(404, "not_found", "no such endpoint: " + r.method + " /" + r.path);
    }

    // ---- /connect/token

    private Res token(Req r) {
        Map<String, String> form = r.form();
        String grant = form.getOrDefault("grant_type", "");
        JsonObject user;
        if (grant.equals("bridge_token")) {
            String sub = form.get("token") == null ? null : Tokens.subject(form.get("token"));
            user = sub == null ? null : api.userByName(sub);
            if (user == null) return Res.error(400, "invalid_grant", "unknown user or malformed SSO token");
        } else if (grant.equals("refresh_token")) {
            String userId = tokens.useRefreshToken(form.get("refresh_token"));
            user = userId == null ? null : store.get("users", userId);
            if (user == null) return Res.error(400, "invalid_grant", "invalid or stale refresh token");
        } else {
            return Res.error(400, "unsupported_grant_type", "grant_type " + grant + " is not supported");
        }
        return Res.json(200, tokens.issue(user));
    }

    // ---- VIN scanner prefix table

    private Res prefixTable(Req r) throws Exception {
        JsonObject t = store.settings.has("prefixTable") ? store.settings.getAsJsonObject("prefixTable") : new JsonObject();
        StringBuilder body = new StringBuilder();
        for (JsonElement p : Store.strings(t, "prefixes")) body.append(p.getAsString()).append('\n');
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        String etag = "\"" + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes), 0, 8) + "\"";
        String inm = r.headers.getFirst("If-None-Match");
        if (inm != null) {
            for (String tag : inm.split(",")) {
                String v = tag.trim().replaceFirst("^W/", "");
                if (v.equals("*") || v.equals(etag) || ("\"" + v + "\"").equals(etag)) return Res.empty(304).header("ETag", etag);
            }
        }
        return Res.bytes("text/plain; charset=utf-8", bytes).header("ETag", etag).header("Cache-Control", "no-cache");
    }

    // ---- request and response

    static final class Req {
        final String method;
        final String path;          // without leading "/" and query, segments still encoded
        final Headers headers;
        final byte[] body;
        final Map<String, List<String>> query;
        final Map<String, String> params = new LinkedHashMap<>();
        final String baseUrl;
        JsonObject user;
        private final String[] segments;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String raw = ex.getRequestURI().getRawPath();
            path = raw.replaceAll("^/+|/+$", "");
            segments = path.split("/");
            headers = ex.getRequestHeaders();
            body = ex.getRequestBody().readAllBytes();
            query = parse(ex.getRequestURI().getRawQuery());
            String host = headers.getFirst("Host");
            baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }

        boolean match(String[] pattern) {
            if (pattern.length != segments.length) return false;
            Map<String, String> found = new LinkedHashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String seg = URLDecoder.decode(segments[i].replace("+", "%2B"), StandardCharsets.UTF_8);
                if (pattern[i].startsWith("{")) found.put(pattern[i].substring(1, pattern[i].length() - 1), seg);
                else if (!pattern[i].equalsIgnoreCase(seg)) return false;
            }
            params.clear();
            params.putAll(found);
            return true;
        }

        String p(String name) { return params.get(name); }

        /** The first value of a query parameter, null when absent or empty. */
        String q(String name) {
            List<String> v = qs(name);
            return v.isEmpty() ? null : v.get(0);
        }

        /** All values of a (repeated or comma-separated) query parameter, case-insensitive name. */
        List<String> qs(String name) {
            List<String> out = new ArrayList<>();
            query.forEach((k, vs) -> {
                if (k.equalsIgnoreCase(name)) for (String v : vs) for (String part : v.split(",")) if (!part.isBlank()) out.add(part.trim());
            });
            return out;
        }

        /** A query parameter as one raw value (no comma splitting), e.g. a JSON filter. */
        String raw(String name) {
            for (Map.Entry<String, List<String>> e : query.entrySet()) if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty() && !e.getValue().get(0).isBlank()) return e.getValue().get(0);
            return null;
        }

        Integer qi(String name) {
            try { return q(name) == null ? null : Integer.valueOf(q(name)); } catch (NumberFormatException e) { return null; }
        }

        JsonElement jsonElement() {
            String s = new String(body, StandardCharsets.UTF_8);
            return s.isBlank() ? new JsonObject() : JsonParser.parseString(s);
        }

        JsonObject json() {
            JsonElement e = jsonElement();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        Map<String, String> form() {
            Map<String, String> out = new LinkedHashMap<>();
            parse(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> out.put(k, v.get(0)));
            return out;
        }

        record Part(String name, String fileName, String type, byte[] data) {
            String text() { return new String(data, StandardCharsets.UTF_8); }
        }

        /** The parts of a multipart/form-data body. */
        List<Part> parts() {
            List<Part> out = new ArrayList<>();
            String ct = headers.getFirst("Content-Type");
            int bi = ct == null ? -1 : ct.indexOf("boundary=");
            if (bi < 0) return out;
            byte[] boundary = ("--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, boundary, start);
                if (headerEnd < 0 || next < 0) break;
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                String name = null, fileName = null, type = null;
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase();
                    if (l.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        fileName = attribute(line, "filename");
                    } else if (l.startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                out.add(new Part(name, fileName, type, data));
                pos = next;
            }
            return out;
        }

        private static String attribute(String line, String attr) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)(?:^|[;\\s])" + attr + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static Map<String, List<String>> parse(String s) {
            Map<String, List<String>> out = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) return out;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            return out;
        }
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        static Res json(Object o) { return json(200, o); }

        static Res json(int status, Object o) {
            String s = o instanceof JsonElement e ? GSON.toJson(e) : GSON.toJson(o);
            return new Res(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Res bytes(String type, byte[] data) { return new Res(200, type, data); }

        static Res empty(int status) { return new Res(status, null, new byte[0]); }

        /** An error with an OAuth-style JSON body: {"error": ..., "error_description": ...}. */
        static Res error(int status, String error, String description) {
            JsonObject o = new JsonObject();
            o.addProperty("error", error);
            o.addProperty("error_description", description);
            return json(status, o);
        }

        static Res notFound(String what) { return error(404, "not_found", what + " not found"); }

        Res header(String k, String v) { headers.put(k, v); return this; }
    }
}
