// Test/dev stand-in for the app's server: a plain in-memory HTTP server on 127.0.0.1 that answers
// the app's calls from what was stored before (JsonResult / PageQuery replies, as the app parses them).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.WriterException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class StubServer {
    public interface Api {
        Object call(Req r) throws Exception;
    }

    /** A reply sent as is instead of a JsonResult. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public Raw(String type, String text) {
            this(type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer http;
    private final Store db = new Store();
    private final Map<String, Api> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger fileCount = new AtomicInteger();
    private final Map<Pattern, Api> patterns = new ConcurrentHashMap<>();
    private volatile boolean offline;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        Config.routes(this);
        Accounts.routes(this);
        Market.routes(this);
        Assets.routes(this);
        Orders.routes(this);
        Social.routes(this);
        Selling.routes(this);
        Config.seed(db, host());
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind port " + port, e);
        }
    }

    public String baseUrl() {
        return host() + "/api/1.0/";
    }

    public void stop() {
        http.stop(0);
    }

    /** While offline every call is dropped unanswered, as when the network is down; the data stays. */
    public void offline(boolean on) {
        offline = on;
    }

    /** Forgets all that was stored and seeds the settings again. */
    public void reset() {
        db.clear();
        Config.seed(db, host());
    }

    /** The store behind the endpoints (tests may read or seed it). */
    public Store store() {
        return db;
    }

    /** The last code sent by SMS (or email) to this mobile (or address), or null. */
    public static String lastSmsCode(String mobile) {
        return Accounts.CODES.get(mobile);
    }

    public void on(String path, Api api) {
        routes.put(path, api);
    }

    /** The handler of a path, so that a test can wrap it (to hold a reply, say). */
    public Api route(String path) {
        return routes.get(path);
    }

    /** A route for every path matching the regex (the handler reads Req.path). */
    public void onPattern(String regex, Api api) {
        patterns.put(Pattern.compile(regex), api);
    }

    String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (offline) return;
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.equals("/file/local/upload")) {
                send(ex, 200, "text/plain", upload(type, body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/file/local/")) {
                byte[] f = files.get(path.substring(12));
                if (f == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, String.valueOf(URLConnection.guessContentTypeFromName(path)), f);
            } else if (path.equals("/common/util/qrcode")) {
                JSONObject q = new JSONObject();
                parseForm(ex.getRequestURI().getRawQuery(), q);
                send(ex, 200, "image/png", QrCode.png(q.getString("data")));
            } else if (path.startsWith("/api/1.0/")) {
                api(ex, path.substring(9), type, body);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException | WriterException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, String type, byte[] body) throws IOException {
        JSONObject params = new JSONObject();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json") && text.trim().startsWith("{")) params.putAll(JSON.parseObject(text));
        else if (!type.contains("multipart")) parseForm(text, params);
        for (String k : new String[]{"searchDto", "reqDto"}) // filters the app nests as a JSON text
            if (params.getString(k) != null && params.getString(k).startsWith("{")) JSON.parseObject(params.getString(k)).forEach(params::putIfAbsent);
        Api api = routes.get(path);
        for (Map.Entry<Pattern, Api> e : patterns.entrySet()) if (api == null && e.getKey().matcher(path).matches()) api = e.getValue();
        JSONObject reply = new JSONObject(true);
        Req r = new Req(path, params, db);
        int status = 200;
        try {
            if (api == null) throw new Req.Fail(404, "no such api: " + path);
            Object data;
            synchronized (db) {
                data = api.call(r);
            }
            if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).type, ((Raw) data).body);
                return;
            }
            reply.put("code", 0);
            reply.put("success", true);
            reply.put("msg", r.msg);
            reply.put("data", data);
            reply.put("map", r.map);
        } catch (Req.Fail f) {
            if (f.code == 404) status = 404;
            reply.put("code", f.code);
            reply.put("success", false);
            reply.put("msg", f.getMessage());
        } catch (Exception | Error e) {
            e.printStackTrace();
            reply.put("code", 500);
            reply.put("success", false);
            reply.put("msg", "服务器错误: " + e);
        }
        send(ex, status, "application/json;charset=UTF-8",
                JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String s, JSONObject into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            if (!k.isEmpty()) into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Keeps the multipart part "file" and answers its URL. */
    private String upload(String type, byte[] body) {
        int b = type.indexOf("boundary=");
        if (b < 0) throw new IllegalArgumentException("multipart body expected");
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            String headers = part.substring(0, head);
            int fn = headers.indexOf("filename=\"");
            String name = fn < 0 ? "file" : headers.substring(fn + 10, headers.indexOf('"', fn + 10));
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String key = fileCount.incrementAndGet() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            return host() + "/file/local/" + key;
        }
        throw new IllegalArgumentException("no part named file");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
