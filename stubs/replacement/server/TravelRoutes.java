// Replacement for the app's backend, which can't be had: travel notes (api.md §2.F) — feed, notes of a
// user or park, details, comments, likes, reports, deletion, writing a note with photos, contest entries.
package replacement.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;
import static replacement.server.Server.page;

final class TravelRoutes {
    private TravelRoutes() {
    }

    /** Image paths of travel notes are relative to the upload host (the screens prefix it). */
    static String rel(String url) {
        return url != null && url.startsWith(Server.IMG) ? url.substring(Server.IMG.length()) : url;
    }

    /** A row with its author's nickname and avatar (comments, notes). */
    static JSONObject withAuthor(Db db, JSONObject c) {
        JSONObject v = Db.copy(c);
        JSONObject u = db.find("users", "user_id", c.getString("user_id"));
        v.put("nickname", u == null ? "" : u.getString("nickname"));
        v.put("user_album", u == null ? "" : rel(u.getString("user_album")));
        v.put("is_vip", u == null ? "0" : u.getString("is_vip"));
        return v;
    }

    /** A note as the viewer sees it: counts, whether the viewer likes it and follows the author, first likers. */
    static JSONObject view(Db db, JSONObject t, String viewer) {
        JSONObject v = withAuthor(db, t);
        String id = t.getString("id");
        List<JSONObject> goods = db.where("goods", "travel_id", id);
        boolean liked = false;
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject g : goods) {
            liked |= g.getString("user_id").equals(viewer);
            if (rows.size() < 6) {
                JSONObject u = db.find("users", "user_id", g.getString("user_id"));
                JSONObject row = new JSONObject(true);
                row.put("user_id", g.get("user_id"));
                row.put("user_album", u == null ? "" : rel(u.getString("user_album")));
                rows.add(row);
            }
        }
        v.put("good", goods.size());
        v.put("good_flag", liked ? 1 : 0);
        v.put("goodflag", liked ? 1 : 0);
        v.put("goodRows", rows);
        v.put("followed", viewer != null && ProfileRoutes.follow(db, viewer, t.getString("user_id")) != null ? 1 : 0);
        v.put("comment_count", db.where("travel_comments", "travel_id", id).size());
        v.put("images_", t.getString("images"));
        v.put("album_thumb", t.getString("images").split(",")[0]);
        return v;
    }

    private static JSONObject note(Db db, Server.Req r) {
        JSONObject t = db.byId("travels", r.any("travel_id", "id"));
        if (t == null) throw fail("游记不存在");
        return t;
    }

    private static String me(Server.Req r) {
        String me = r.uidOr("userid", "user_id");
        if (me == null) throw new Server.Fail(-12, "未登录");
        ProfileRoutes.user(r.db, me);
        return me;
    }

    private static List<JSONObject> notes(Db db, Server.Req r, String user, String park) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject t : db.t("travels")) {
            if ((user == null || user.equals(t.getString("user_id"))) && (park == null || park.equals(t.getString("park_id")))) {
                out.add(0, view(db, t, r.uidOr("userid", "user_id", "cur_user_id")));
            }
        }
        return out;
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> page(r, notes(db, r, null, r.any("parkid", "park_id")), 10), "user_travel/find");
        s.on(r -> page(r, notes(db, r, r.s("park_id") != null ? null : r.s("userid"), r.any("park_id", "parkid")), 10), "user_travel/query");
        s.on(r -> {
            JSONObject t = note(db, r);
            t.put("view_count", t.getIntValue("view_count") + 1);
            JSONObject v = view(db, t, r.uidOr("userid", "user_id"));
            JSONObject o = ok("row", v);
            o.put("data", v);
            return o;
        }, "user_travel/queryById");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : db.where("travel_comments", "travel_id", note(db, r).getString("id"))) out.add(0, withAuthor(db, c));
            return page(r, out, 10);
        }, "user_travel/queryComment");
        s.on(r -> {
            String me = me(r);
            JSONObject t = note(db, r);
            if (r.s("content") == null) throw fail("请输入评论内容");
            JSONObject c = new JSONObject(true);
            c.put("travel_id", t.get("id"));
            c.put("user_id", me);
            c.put("content", r.s("content").trim());
            c.put("insert_time", Db.now());
            return ok("row", withAuthor(db, db.insert("travel_comments", "id", c)));
        }, "user_travel/saveComment");
        s.on(r -> {
            String me = me(r);
            JSONObject c = db.byId("travel_comments", r.any("comment_id", "id"));
            if (c == null) throw fail("评论不存在");
            JSONObject t = db.byId("travels", c.getString("travel_id"));
            if (!me.equals(c.getString("user_id")) && (t == null || !me.equals(t.getString("user_id")))) throw fail("无权删除该评论");
            db.t("travel_comments").remove(c);
            return ok();
        }, "user_travel/deleteComment");
        s.on(r -> {
            String me = me(r);
            JSONObject t = note(db, r);
            JSONObject mine = null;
            for (JSONObject g : db.where("goods", "travel_id", t.getString("id"))) {
                if (g.getString("user_id").equals(me)) mine = g;
            }
            if ("2".equals(r.s("flag"))) {
                if (mine != null) db.t("goods").remove(mine);
            } else if (mine == null) {
                JSONObject g = new JSONObject(true);
                g.put("user_id", me);
                g.put("travel_id", t.get("id"));
                db.t("goods").add(g);
            }
            JSONObject v = view(db, t, me);
            JSONObject o = ok("good", v.get("good"));
            o.put("goodflag", v.get("goodflag"));
            o.put("good_flag", v.get("good_flag"));
            return o;
        }, "user_travel/good");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject g : db.where("goods", "travel_id", note(db, r).getString("id"))) {
                JSONObject u = db.find("users", "user_id", g.getString("user_id"));
                if (u != null) out.add(ProfileRoutes.view(db, u));
            }
            return page(r, out, 10);
        }, "user_travel/queryGood");
        s.on(r -> {
            String me = me(r);
            JSONObject t = note(db, r);
            int type = r.i("report_type", 0);
            if (type < 1 || type > 6) throw fail("请选择举报类型");
            JSONObject rep = new JSONObject(true);
            rep.put("user_id", me);
            rep.put("travel_id", t.get("id"));
            rep.put("report_type", type);
            rep.put("insert_time", Db.now());
            db.insert("reports", "id", rep);
            return ok("msg", "举报成功");
        }, "user_travel/report");
        s.on(r -> {
            String me = me(r);
            JSONObject t = note(db, r);
            if (!me.equals(t.getString("user_id"))) throw fail("只能删除自己的游记");
            db.t("travels").remove(t);
            db.t("travel_comments").removeAll(db.where("travel_comments", "travel_id", t.getString("id")));
            db.t("goods").removeAll(db.where("goods", "travel_id", t.getString("id")));
            return ok("msg", "删除成功");
        }, "User_travel/delete");
        s.on(r -> {
            String me = me(r);
            if (r.files.isEmpty() || r.files.size() > 6) throw fail("请选择1-6张图片");
            StringBuilder images = new StringBuilder(), ws = new StringBuilder(), hs = new StringBuilder();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                int[] size = size(f.getValue());
                String sep = images.length() == 0 ? "" : ",";
                images.append(sep).append(rel(db.upload("travel", f.getKey(), f.getValue())));
                ws.append(sep).append(size[0]);
                hs.append(sep).append(size[1]);
            }
            JSONObject t = new JSONObject(true);
            t.put("user_id", me);
            t.put("park_id", r.s("parkid", "1585"));
            t.put("activity_id", r.s("activity_id", "0"));
            String content = r.s("content", "");
            t.put("title", content.length() > 12 ? content.substring(0, 12) : content);
            t.put("content", content);
            t.put("images", images.toString());
            t.put("img_width_", ws.toString());
            t.put("img_height_", hs.toString());
            t.put("road_name", r.s("roadname", ""));
            t.put("longitude", r.d("longitude", 0));
            t.put("latitude", r.d("latitude", 0));
            t.put("view_count", 0);
            t.put("insert_time", Db.now());
            db.insert("travels", "id", t);
            JSONObject inner = ok("id", t.get("id"));
            return ok("user_travel", inner);
        }, "user_travel/save");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject t : notes(db, r, null, r.any("parkid", "park_id"))) {
                if (r.s("activity_id") == null || r.s("activity_id").equals(t.getString("activity_id"))) out.add(t);
            }
            int type = r.i("type", 1);
            if (type == 2) out.sort((a, b) -> b.getIntValue("good") - a.getIntValue("good"));
            if (type == 3) out.sort((a, b) -> b.getIntValue("view_count") - a.getIntValue("view_count"));
            return page(r, out, 15);
        }, "User_travel/getPhotoTravel");
    }

    /** Width and height of an uploaded photo (640 x 480 when it can't be read). */
    private static int[] size(byte[] img) {
        try {
            BufferedImage b = javax.imageio.ImageIO.read(new ByteArrayInputStream(img));
            if (b != null) return new int[]{b.getWidth(), b.getHeight()};
        } catch (Throwable ignored) {
            // not an image the JDK reads
        }
        return new int[]{640, 480};
    }
}
