// Replacement for the app's backend, which can't be had: tour guides and appointments with masters
// (api.md §2.I).
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;
import static replacement.server.Server.page;

final class GuideRoutes {
    private GuideRoutes() {
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject g : db.t("guides")) {
                boolean hit = true;
                for (String k : new String[]{"park_id", "city_id", "guide_language", "guide_level"}) {
                    hit &= r.s(k) == null || r.s(k).equals(g.getString(k));
                }
                if (!hit) continue;
                JSONObject v = Db.copy(g);
                JSONArray deps = new JSONArray();
                for (Object d : g.getJSONArray("departure_rows")) {
                    if (((JSONObject) d).getString("dep_time").compareTo(Db.today()) >= 0) deps.add(d);
                }
                v.put("departure_rows", deps);
                v.put("service_content_url", Files.page("guide", g.get("id"), null));
                v.put("comment_url", Files.page("guide", g.get("id"), "comment"));
                out.add(v);
            }
            return page(r, out, 8);
        }, "_tourism/guide/query");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject m : db.where("masters", "park_id", r.s("park_id", "1585"))) {
                JSONObject v = Db.copy(m);
                v.put("introduce", Files.page("master", m.get("id"), null));
                out.add(v);
            }
            return Server.list(out);
        }, "_tourism/master/query");
        s.on(r -> {
            JSONObject u = r.user();
            JSONObject m = db.byId("masters", r.s("master_id"));
            if (m == null) throw fail("请选择法师");
            String date = r.s("appoint_date", "");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}.*") || date.compareTo(Db.today()) < 0) throw fail("请选择今天以后的日期");
            if (r.s("linkman") == null) throw fail("请填写联系人");
            if (!r.s("mobile", "").trim().matches("1\\d{10}")) throw fail("请填写正确的手机号");
            if (!r.s("idno", "").trim().matches("\\d{15}|\\d{17}[\\dXx]")) throw fail("请填写正确的身份证号");
            JSONObject a = new JSONObject(true);
            a.put("user_id", u.getString("user_id"));
            a.put("master_id", m.get("id"));
            a.put("master_name", m.get("title"));
            a.put("appoint_date", date.substring(0, 10));
            a.put("linkman", r.s("linkman"));
            a.put("idno", r.s("idno").trim());
            a.put("mobile", r.s("mobile").trim());
            a.put("content", r.s("content", ""));
            a.put("master_content", "");
            a.put("state", "3");
            a.put("insert_time", Db.now());
            return ok("data", db.insert("appointments", "id", a));
        }, "_tourism/master_appoint");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : db.where("appointments", "user_id", r.uid())) out.add(0, a);
            return page(r, out, 20);
        }, "_tourism/master_appoint/query");
    }
}
