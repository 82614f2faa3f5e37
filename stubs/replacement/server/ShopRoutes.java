// Replacement for the app's backend, which can't be had: the shop catalogue (api.md §2.E) — stores,
// products, shipping, pick-up points, scenic tickets, ticket holders, routes, travellers, coupons,
// the poverty-alleviation shop and the tree sign-up. Orders are in OrderRoutes.
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;
import static replacement.server.Server.page;

final class ShopRoutes {
    private ShopRoutes() {
    }

    /** A product as the lists and details read it (SellerProductBean, TicketBean, product detail rows). */
    static JSONObject product(Db db, JSONObject p) {
        JSONObject v = Db.copy(p);
        String id = p.getString("id");
        JSONObject st = db.byId("stores", p.getString("store_id"));
        v.put("store_name", st == null ? "" : st.getString("title"));
        v.put("product_introduce", Files.page("product", id, null));
        v.put("product_attr", Files.page("product", id, "attr"));
        v.put("buying_tips", Files.page("product", id, "tips"));
        v.put("comment_url", Files.page("product", id, "comment"));
        v.put("share_link", Files.page("product", id, null));
        v.put("comment_list", db.where("reviews", "product_id", id));
        if (st != null) {
            for (String k : new String[]{"phone", "address", "longitude", "latitude", "product_score", "decoration_score", "service_score", "avg_score"}) {
                v.put(k, st.get(k));
            }
            v.put("type", st.get("tag"));
        }
        v.put("total_sale_num", p.get("sale_count"));
        return v;
    }

    /** A store with its products, prices, distance and counts (SellerInfoBean). */
    static JSONObject store(Db db, Server.Req r, JSONObject s) {
        JSONObject v = Db.copy(s);
        List<JSONObject> products = new ArrayList<JSONObject>();
        double low = 0, sum = 0;
        int sales = 0;
        for (JSONObject p : db.where("products", "store_id", s.getString("id"))) {
            products.add(product(db, p));
            double price = p.getDoubleValue("price");
            low = products.size() == 1 ? price : Math.min(low, price);
            sum += price;
            sales += p.getIntValue("sale_count");
        }
        v.put("products", products);
        v.put("low_price", money(low));
        v.put("avg_price", products.isEmpty() ? "0" : money(sum / products.size()));
        v.put("total_sale_num", sales);
        v.put("total_comment_sum", db.where("reviews", "store_id", s.getString("id")).size());
        v.put("comment_url", Files.page("store", s.get("id"), "comment"));
        v.put("distance", Server.distance(r, s));
        v.put("distance_m", metres(r, s));
        return v;
    }

    static double metres(Server.Req r, JSONObject o) {
        double lat = r.d("latitude", 0), lon = r.d("longitude", 0);
        return lat == 0 && lon == 0 ? 0 : Server.metres(lat, lon, o.getDoubleValue("latitude"), o.getDoubleValue("longitude"));
    }

    static String money(double v) {
        return Math.abs(v - Math.rint(v)) < 0.005 ? String.valueOf((long) Math.rint(v)) : String.format("%.2f", v);
    }

    static boolean has(String csv, String value) {
        return csv != null && Arrays.asList(csv.split(",")).contains(value);
    }

    static boolean matches(String keyword, String... texts) {
        if (keyword == null) return true;
        for (String t : texts) {
            if (t != null && t.contains(keyword.trim())) return true;
        }
        return false;
    }

    /** Sorts stores by sort_id (distance | esteem | order_num | comment_num). */
    static void sort(List<JSONObject> stores, String sortId) {
        Comparator<JSONObject> c = null;
        if ("distance".equals(sortId)) c = Comparator.comparingDouble(o -> o.getDoubleValue("distance_m"));
        else if ("esteem".equals(sortId)) c = (a, b) -> Double.compare(b.getDoubleValue("star"), a.getDoubleValue("star"));
        else if ("order_num".equals(sortId)) c = (a, b) -> b.getIntValue("total_sale_num") - a.getIntValue("total_sale_num");
        else if ("comment_num".equals(sortId)) c = (a, b) -> b.getIntValue("total_comment_sum") - a.getIntValue("total_comment_sum");
        if (c != null) stores.sort(c);
        else stores.sort((a, b) -> b.getString("is_top").compareTo(a.getString("is_top")));
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject st : db.t("stores")) {
                if (r.s("tag") != null && !r.s("tag").equals(st.getString("tag"))) continue;
                if (r.s("city_id") != null && !r.s("city_id").equals(st.getString("city_id"))) continue;
                JSONObject v = store(db, r, st);
                boolean hit = matches(r.s("keyword"), st.getString("title"), st.getString("tag"));
                for (Object p : v.getJSONArray("products")) hit |= matches(r.s("keyword"), ((JSONObject) p).getString("title"));
                if (hit) out.add(v);
            }
            sort(out, r.s("sort_id"));
            return page(r, out, 8);
        }, "shop/store/query");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject st : db.t("stores")) {
                if (r.s("street_name") != null && !r.s("street_name").equals(st.getString("street_name"))) continue;
                boolean cls = r.s("business_class") == null;
                for (String c : r.s("business_class", "").split(",")) cls |= has(st.getString("business_class"), c.trim());
                if (cls) out.add(store(db, r, st));
            }
            sort(out, "distance");
            return page(r, out, 8);
        }, "shop/store/street");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            String cls = r.s("product_class_id");
            for (JSONObject p : db.t("products")) {
                if (r.s("store_id") != null && !r.s("store_id").equals(p.getString("store_id"))) continue;
                if ("1".equals(r.s("is_tao")) && !"1".equals(p.getString("is_tao"))) continue;
                // the ticket list asks class 1: the park's tickets, plain (1) or dated with a pick-up point (9)
                boolean ticket = "1".equals(cls) && "9".equals(p.getString("product_class_id"));
                if (cls != null && !"0".equals(cls) && !ticket && !cls.equals(p.getString("product_class_id"))) continue;
                if (!matches(r.s("keyword"), p.getString("title"), p.getString("content"))) continue;
                out.add(product(db, p));
            }
            return page(r, out, 8);
        }, "shop/product/query");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject p : db.where("products", "is_hot", "1")) out.add(product(db, p));
            out.sort((a, b) -> b.getIntValue("sale_count") - a.getIntValue("sale_count"));
            return page(r, out, 3);
        }, "shop/product/queryHot");
        s.on(r -> {
            JSONObject p = db.byId("products", r.any("id", "product_id"));
            if (p == null) throw fail("商品不存在");
            JSONObject st = db.byId("stores", p.getString("store_id"));
            JSONObject row = new JSONObject(true);
            row.put("store_id", st.get("id"));
            row.put("store_name", st.get("title"));
            row.put("store_phone", st.get("phone"));
            List<JSONObject> list = new ArrayList<JSONObject>();
            list.add(product(db, p));
            row.put("product_list", list);
            JSONObject o = ok("row", row);
            o.put("data", row);
            return o;
        }, "shop/product/queryById");
        s.on(r -> {
            JSONObject p = db.byId("products", r.any("productId", "product_id", "id"));
            if (p == null) throw fail("商品不存在");
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject sh : db.t("ships")) {
                if ("1".equals(p.getString("need_ship")) || "0".equals(sh.getString("price"))) out.add(sh);
            }
            return Server.list(out);
        }, "shop/product/queryShip");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : db.t("pickups")) {
                if (r.s("product_class_id") == null || r.s("product_class_id").equals(a.getString("product_class_id"))) {
                    JSONObject v = Db.copy(a);
                    v.put("distance", Server.distance(r, a));
                    v.put("distance_m", metres(r, a));
                    out.add(v);
                }
            }
            if (out.isEmpty()) {
                for (JSONObject a : db.t("pickups")) out.add(Db.copy(a));
            }
            out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance_m")));
            return Server.list(out);
        }, "shop/product/queryAddress");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject p : db.where("products", "product_class_id", "4")) {
                JSONObject v = product(db, p);
                v.put("album", p.getString("album").split(",")[0]);
                out.add(v);
            }
            return page(r, out, 10);
        }, "specialty/query");

        // scenic tickets and ticket holders
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject sc : db.t("scenics")) {
                JSONObject v = Db.copy(sc);
                double low = Double.MAX_VALUE;
                int sold = 0;
                for (JSONObject t : db.where("tickets", "park_id", sc.getString("park_id"))) {
                    low = Math.min(low, t.getDoubleValue("sale_price"));
                    sold += t.getIntValue("sale_total_count");
                }
                v.put("low_price", money(low == Double.MAX_VALUE ? 0 : low));
                v.put("sale_total_count", sold);
                v.put("distance", Server.distance(r, sc));
                v.put("comment_url", Files.page("park", sc.get("park_id"), "comment"));
                out.add(v);
            }
            return page(r, out, 10);
        }, "shop/park_ticket/query");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject t : db.where("tickets", "park_id", r.s("park_id", "1585"))) out.add(ticket(db, t));
            return Server.list(out);
        }, "shop/park_ticket/queryList");
        s.on(r -> {
            // the city's scenic spots, each with its tickets (TicketExpListActivity's groups and children)
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject sc : db.t("scenics")) {
                JSONObject v = Db.copy(sc);
                JSONArray tickets = new JSONArray();
                for (JSONObject t : db.where("tickets", "park_id", sc.getString("park_id"))) tickets.add(ticket(db, t));
                v.put("tickets", tickets);
                out.add(v);
            }
            return page(r, out, 10);
        }, "shop/ota/query");
        s.on(r -> page(r, db.where("ticket_persons", "user_id", r.uidOr("user_id", "userid")), 10), "shop/ota/getTicketPerson");
        s.on(r -> {
            String me = r.uid();
            String phone = r.s("phone", "").trim(), idno = r.s("idno", "").trim();
            if (r.s("nickname") == null) throw fail("请填写姓名");
            if (!phone.matches("1\\d{10}")) throw fail("请填写正确的手机号");
            if (!idno.matches("\\d{15}|\\d{17}[\\dXx]")) throw fail("请填写正确的身份证号");
            JSONObject t = r.s("id") == null ? new JSONObject(true) : db.byId("ticket_persons", r.s("id"));
            if (t == null || (r.s("id") != null && !me.equals(t.getString("user_id")))) throw fail("取票人不存在");
            t.put("user_id", me);
            t.put("nickname", r.s("nickname").trim());
            t.put("phone", phone);
            t.put("idno", idno);
            if (r.s("id") == null) db.insert("ticket_persons", "id", t);
            return ok("row", t);
        }, "shop/ota/editTicketPerson");
        s.on(r -> {
            JSONObject t = db.byId("ticket_persons", r.any("ticket_person_id", "id"));
            if (t == null || !r.uid().equals(t.getString("user_id"))) throw fail("取票人不存在");
            db.t("ticket_persons").remove(t);
            return ok();
        }, "shop/ota/delTicketPerson");

        // group-tour routes, agencies, travellers
        s.on(r -> {
            JSONObject t = db.find("routes", "t_id", r.any("t_id", "id"));
            if (t == null) throw fail("线路不存在");
            JSONObject v = route(t);
            JSONArray deps = new JSONArray();
            for (Object o : t.getJSONArray("departures")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("dep_time").compareTo(Db.today()) >= 0 && d.getIntValue("surplus_num") > 0) deps.add(d);
            }
            v.put("t_departure_date_list", deps);
            v.put("t_departure_date", deps.isEmpty() ? "" : deps.getJSONObject(0).getString("dep_time"));
            v.remove("departures");
            JSONObject o = ok("row", v);
            o.put("data", v);
            return o;
        }, "shop/Tourism/details");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject t : db.t("routes")) {
                if ((r.s("a_id") == null || r.s("a_id").equals(t.getString("a_id"))) && (r.s("c_id") == null || r.s("c_id").equals(t.getString("c_id")))) {
                    JSONObject v = route(t);
                    v.remove("departures");
                    out.add(v);
                }
            }
            return page(r, out, 10);
        }, "shop/Tourism/t_list");
        // the travellers a user keeps are the ticket holders EditTicketHolderActivity edits (EditTouristActivity joined)
        s.on(r -> page(r, db.where("ticket_persons", "user_id", r.uidOr("insert_user_id", "user_id")), 10), "shop/Tourism_user/query");
        s.on(r -> page(r, db.where("agencies", "c_id", r.s("c_id")), 10), "tourism/travel_agency");

        s.on(r -> {
            String me = r.uid(), cls = r.s("product_class_id");
            double amount = r.d("order_total_amount", -1);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : db.where("coupons", "user_id", me)) {
                if (!usable(c)) continue;
                if (cls != null && (!c.getString("product_class_ids").isEmpty() && !has(c.getString("product_class_ids"), cls) || "9".equals(cls))) continue;
                if (amount >= 0 && c.getDoubleValue("limit_money") > amount) continue;
                out.add(c);
            }
            return page(r, out, 8);
        }, "coupon");
        s.on(r -> {
            double total = 0, today = 0;
            for (JSONObject o : db.t("orders")) {
                int st = o.getIntValue("status");
                if (st < 102 || st > 104) continue;
                for (Object i : o.getJSONArray("products")) {
                    JSONObject item = (JSONObject) i;
                    if (OrderRoutes.pkhProduct(db, item.getString("product_id")) == null) continue;
                    double v = item.getDoubleValue("price") * item.getIntValue("count");
                    total += v;
                    if (o.getString("insert_time").startsWith(Db.today())) today += v;
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("pkh_num", db.t("pkh").size());
            d.put("today_total_amount", money(today));
            d.put("total_amount", money(total));
            d.put("pkh", db.t("pkh"));
            return ok("data", d);
        }, "_tourism/fptk");
        s.on(r -> {
            if (!"signUpPost".equals(r.s("a"))) return Files.serve(s, r);
            JSONObject tree = db.find("trees", "type", r.s("tree_type", "0"));
            if (tree == null) throw fail("请选择树种");
            for (String k : new String[]{"id_name", "mobile", "id_number"}) {
                if (r.s(k) == null) throw fail("请填写完整信息");
            }
            if (!r.s("mobile").trim().matches("1\\d{10}")) throw fail("请填写正确的手机号");
            JSONObject t = new JSONObject(true);
            for (String k : new String[]{"from", "plant_adopt", "tree_type", "name", "id_name", "sex", "id_number", "mobile", "address", "wish", "hang_way"}) {
                t.put(k, r.s(k, ""));
            }
            String price = "1".equals(r.s("plant_adopt")) ? tree.getString("adopt_price") : tree.getString("plant_price");
            t.put("total_amount", price);
            t.put("insert_time", Db.now());
            db.insert("tree_signups", "id", t);
            JSONObject o = ok("total_amount", price);
            OrderRoutes.wechat(db, o, "TREE" + t.get("id"), price);
            return o;
        }, "wx.app.example/leyou");
    }

    static boolean usable(JSONObject c) {
        String today = Db.today();
        return c.getIntValue("used") == 0 && c.getString("expire_start").compareTo(today) <= 0 && c.getString("expire_end").compareTo(today) >= 0;
    }

    static JSONObject ticket(Db db, JSONObject t) {
        JSONObject v = Db.copy(t);
        JSONObject sc = db.find("scenics", "park_id", t.getString("park_id"));
        v.put("title", t.get("ticket_name"));
        v.put("price", t.get("sale_price"));
        v.put("old_price", t.get("retail_price"));
        v.put("album_thumb", sc == null ? "" : sc.get("album_thumb"));
        v.put("album", sc == null ? "" : sc.get("album"));
        v.put("ticket_guide_url", Files.page("ticket", t.get("id"), null));
        return v;
    }

    static JSONObject route(JSONObject t) {
        JSONObject v = Db.copy(t);
        v.put("in_characteristic", Files.page("route", t.get("t_id"), null));
        v.put("in_tariff_description", Files.page("route", t.get("t_id"), "tariff"));
        v.put("in_reservation_information", Files.page("route", t.get("t_id"), "booking"));
        return v;
    }
}
