// Replacement for the app's backend, which can't be had: the server's state, held in memory and
// seeded from the data file that ships with it (/replacement/server/data.json on the class path).
package replacement.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** Tables of JSON objects by name, sessions and verify codes. Callers hold the lock (the Db itself). */
public final class Db {
    /** How long a verify code stays valid. */
    static final long CODE_MILLIS = 10 * 60 * 1000L;

    final JSONObject root;
    final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, String[]> codes = new HashMap<String, String[]>();

    Db(JSONObject root) {
        this.root = root;
        loadSessions();
    }

    /** The shipped data. */
    public static Db load() throws IOException {
        InputStream in = Db.class.getResourceAsStream("/replacement/server/data.json");
        if (in == null) throw new IOException("/replacement/server/data.json is not on the class path");
        try {
            String text = new String(Server.readAll(in), StandardCharsets.UTF_8);
            return new Db(JSON.parseObject(text, Feature.OrderedField));
        } finally {
            in.close();
        }
    }

    /** A table (created empty when the data has none). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<JSONObject> t(String name) {
        JSONArray a = root.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            root.put(name, a);
        }
        return (List) a;
    }

    public JSONObject obj(String name) {
        return root.getJSONObject(name);
    }

    /** The row whose {@code key} field equals the value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        if (value == null) return null;
        for (JSONObject o : t(table)) {
            if (String.valueOf(value).equals(o.getString(key))) return o;
        }
        return null;
    }

    public JSONObject byId(String table, Object id) {
        return find(table, "id", id);
    }

    public List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : t(table)) {
            if (value == null || String.valueOf(value).equals(o.getString(key))) out.add(o);
        }
        return out;
    }

    /** Adds the row under a fresh numeric id in {@code key} and returns it. */
    public JSONObject insert(String table, String key, JSONObject row) {
        long max = 0;
        for (JSONObject o : t(table)) max = Math.max(max, o.getLongValue(key));
        row.put(key, max + 1);
        t(table).add(row);
        return row;
    }

    /** A shallow copy, so that per-viewer fields never reach the state. */
    public static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<String, Object>(o));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String sha256(String s) {
        return hex("SHA-256", s);
    }

    /** The digest of the text's UTF-8 bytes in lower-case hex (MD5, SHA-256). */
    public static String hex(String algorithm, String s) {
        try {
            byte[] h = MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uploaded files by URL path (served back by Files). */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    /** Keeps an uploaded file and returns its absolute URL on the upload host. */
    public String upload(String kind, String name, byte[] content) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        if (!ext.matches("\\.\\w{1,5}")) ext = ".jpg";
        String path = "upload/" + kind + "/" + (uploads.size() + 1) + ext;
        uploads.put(path, content);
        return Server.IMG + path;
    }

    // ---- sessions: one per user, a new login ends the old one (the other device then gets -12) ----

    public String newSession(JSONObject user) {
        String key = user.getString("user_id") + "|" + user.getString("insert_time");
        sessions.values().remove(key);
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sid, key);
        saveSessions();
        return sid;
    }

    /** Sessions outlive a restart (api.md 1.4): kept in a file, by default in the temp directory. */
    private static File sessionFile() {
        return new File(System.getProperty("replacement.server.sessions",
                new File(System.getProperty("java.io.tmpdir"), "replacement-server-sessions.properties").getPath()));
    }

    private void saveSessions() {
        Properties p = new Properties();
        p.putAll(sessions);
        try (OutputStream out = new FileOutputStream(sessionFile())) {
            p.store(out, "replacement server sessions: session_id=user_id|insert_time");
        } catch (IOException e) {
            System.out.println("[replacement-server] sessions not saved: " + e);
        }
    }

    private void loadSessions() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(sessionFile())) {
            p.load(in);
        } catch (IOException e) {
            return;
        }
        for (String k : p.stringPropertyNames()) sessions.put(k, p.getProperty(k));
    }

    public JSONObject sessionUser(String sid) {
        String key = sessions.get(sid);
        JSONObject u = key == null ? null : find("users", "user_id", key.split("\\|")[0]);
        // the same user, not a later one that got the same id after a restart
        return u != null && key.equals(u.getString("user_id") + "|" + u.getString("insert_time")) ? u : null;
    }

    // ---- verify codes: a random code per phone with an expiry, printed to the server log ----

    public String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
        System.out.println("[replacement-server] verify code for " + mobile + ": " + code + " (valid 10 minutes)");
        return code;
    }

    /** Consumes the code when it matches and has not expired. */
    public boolean useCode(String mobile, String code) {
        String[] c = mobile == null ? null : codes.get(mobile);
        if (c == null || code == null || !c[0].equals(code.trim())) return false;
        codes.remove(mobile);
        return Long.parseLong(c[1]) >= System.currentTimeMillis();
    }
}
