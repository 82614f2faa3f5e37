// Replacement for the app's backend, which can't be had: profile, avatar upload, follows, footprints
// and delivery addresses (api.md §2.B).
package replacement.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;
import static replacement.server.Server.page;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    /** The user as the app reads it: no password or open ids, with counts and phoneBound. */
    static JSONObject view(Db db, JSONObject u) {
        JSONObject v = Db.copy(u);
        v.remove("pwd");
        v.remove("qq_uid");
        v.remove("wechat_uid");
        v.remove("weibo_uid");
        v.remove("push_token");
        String id = u.getString("user_id");
        v.put("id", id);
        v.put("userid", id);
        v.put("phoneBound", u.getString("mobile") == null || u.getString("mobile").isEmpty() ? "0" : "1");
        v.put("attention_count", db.where("follows", "user_id", id).size());
        v.put("fans_count", db.where("follows", "attention_id", id).size());
        int good = 0;
        for (JSONObject t : db.where("travels", "user_id", id)) good += db.where("goods", "travel_id", t.getString("id")).size();
        v.put("good_count", good);
        v.put("travel_count", db.where("travels", "user_id", id).size());
        return v;
    }

    static JSONObject user(Db db, String id) {
        JSONObject u = db.find("users", "user_id", id);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            JSONObject u = user(db, r.any("userid", "user_id", "uid", "id") != null ? r.any("userid", "user_id", "uid", "id") : r.uid());
            JSONObject v = view(db, u);
            String viewer = r.any("cur_user_id");
            v.put("followed", viewer != null && follow(db, viewer, u.getString("user_id")) != null ? 1 : 0);
            JSONObject o = ok("row", v);
            o.put("data", v);
            return o;
        }, "user/queryById");
        s.on(r -> {
            JSONObject u = r.userOrNull();
            if (u == null) u = user(db, r.any("id", "userid", "user_id"));
            else if (r.s("id") != null && !r.s("id").equals(u.getString("user_id"))) throw fail("只能修改自己的资料");
            if (r.s("nickname") != null && r.s("nickname").length() > 8) throw fail("昵称不能超过8个字");
            if (r.s("signature") != null && r.s("signature").length() > 30) throw fail("签名不能超过30个字");
            if (r.s("sex") != null && !r.s("sex").matches("[012]")) throw fail("性别参数错误");
            for (String[] f : new String[][]{{"nickname", "nickname"}, {"sex", "sex"}, {"birthday", "birthday"},
                    {"cityname", "city_name"}, {"signature", "signature"}}) {
                if (r.p.containsKey(f[0])) u.put(f[1], r.p.get(f[0]));
            }
            return ok("row", view(db, u));
        }, "user/edit");
        s.on(r -> {
            JSONObject u = r.userOrNull();
            if (u == null) u = user(db, r.any("uid", "userid"));
            if (r.files.isEmpty()) throw fail("请选择图片");
            Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
            String url = db.upload("avatar", f.getKey(), f.getValue());
            u.put("user_album", url);
            JSONObject row = new JSONObject(true);
            row.put("file_path", url);
            return ok("row", row);
        }, "User/upload_image");
        s.on(r -> {
            String me = r.uidOr("userid", "user_id"), him = r.s("attention_id");
            user(db, him);
            if (me == null) throw new Server.Fail(-12, "未登录");
            if (me.equals(him)) throw fail("不能关注自己");
            JSONObject f = follow(db, me, him);
            boolean now = f == null;
            if (!now) db.t("follows").remove(f);
            else {
                f = new JSONObject(true);
                f.put("user_id", me);
                f.put("attention_id", him);
                f.put("insert_time", Db.now());
                db.t("follows").add(f);
            }
            JSONObject o = ok("followed", now ? 1 : 0);
            o.put("msg", now ? "关注成功" : "已取消关注");
            return o;
        }, "user/attention");
        s.on(r -> page(r, users(db, "follows", "user_id", r.any("userid", "user_id"), "attention_id"), 10), "User/queryAttention");
        s.on(r -> page(r, users(db, "follows", "attention_id", r.any("userid", "user_id"), "user_id"), 10), "User/queryFans");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject g : db.where("goods", "user_id", r.any("user_id", "userid"))) {
                JSONObject t = db.byId("travels", g.getString("travel_id"));
                if (t != null) out.add(TravelRoutes.view(db, t, r.any("user_id", "userid")));
            }
            return page(r, out, 10);
        }, "user/queryGood");
        s.on(r -> {
            // users the viewer does not follow yet, the most liked first
            String me = r.any("user_id", "userid");
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject u : db.t("users")) {
                if (!u.getString("user_id").equals(me) && (me == null || follow(db, me, u.getString("user_id")) == null)) out.add(view(db, u));
            }
            out.sort((a, b) -> b.getIntValue("good_count") - a.getIntValue("good_count"));
            return page(r, out, 10);
        }, "user/queryRecommend");
        s.on(r -> {
            String me = r.uidOr("userid", "user_id");
            if (me == null || r.s("parkid") == null) throw fail("参数错误");
            JSONObject f = new JSONObject(true);
            f.put("user_id", me);
            f.put("park_id", r.s("parkid"));
            f.put("park_name", r.s("parkname", ""));
            f.put("insert_time", Db.now());
            db.insert("foots", "id", f);
            return ok();
        }, "user_foot/save");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject f : db.where("foots", "user_id", r.uidOr("userid", "user_id"))) {
                JSONObject v = Db.copy(f);
                JSONObject p = db.byId("parks", f.getString("park_id"));
                if (p != null) {
                    v.put("title", p.getString("title"));
                    v.put("album_thumb", p.getString("album_thumb"));
                }
                out.add(0, v);
            }
            return page(r, out, 10);
        }, "user_foot/query");

        // delivery addresses
        s.on(r -> {
            JSONObject a = new JSONObject(true);
            a.put("userid", r.uid());
            address(db, r, a);
            db.insert("addresses", "id", a);
            return ok("row", a);
        }, "user_deliver_address/add");
        s.on(r -> {
            JSONObject a = ownAddress(db, r);
            address(db, r, a);
            return ok("row", a);
        }, "user_deliver_address/update");
        s.on(r -> {
            db.t("addresses").remove(ownAddress(db, r));
            return ok();
        }, "user_deliver_address/del");
        s.on(r -> Server.list(db.where("addresses", "userid", r.uid())), "user_deliver_address/query");
        s.on(r -> {
            List<JSONObject> mine = db.where("addresses", "userid", r.uid());
            if (mine.isEmpty()) throw new Server.Fail(1, "请添加收货地址");
            JSONObject def = mine.get(0);
            for (JSONObject a : mine) {
                if ("1".equals(a.getString("def"))) def = a;
            }
            List<JSONObject> one = new ArrayList<JSONObject>();
            one.add(def);
            return Server.list(one);
        }, "user_deliver_address/queryDef");
    }

    private static JSONObject ownAddress(Db db, Server.Req r) {
        JSONObject a = db.byId("addresses", r.s("id"));
        if (a == null || !a.getString("userid").equals(r.uid())) throw fail("地址不存在");
        return a;
    }

    private static void address(Db db, Server.Req r, JSONObject a) {
        if (r.s("nickname") == null) throw fail("请填写收货人");
        if (r.s("phone") == null || !r.s("phone").trim().matches("1\\d{10}")) throw fail("请填写正确的手机号");
        for (String k : new String[]{"nickname", "phone", "pro_name", "city_name", "district", "street", "address_info",
                "zip_code", "to_long", "to_lat"}) {
            a.put(k, r.s(k, ""));
        }
        String txt = r.s("address_txt");
        a.put("address_txt", txt != null ? txt : a.getString("pro_name") + a.getString("city_name") + a.getString("district")
                + a.getString("street") + a.getString("address_info"));
        boolean def = "1".equals(r.s("def")) || db.where("addresses", "userid", a.getString("userid")).isEmpty();
        if (def) {
            for (JSONObject o : db.where("addresses", "userid", a.getString("userid"))) o.put("def", "0");
        }
        a.put("def", def ? "1" : "0");
    }

    static JSONObject follow(Db db, String me, String him) {
        for (JSONObject f : db.where("follows", "user_id", me)) {
            if (f.getString("attention_id").equals(him)) return f;
        }
        return null;
    }

    private static List<JSONObject> users(Db db, String table, String key, String id, String other) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : db.where(table, key, id)) {
            JSONObject u = db.find("users", "user_id", f.getString(other));
            if (u != null) out.add(view(db, u));
        }
        return out;
    }
}
