// Replacement for the app's backend, which can't be had: photo contests and photography lessons
// (api.md §2.J).
package replacement.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;
import static replacement.server.Server.page;

final class ContestRoutes {
    private ContestRoutes() {
    }

    static JSONObject contest(Db db, JSONObject c) {
        JSONObject v = Db.copy(c);
        JSONObject p = db.byId("parks", c.getString("park_id"));
        v.put("park_name", p == null ? "" : p.getString("title"));
        v.put("url", Files.page("contest", c.get("id"), null));
        v.put("entry_count", db.where("travels", "activity_id", c.getString("activity_id")).size());
        return v;
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : db.t("contests")) {
                if (r.s("park_id") == null || r.s("park_id").equals(c.getString("park_id"))) out.add(contest(db, c));
            }
            return page(r, out, 10);
        }, "Photo_contest/queryContest");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject t : db.t("teaches")) {
                JSONObject v = Db.copy(t);
                v.put("url", Files.page("contest", t.get("id"), "teach"));
                out.add(v);
            }
            return page(r, out, 10);
        }, "Photo_contest/queryPhotographerTeach");
        s.on(r -> {
            JSONObject c = db.byId("contests", r.s("id"));
            if (c == null) throw fail("比赛不存在");
            JSONObject v = contest(db, c);
            JSONObject o = ok("row", v);
            o.putAll(v);
            o.put("code", 0);
            o.put("msg", "ok");
            return o;
        }, "Photo_contest/contest_info");
        s.on(r -> {
            // entries of the contests, the most liked first
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : db.t("contests")) {
                for (JSONObject t : db.where("travels", "activity_id", c.getString("activity_id"))) out.add(TravelRoutes.view(db, t, r.uidOr("userid", "user_id")));
            }
            out.sort((a, b) -> b.getIntValue("good") - a.getIntValue("good"));
            return page(r, out, 10);
        }, "photo_contest");
    }
}
