package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (share/HttpIP, api.app.example), a server that can't be had: a plain HTTP server on
 * the loopback with an in-memory store (see Store). The app reaches it as an HTTP proxy (http.proxyHost/Port), so a
 * request URI may be absolute; the endpoint is the last segment of its path ("account_login.rm"). Endpoints are added
 * with on("name.rm", r -> answerObject) in the classes listed in the static block below.
 */
public class BackendServer {

    /** Answers one request with the "object" of the reply, or throws a Refusal. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: answered as {"code":"101","info":info}. */
    public static class Refusal extends RuntimeException {
        public Refusal(String info) {
            super(info);
        }
    }

    /** A reply that is not JSON (a page, a file). */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One request: parameters from the query, a form body or multipart fields; multipart files; the "token" header. */
    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public String token;
        /** The "info" text of a successful answer. */
        public String info = "";

        public String p(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }

        /** The user the token belongs to. */
        public User user() {
            User u = Store.byToken(token);
            if (u == null) throw new Refusal("请先登录");
            return u;
        }
    }

    static final Gson GSON = new Gson();
    static final Map<String, Handler> API = new java.util.concurrent.ConcurrentHashMap<>(); // grows with uploads (Profile.saveFile)
    /** Files under the data folder by their relative path ("init.json", "html/service.html"). */
    static final Map<String, String> DATA = new HashMap<>();
    private static HttpServer server;

    static {
        loadData(new File(System.getProperty("backend.data", "stubs/backend/data")), "");
        Accounts.init();
        Social.init();
        AccountSettings.init();
        Messages.init();
        Profile.init();
        Publish.init();
        Money.init();
        Blocks.init();
        People.init();
        Moments.init();
        Members.init();
        Pages.init();
        Topics.init();
        Details.init();
        Legacy.init();
        Friends.init();
        Joins.init();
        Hubs.init();
        Forms.init();
        Circles.init();
        Lists.init();
        ActivityLists.init();
        Sections.init();
        Influence.init();
        Security.init();
        Home.init();
    }

    static void on(String name, Handler h) {
        API.put(name, h);
    }

    static String data(String name) {
        String s = DATA.get(name);
        if (s == null) throw new IllegalStateException("missing data file " + name);
        return s;
    }

    private static void loadData(File dir, String prefix) {
        File[] list = dir.listFiles();
        if (list == null) throw new IllegalStateException("no data folder " + dir.getAbsolutePath());
        try {
            for (File f : list) {
                if (f.isDirectory()) loadData(f, prefix + f.getName() + "/");
                else DATA.put(prefix + f.getName(), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server once (on a free port) and returns its port. */
    public static synchronized int start() {
        return start(0);
    }

    static synchronized int start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", BackendServer::serve);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        System.out.println("backend stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Handler h = API.get(path.substring(path.lastIndexOf('/') + 1));
        Raw reply;
        if (h == null) {
            reply = new Raw("text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
        } else {
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Req r = parse(ex);
                Object object;
                synchronized (Store.class) {
                    object = h.handle(r);
                }
                answer.put("code", "100");
                answer.put("info", r.info);
                answer.put("object", object);
            } catch (Refusal e) {
                answer.put("code", "101");
                answer.put("info", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                answer.put("code", "500");
                answer.put("info", String.valueOf(e));
            }
            reply = answer.get("object") instanceof Raw ? (Raw) answer.get("object")
                    : new Raw("application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(h == null ? 404 : 200, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("token");
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body at its boundary into fields (to r.p) and files (to r.files). */
    private static void multipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte: indexes are byte offsets
        String sep = "--" + boundary;
        int at = s.indexOf(sep);
        while (at >= 0) {
            int start = at + sep.length();
            if (s.startsWith("--", start)) break;
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + sep, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = s.substring(start, headEnd);
            String name = attr(head, "name");
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (name != null) {
                if (attr(head, "filename") != null) r.files.put(name, value);
                else r.p.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return new String(head.substring(from, head.indexOf('"', from)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
