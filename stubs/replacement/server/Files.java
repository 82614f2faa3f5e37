// Replacement for the app's backend, which can't be had: the images, web pages and files the app
// loads from the hosts it names (api.md §3). Images are small solid PNGs, pages plain HTML from the state.
package replacement.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Files {
    private Files() {
    }

    /** Page kinds of {@link #page} and the table each shows a row of. */
    private static final String[][] KINDS = {{"product", "products"}, {"store", "stores"}, {"ticket", "tickets"},
            {"guide", "guides"}, {"master", "masters"}, {"route", "routes"}, {"business", "businesses"},
            {"knowledge", "knowledge"}, {"contest", "contests"}, {"attraction", "attractions"}, {"park", "parks"},
            {"activity", "activities"}};

    /** Absolute URL of the web page about one row (product_introduce, comment_url, ...). */
    static String page(String kind, Object id, String part) {
        return Server.WAP + "page/" + kind + "/" + id + (part == null ? "" : "_" + part) + ".html";
    }

    static Object serve(Server s, Server.Req r) {
        String p = r.path, lower = p.toLowerCase();
        byte[] up;
        synchronized (s.db()) {
            up = s.db().uploads.get(p);
        }
        if (up != null) return new Server.Reply(200, lower.endsWith(".png") ? "image/png" : "image/jpeg", up);
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$")) return new Server.Reply(200, "image/png", Server.png(p));
        if (lower.matches(".*\\.(wav|mp3|amr)$")) return new Server.Reply(200, "audio/wav", Server.wav());
        if (lower.endsWith(".mp4")) return new Server.Reply(200, "video/mp4", new byte[1024]);
        if (lower.endsWith(".apk")) return new Server.Reply(200, "application/vnd.android.package-archive", new byte[1024]);
        if (r.host.startsWith("api.") && !lower.endsWith(".html")) {
            Server.Reply nf = new Server.Reply(404, "application/json; charset=utf-8",
                    Server.err(-1, "接口不存在: " + p).toJSONString().getBytes(StandardCharsets.UTF_8));
            return nf;
        }
        synchronized (s.db()) {
            return html(s.db(), r);
        }
    }

    private static Server.Reply html(Db db, Server.Req r) {
        String title = "南岳衡山", body = "";
        Matcher m;
        if (r.path.equals("notice")) {
            JSONObject n = db.byId("notices", r.s("notice_id"));
            if (n != null) {
                title = n.getString("title");
                body = n.getString("content");
            }
        } else if ((m = Pattern.compile("html/park/activity/(\\d+)\\.html").matcher(r.path)).find()) {
            JSONObject a = db.byId("activities", m.group(1));
            if (a != null) {
                title = a.getString("title");
                body = a.getString("content");
            }
        } else if ((m = Pattern.compile("page/(\\w+)/(\\d+)(?:_(\\w+))?\\.html").matcher(r.path)).find()) {
            String table = null;
            for (String[] k : KINDS) {
                if (k[0].equals(m.group(1))) table = k[1];
            }
            JSONObject o = table == null ? null : db.byId(table, m.group(2));
            if (o == null && "routes".equals(table)) o = db.find("routes", "t_id", m.group(2));
            if (o != null) {
                title = first(o, "title", "name", "t_name", "ticket_name", "real_name");
                body = "comment".equals(m.group(3)) ? comments(db, m.group(1), m.group(2))
                        : first(o, "content", "introduce", "description", "service_content", "t_service");
            }
            if ("questionnaire".equals(m.group(3))) {
                title += " 游客问卷调查";
                body = "1. 您对本次游览的总体评价：满意 / 一般 / 不满意；2. 您最喜欢的景点：；3. 您对景区服务的意见和建议：";
            }
        } else if (r.path.startsWith("leyou")) {
            title = "植树认养";
            body = r.s("token") == null ? "认养一棵树，留下一份心愿。" : myTree(db, r.s("token"));
        } else if (r.path.contains("user_protocol")) {
            title = "用户协议";
            body = db.obj("about").getString("protocol");
        } else {
            title = r.path.isEmpty() ? title : r.path;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><p>" + esc(body) + "</p></body></html>";
        return new Server.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The tree sign-up whose token (the app's MD5 of the ID number with sYoZ after its sixth digit) matches. */
    private static String myTree(Db db, String token) {
        for (JSONObject t : db.t("tree_signups")) {
            String id = t.getString("id_number");
            if (id.length() >= 18 && token.equals(Db.hex("MD5", id.substring(0, 6) + "sYoZ" + id.substring(6, 18)))) {
                return "树种：" + db.find("trees", "type", t.getString("tree_type")).getString("name") + "；认养人："
                        + t.getString("id_name") + "；心愿：" + t.getString("wish") + "；金额：" + t.getString("total_amount")
                        + "元；" + ("1".equals(t.getString("paid")) ? "已支付" : "未支付");
            }
        }
        return "没有找到该身份证号的认养记录。";
    }

    private static String comments(Db db, String kind, String id) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject c : db.t("reviews")) {
            if (id.equals(c.getString(kind + "_id"))) sb.append(c.getString("star")).append("分 ").append(c.getString("content")).append("；");
        }
        return sb.length() == 0 ? "暂无评价" : sb.toString();
    }

    private static String first(JSONObject o, String... keys) {
        for (String k : keys) {
            if (o.getString(k) != null) return o.getString(k);
        }
        return "";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
