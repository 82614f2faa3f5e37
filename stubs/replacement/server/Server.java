// Replacement for the app's backend, which can't be had: a small HTTP server on this machine that
// answers the app's endpoints (../shared/notes/api.md) from state held in memory, seeded from data.json.
// The app reaches it through the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port()).
package replacement.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** The frame: routing by path (case-insensitive), parameters, sessions, envelope, paging, static files. */
public final class Server {

    /** Base of the API and of the hosts the server builds absolute URLs on (api.md §3, §6). */
    public static final String API = "http://api.parkapp.example/";
    public static final String IMG = "http://upload.example/";
    public static final String WAP = "http://wap.scenic-app.example/";

    /** One endpoint. Returns a JSONObject body (the envelope) or a {@link Reply}. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A failure answered as {"code": code, "success": false, "msg": msg}. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON answer (image, page, file). */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<String, String>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: merged query, form and multipart fields, uploaded files, host and the session user. */
    public static final class Req {
        public final String method, host, path, query;
        public final Map<String, String> p = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public final Map<String, String> headers = new HashMap<String, String>();
        final Db db;
        final List<String> setCookies = new ArrayList<String>();

        Req(Db db, String method, String host, String path, String query) {
            this.db = db;
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
        }

        /** The value, or null when missing, "" or "null" (api.md §1.1 treats them alike). */
        public String s(String k) {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v;
        }

        public String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        /** The first present of several names (the app names one thing several ways). */
        public String any(String... keys) {
            for (String k : keys) {
                if (s(k) != null) return s(k);
            }
            return null;
        }

        public int i(String k, int def) {
            try {
                return s(k) == null ? def : (int) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double d(String k, double def) {
            try {
                return s(k) == null ? def : Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The session id sent as a parameter, cookie or header (api.md §1.4). */
        public String sessionId() {
            String sid = s("session_id");
            if (sid == null) sid = headers.get("session_id");
            String cookie = headers.get("cookie");
            if (sid == null && cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("session_id")) sid = kv[1];
                }
            }
            return sid;
        }

        /** The session user, or null. A session id that is no longer valid fails with -12. */
        public JSONObject userOrNull() {
            String sid = sessionId();
            if (sid == null) return null;
            JSONObject u = db.sessionUser(sid);
            if (u == null) throw new Fail(-12, "登录已失效，请重新登录");
            return u;
        }

        /** The session user; -12 without one. */
        public JSONObject user() {
            JSONObject u = userOrNull();
            if (u == null) throw new Fail(-12, "未登录");
            return u;
        }

        public String uid() {
            return user().getString("user_id");
        }

        /** The session user's id, else one of the user-id parameters the legacy calls send. */
        public String uidOr(String... keys) {
            JSONObject u = userOrNull();
            return u != null ? u.getString("user_id") : any(keys);
        }
    }

    private final Db db;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private HttpServer http;
    private java.util.concurrent.ExecutorService pool;

    public Server(Db db) {
        this.db = db;
        AuthRoutes.register(this);
        ProfileRoutes.register(this);
        ParkRoutes.register(this);
        HomeRoutes.register(this);
        ShopRoutes.register(this);
        OrderRoutes.register(this);
        TravelRoutes.register(this);
        MessageRoutes.register(this);
        CarParkRoutes.register(this);
        GuideRoutes.register(this);
        ContestRoutes.register(this);
        SearchRoutes.register(this);
        VersionRoutes.register(this);
        LocalShareRoutes.register(this);
    }

    /** Starts a server with the shipped data on the port (0 = a free port). */
    public static Server start(int port) throws IOException {
        Server s = new Server(Db.load());
        s.listen(port);
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Db db() {
        return db;
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[replacement-server] listening on 127.0.0.1:" + s.port()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }

    /** Registers a route under one or more paths (matched case-insensitively, without slashes). */
    void on(Route r, String... paths) {
        for (String p : paths) routes.put(norm(p), r);
    }

    private static String norm(String p) {
        p = p.toLowerCase();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, rn -> {
            Thread t = new Thread(rn, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object out;
        Req r = null;
        try {
            r = parse(ex);
            out = dispatch(r);
        } catch (Fail f) {
            out = err(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = err(-1, "服务器错误: " + e);
        }
        Reply reply = out instanceof Reply ? (Reply) out : new Reply(200, "application/json; charset=utf-8",
                JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        if (r != null) {
            for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(reply.body);
            os.close();
        }
        ex.close();
    }

    private Object dispatch(Req r) throws Exception {
        Route route = routes.get(r.path);
        if (route == null) route = routes.get(r.host + "/" + r.path);
        if (route != null) {
            synchronized (db) {
                return route.handle(r);
            }
        }
        return Files.serve(this, r);
    }

    private Req parse(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (ex.getRequestURI().getHost() != null) host = ex.getRequestURI().getHost();
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        String rawPath = ex.getRequestURI().getRawPath();
        String path = norm(URLDecoder.decode(rawPath == null ? "" : rawPath, "UTF-8"));
        String query = ex.getRequestURI().getRawQuery();
        Req r = new Req(db, ex.getRequestMethod(), host, path, query);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        form(r.p, query);
        byte[] body = readAll(ex.getRequestBody());
        String type = r.headers.get("content-type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(r, body, type);
        } else if (type != null && (type.startsWith("image/") || type.startsWith("application/octet-stream"))) {
            r.files.put("file|upload." + (type.startsWith("image/png") ? "png" : "jpg"), body);
        } else if (body.length > 0) {
            form(r.p, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Map<String, String> into, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** multipart/form-data: text fields join the parameters, file fields go to {@code files}. */
    private static void multipart(Req r, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2;
            byte[] content = new byte[Math.max(0, end - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                if (file != null) r.files.put(name + "|" + file, content);
                else r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- envelope helpers (api.md §1.2, §1.3) ----

    public static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("success", true);
        o.put("msg", "ok");
        return o;
    }

    public static JSONObject ok(String key, Object value) {
        JSONObject o = ok();
        o.put(key, value);
        return o;
    }

    public static JSONObject err(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("success", false);
        o.put("msg", msg);
        return o;
    }

    /** A page of a list: rows and data (the same array) and total, the full count. */
    public static JSONObject page(Req r, List<JSONObject> all, int defLimit) {
        int limit = Math.max(1, r.i("limit", defLimit));
        int page = Math.max(1, r.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        List<JSONObject> rows = new ArrayList<JSONObject>(all.subList(from, Math.min(all.size(), from + limit)));
        JSONObject o = ok();
        o.put("total", all.size());
        o.put("rows", rows);
        o.put("data", rows);
        return o;
    }

    /** The whole list as one answer. */
    public static JSONObject list(List<JSONObject> all) {
        JSONObject o = ok();
        o.put("total", all.size());
        o.put("rows", all);
        o.put("data", all);
        return o;
    }

    public static Fail fail(String msg) {
        return new Fail(-1, msg);
    }

    /** Distance in metres between two points. */
    public static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dl = Math.toRadians(lat2 - lat1), dn = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dn / 2) * Math.sin(dn / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** "850m" / "3.2km" from the request's longitude/latitude to the object's, "" without a position. */
    public static String distance(Req r, JSONObject o) {
        double lat = r.d("latitude", 0), lon = r.d("longitude", 0);
        if (lat == 0 && lon == 0) return "";
        double m = metres(lat, lon, o.getDoubleValue("latitude"), o.getDoubleValue("longitude"));
        return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }

    // ---- a small solid PNG, one colour per name (images the app shows) ----

    public static byte[] png(String name) {
        int c = name.hashCode();
        int red = 90 + (c & 0x7f), green = 90 + ((c >> 8) & 0x7f), blue = 90 + ((c >> 16) & 0x7f);
        int w = 32, h = 32;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) red;
                raw[i + 1] = (byte) green;
                raw[i + 2] = (byte) blue;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(new byte[]{13, 10, 26, 10}, 0, 4);
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v}, 0, 4);
    }

    /** Half a second of silence as a WAV file (the guide's audio). */
    public static byte[] wav() {
        int rate = 8000, n = rate / 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) 128);
        return b.array();
    }
}
