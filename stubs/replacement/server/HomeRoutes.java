// Replacement for the app's backend, which can't be had: home screen content, splash, adverts,
// introduction, feedback and consulting (api.md §2.D).
package replacement.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;
import static replacement.server.Server.page;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            List<JSONObject> parks = new ArrayList<JSONObject>();
            for (JSONObject p : db.t("parks")) {
                if (r.any("cityid", "city_id") == null || r.any("cityid", "city_id").equals(p.getString("city_id"))) parks.add(ParkRoutes.brief(p));
            }
            JSONObject result = new JSONObject(true);
            result.put("parkRows", parks);
            JSONObject o = ok("result", result);
            o.put("parkRows", parks);
            return o;
        }, "home");
        s.on(r -> {
            JSONObject a = db.obj("about");
            JSONObject o = ok("img_url", a.getString("flash_img"));
            o.put("url", a.getString("flash_url"));
            return o;
        }, "home/flashImg");
        s.on(r -> {
            String park = r.any("park_id", "id") == null ? "1585" : r.any("park_id", "id");
            List<JSONObject> items = new ArrayList<JSONObject>();
            JSONObject all = null;
            for (JSONObject a : db.where("actions", "park_id", park)) {
                JSONObject v = Db.copy(a);
                v.put("children", "[]");
                if ("全部".equals(a.getString("title"))) all = v;
                else items.add(v);
            }
            if (all != null) {
                all.put("children", JSON.toJSONString(items));
                items.add(all);
            }
            return Server.list(items);
        }, "actions");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : db.t("adverts")) {
                if ((r.any("parkid", "park_id") == null || r.any("parkid", "park_id").equals(a.getString("park_id")))
                        && (r.s("keyword") == null || r.s("keyword").equals(a.getString("keyword")))) out.add(a);
            }
            return Server.list(out);
        }, "advert/query");
        s.on(r -> page(r, db.t("app_activities"), 6), "app_activity/query");
        s.on(r -> {
            JSONObject p = ParkRoutes.park(db, r.any("park_id", "parkid", "id"));
            JSONObject w = new JSONObject(true);
            w.put("low_wd", p.get("low_wd"));
            w.put("high_wd", p.get("high_wd"));
            w.put("weather_icon", p.get("weather_icon"));
            return ok("row", w);
        }, "WeatherNew/get_weather");
        s.on(r -> {
            JSONObject row = new JSONObject(true);
            row.put("content", db.obj("about").getString("content"));
            JSONObject o = ok("row", row);
            o.put("content", row.get("content"));
            return o;
        }, "about/introduce");
        s.on(r -> {
            if (r.s("content") == null) throw fail("请输入内容");
            JSONObject u = r.userOrNull();
            if (r.s("phone") != null && !r.s("phone").trim().matches("1\\d{10}")) throw fail("请输入正确的手机号");
            JSONObject c = new JSONObject(true);
            c.put("user_id", u != null ? u.getString("user_id") : r.s("userid", "0"));
            c.put("park_id", r.s("parkid", ""));
            c.put("park_name", r.s("parkname", ""));
            c.put("phone", r.s("phone", ""));
            c.put("content", r.s("content"));
            c.put("insert_time", Db.now());
            db.insert("complaints", "id", c);
            return ok("msg", "反馈成功");
        }, "complaint");
        s.on(r -> {
            JSONObject u = r.user();
            if (r.s("content") == null) throw fail("请输入问题");
            JSONObject c = new JSONObject(true);
            c.put("park_id", r.s("park_id", "1585"));
            c.put("user_id", u.getString("user_id"));
            c.put("content", r.s("content"));
            c.put("insert_time", Db.now());
            c.put("reply_content", "");
            c.put("reply_time", "");
            db.insert("consults", "id", c);
            return ok("msg", "提交成功");
        }, "consult");
        s.on(r -> {
            JSONObject u = r.userOrNull();
            List<JSONObject> faq = new ArrayList<JSONObject>(), mine = new ArrayList<JSONObject>();
            for (JSONObject c : db.where("consults", "park_id", r.s("park_id", "1585"))) {
                if ("0".equals(c.getString("user_id"))) faq.add(c);
                else if (u != null && u.getString("user_id").equals(c.getString("user_id"))) mine.add(0, c);
            }
            JSONObject d = new JSONObject(true);
            d.put("default", faq);
            d.put("tourist", mine);
            return ok("data", d);
        }, "consult/query");
    }
}
