// Replacement for the app's backend, which can't be had: the park and its scenic information
// (api.md §2.C) — park info with notices and weather, activities, spots, visitor flow, businesses, cities.
package replacement.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;
import static replacement.server.Server.page;

final class ParkRoutes {
    private ParkRoutes() {
    }

    static JSONObject park(Db db, String id) {
        JSONObject p = db.byId("parks", id == null ? "1585" : id);
        if (p == null) throw fail("景区不存在");
        return p;
    }

    /** The park as park/queryById gives it: every key the screens read, with its notices and activities. */
    static JSONObject view(Db db, JSONObject p) {
        JSONObject v = Db.copy(p);
        String id = p.getString("id");
        List<JSONObject> notices = new ArrayList<JSONObject>();
        for (JSONObject n : db.where("notices", "park_id", id)) {
            JSONObject o = new JSONObject(true);
            o.put("id", n.get("id"));
            o.put("title", n.get("title"));
            notices.add(o);
        }
        v.put("notice_rows", notices);
        List<JSONObject> activities = new ArrayList<JSONObject>();
        for (JSONObject a : db.where("activities", "park_id", id)) {
            // the earlier version's park home reads the picture as album and the page as html
            JSONObject o = Db.copy(a);
            o.put("album", a.get("album_thumb"));
            o.put("html", Files.page("activity", a.get("id"), null));
            activities.add(o);
        }
        v.put("activity_rows", activities);
        v.put("comment_count", db.where("park_comments", "park_id", id).size());
        List<JSONObject> others = new ArrayList<JSONObject>();
        for (JSONObject o : db.t("parks")) {
            if (o != p) others.add(brief(o));
        }
        v.put("park_rows", others);
        return v;
    }

    static JSONObject brief(JSONObject p) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "title", "latitude", "longitude", "is_business", "use_baidumap", "album_thumb", "album1"}) {
            o.put(k, p.get(k));
        }
        o.put("url", Files.page("park", p.get("id"), null));
        return o;
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            JSONObject v = view(db, park(db, r.any("id", "park_id", "parkid")));
            JSONObject o = ok("row", v);
            o.put("data", v);
            return o;
        }, "park/queryById");
        s.on(r -> {
            String q = r.s("title", "");
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject p : db.t("parks")) {
                if (p.getString("title").contains(q.trim())) out.add(brief(p));
            }
            if (out.isEmpty()) throw fail("未找到结果");
            return page(r, out, 20);
        }, "park/query");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject p : db.t("parks")) {
                if ((r.s("park_class") == null || r.s("park_class").equals(p.getString("park_class")))
                        && (r.s("city_id") == null || r.s("city_id").equals(p.getString("city_id")))) out.add(brief(p));
            }
            JSONObject o = page(r, out, 100);
            o.put("parkRows", o.get("rows"));
            return o;
        }, "park/queryByPClass");
        s.on(r -> {
            // the other parks, nearest first
            JSONObject me = park(db, r.any("park_id", "parkid", "id"));
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject p : db.t("parks")) {
                if (p == me) continue;
                JSONObject b = brief(p);
                b.put("distance_m", Math.round(Server.metres(me.getDoubleValue("latitude"), me.getDoubleValue("longitude"),
                        p.getDoubleValue("latitude"), p.getDoubleValue("longitude"))));
                out.add(b);
            }
            out.sort((a, b) -> Long.compare(a.getLongValue("distance_m"), b.getLongValue("distance_m")));
            return page(r, out, 10);
        }, "park/nearPark");
        s.on(r -> {
            String type = r.s("type", "1");
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : db.where("activities", "park_id", r.any("parkid", "park_id", "id") == null ? "1585" : r.any("parkid", "park_id", "id"))) {
                if (!type.equals(a.getString("type"))) continue;
                if ("1".equals(r.s("is_top")) && !"1".equals(a.getString("is_top"))) continue;
                JSONObject v = Db.copy(a);
                v.put("url", "http://upload.scenic-app.example/html/park/activity/" + a.get("id") + ".html");
                out.add(v);
            }
            out.sort((a, b) -> b.getString("insert_time").compareTo(a.getString("insert_time")));
            return page(r, out, 10);
        }, "park/getActivity");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : db.where("park_comments", "park_id", r.any("parkid", "park_id"))) out.add(0, TravelRoutes.withAuthor(db, c));
            return page(r, out, 10);
        }, "park/queryComment");
        s.on(r -> {
            String me = r.uidOr("userid", "user_id");
            if (me == null) throw new Server.Fail(-12, "未登录");
            park(db, r.any("parkid", "park_id"));
            if (r.s("content") == null) throw fail("请输入评论内容");
            JSONObject c = new JSONObject(true);
            c.put("park_id", r.any("parkid", "park_id"));
            c.put("user_id", me);
            c.put("content", r.s("content").trim());
            c.put("insert_time", Db.now());
            return ok("row", db.insert("park_comments", "id", c));
        }, "park/saveComment");
        s.on(r -> {
            JSONObject c = db.byId("park_comments", r.any("id", "comment_id"));
            String me = r.uidOr("userid", "user_id");
            if (c == null) throw fail("评论不存在");
            if (me == null || !me.equals(c.getString("user_id"))) throw fail("只能删除自己的评论");
            db.t("park_comments").remove(c);
            return ok();
        }, "park/delComment");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : db.where("attractions", "park_id", r.any("parkid", "park_id") == null ? "1585" : r.any("parkid", "park_id"))) {
                if (r.s("ptype") == null || r.s("ptype").equals(a.getString("ptype"))) out.add(spot(a));
            }
            return Server.list(out);
        }, "attraction/queryByPType");
        s.on(r -> {
            JSONObject a = db.byId("attractions", r.s("id"));
            if (a == null) throw fail("景点不存在");
            JSONObject o = ok("data", spot(a));
            o.put("row", o.get("data"));
            return o;
        }, "attraction/queryById");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : db.where("attractions", "park_id", r.any("park_id", "parkid") == null ? "1585" : r.any("park_id", "parkid"))) {
                JSONObject o = new JSONObject(true);
                o.put("attraction_id", a.get("id"));
                o.put("attraction_name", a.get("title"));
                o.put("people_num", a.getIntValue("people_num"));
                o.put("max_num", a.getIntValue("max_num"));
                o.put("yjd", a.getIntValue("max_num") == 0 ? 0 : a.getIntValue("people_num") * 100 / a.getIntValue("max_num"));
                out.add(o);
            }
            return Server.list(out);
        }, "traffic");
        s.on(r -> {
            if (r.s("business_id") != null) {
                JSONObject b = db.byId("businesses", r.s("business_id"));
                if (b == null) throw fail("商家不存在");
                List<JSONObject> one = new ArrayList<JSONObject>();
                one.add(business(r, b));
                return Server.list(one);
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject b : db.t("businesses")) {
                if ((r.s("type") == null || r.s("type").equals(b.getString("type")))
                        && (r.s("parkid") == null || r.s("parkid").equals(b.getString("park_id")))) out.add(business(r, b));
            }
            return page(r, out, 10);
        }, "Businesses/query");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject k : db.t("knowledge")) {
                if ((r.s("park_id") == null || r.s("park_id").equals(k.getString("park_id")))
                        && (r.s("class_id") == null || r.s("class_id").equals(k.getString("class_id")))) {
                    JSONObject v = Db.copy(k);
                    v.put("url", Files.page("knowledge", k.get("id"), null));
                    out.add(v);
                }
            }
            return page(r, out, 20);
        }, "knowledge/query");
        s.on(r -> Server.list(db.t("cities")), "utils/queryCity");
        s.on(r -> Server.list(db.where("cities", "hot", "1")), "utils/hotCity");
    }

    /** An attraction with absolute image and audio URLs (the package holds the same names as files). */
    static JSONObject spot(JSONObject a) {
        JSONObject v = Db.copy(a);
        for (String k : new String[]{"album", "album1", "audio"}) v.put(k, Server.IMG + "attraction/" + a.getString(k));
        return v;
    }

    private static JSONObject business(Server.Req r, JSONObject b) {
        JSONObject v = Db.copy(b);
        v.put("title", b.get("name"));
        v.put("introduction_url", Files.page("business", b.get("id"), null));
        v.put("distance", Server.distance(r, b));
        return v;
    }
}
