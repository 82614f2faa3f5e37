// Replacement for the app's backend, which can't be had: location-sharing rooms (the earlier
// version's 同游; api.md §8 names no path, so the paths are localshare/create, join and locate).
// A room lives until the end of the day it was created ("创建/次日销毁").
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;

final class LocalShareRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LocalShareRoutes() {
    }

    /** The room as the app keeps it: room_id (a number, the code), createId, createTime. */
    static JSONObject brief(JSONObject room) {
        JSONObject o = new JSONObject(true);
        o.put("room_id", room.get("room_id"));
        o.put("createId", room.get("createId"));
        o.put("createTime", room.get("createTime"));
        return o;
    }

    static String me(Server.Req r) {
        String me = r.uidOr("userid", "user_id");
        if (me == null || me.equals("0")) throw new Server.Fail(-12, "未登录");
        ProfileRoutes.user(r.db, me);
        return me;
    }

    /** The room of that code, while it lasts. */
    static JSONObject room(Db db, String code) {
        JSONObject room = db.find("share_rooms", "room_id", code);
        if (room == null || !room.getString("createTime").startsWith(Db.today())) throw fail("房间不存在或已销毁");
        return room;
    }

    static JSONObject member(JSONObject room, String userId) {
        for (Object m : room.getJSONArray("members")) {
            if (userId.equals(((JSONObject) m).getString("user_id"))) return (JSONObject) m;
        }
        return null;
    }

    static JSONObject join(JSONObject room, String userId) {
        JSONObject m = member(room, userId);
        if (m == null) {
            m = new JSONObject(true);
            m.put("user_id", userId);
            room.getJSONArray("members").add(m);
        }
        return m;
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            String me = me(r);
            String code;
            do {
                code = String.valueOf(100000 + RANDOM.nextInt(900000));
            } while (db.find("share_rooms", "room_id", code) != null);
            JSONObject room = new JSONObject(true);
            room.put("room_id", Integer.valueOf(code));
            room.put("createId", me);
            room.put("createTime", Db.now());
            room.put("members", new JSONArray());
            join(room, me);
            db.t("share_rooms").add(room);
            return ok("data", brief(room));
        }, "localshare/create");
        s.on(r -> {
            String me = me(r);
            String code = r.s("room_id", "").trim();
            if (code.isEmpty()) throw fail("请输入进群口令");
            JSONObject room = room(db, code);
            join(room, me);
            return ok("data", brief(room));
        }, "localshare/join");
        s.on(r -> {
            String me = me(r);
            JSONObject room = room(db, r.s("room_id", ""));
            JSONObject m = member(room, me);
            if (m == null) throw fail("请先加入房间");
            if (r.s("latitude") != null && r.s("longitude") != null) {
                m.put("latitude", Double.valueOf(r.s("latitude")));
                m.put("longitude", Double.valueOf(r.s("longitude")));
                m.put("update_time", Db.now());
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Object o : room.getJSONArray("members")) {
                JSONObject v = Db.copy((JSONObject) o);
                JSONObject u = ProfileRoutes.user(db, v.getString("user_id"));
                v.put("nickname", u.getString("nickname"));
                v.put("user_face", u.getString("user_album"));
                out.add(v);
            }
            return Server.list(out);
        }, "localshare/locate");
    }
}
