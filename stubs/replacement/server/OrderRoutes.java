// Replacement for the app's backend, which can't be had: orders (api.md §2.E19-E28, §5, §7). The server
// prices every order from its own data (the client's prices are ignored) and moves it through the
// statuses 101 unpaid, 102 paid, 104 completed, 105 refund under review (106-108 are set by staff).
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;
import static replacement.server.Server.page;
import static replacement.server.ShopRoutes.money;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static JSONObject pkhProduct(Db db, String id) {
        for (JSONObject h : db.t("pkh")) {
            for (Object o : h.getJSONArray("products")) {
                if (((JSONObject) o).getString("product_id").equals(id)) return (JSONObject) o;
            }
        }
        return null;
    }

    /** WeChat app-pay fields. Real ones need the merchant's keys, which can't be had: these only have their form. */
    static void wechat(Db db, JSONObject into, String orderNum, String amount) {
        String nonce = Long.toHexString(db.random.nextLong());
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + Long.toHexString(Math.abs(db.random.nextLong()));
        into.put("appid", "wx0000000000000000");
        into.put("partnerid", "1000000000");
        into.put("package", "Sign=WXPay");
        into.put("nonceStr", nonce);
        into.put("prepayId", prepay);
        into.put("timeStamp", ts);
        // Unlike a WeChat Pay app signature, which is made with the merchant's API key over the
        // fields sent to the client (appid, partnerid, prepayid, package, noncestr, timestamp),
        // this sign is a SHA-256 of the order number, amount, nonce, prepay id and time. It takes
        // no key, so WeChat would not accept it, and it is cut to 32 upper-case hex characters to
        // match the form of a real sign.
        into.put("sign", Db.sha256(orderNum + amount + nonce + prepay + ts).substring(0, 32).toUpperCase());
    }

    private static int count(Server.Req r, String k) {
        int n = r.i(k, 0);
        if (n < 0) throw fail("人数不正确");
        return n;
    }

    private static JSONObject item(String id, String name, double price, int count, Object cls, String thumb) {
        JSONObject i = new JSONObject(true);
        i.put("product_id", id);
        i.put("product_name", name);
        i.put("price", money(price));
        i.put("count", count);
        i.put("content", name);
        i.put("album_thumb", thumb);
        i.put("product_class_id", cls);
        return i;
    }

    /** Prices the order from the catalogue, takes stock and fills the order's items, store and totals. */
    private static void price(Db db, Server.Req r, JSONObject o, boolean oldApi) {
        String pid = r.s("product_id");
        int qty = r.i("qty", 1);
        if (pid == null) throw fail("请选择商品");
        if (qty < 1) throw fail("数量不正确");
        JSONArray items = new JSONArray();
        double total;
        JSONObject p, route = db.find("routes", "t_id", pid), guide = db.byId("guides", pid), t = db.byId("tickets", pid), pk = pkhProduct(db, pid);
        if ((p = db.byId("products", pid)) != null) {
            if (!"1".equals(p.getString("can_sale"))) throw fail("该商品暂停销售");
            if (p.getIntValue("stock") < qty) throw fail("库存不足");
            p.put("stock", p.getIntValue("stock") - qty);
            total = p.getDoubleValue("price") * qty;
            items.add(item(pid, p.getString("title"), p.getDoubleValue("price"), qty, p.getIntValue("product_class_id"), p.getString("album_thumb")));
            o.put("store_id", p.get("store_id"));
            JSONObject ship = db.byId("ships", r.s("ship_id"));
            if ("1".equals(p.getString("need_ship"))) {
                if (ship != null) {
                    o.put("ship_cost", ship.getString("price"));
                    o.put("ship_name", ship.getString("ship_name"));
                    total += ship.getDoubleValue("price");
                }
                JSONObject a = db.byId("addresses", r.s("address_id"));
                if (a != null && ship != null && a.getString("userid").equals(o.getString("user_id"))) o.put("address", a.getString("address_txt"));
            }
        } else if (t != null) {
            if (t.getIntValue("stock") < qty) throw fail("余票不足");
            t.put("stock", t.getIntValue("stock") - qty);
            total = t.getDoubleValue("sale_price") * qty;
            items.add(item(pid, t.getString("ticket_name"), t.getDoubleValue("sale_price"), qty, 9, ShopRoutes.ticket(db, t).getString("album_thumb")));
            o.put("store_id", "1");
            JSONObject pick = db.byId("pickups", r.s("address_id"));
            if (pick != null) o.put("address", pick.getString("address"));
        } else if (pk != null) {
            total = pk.getDoubleValue("sale_price") * qty;
            items.add(item(pid, pk.getString("product_name"), pk.getDoubleValue("sale_price"), qty, pk.getIntValue("product_class_id"), ""));
            o.put("store_id", "0");
            o.put("store_name", "精准扶贫");
        } else if (guide != null) {
            if (!"1".equals(guide.getString("can_appoint"))) throw fail("该导游暂不可预约");
            String day = r.s("departure_time", "");
            int adult = count(r, "adult_num"), aged = count(r, "aged_num"), child = count(r, "child_num"), baby = count(r, "baby_num");
            if (adult + aged + child + baby == 0) adult = 1;
            JSONObject dep = null;
            for (Object d : guide.getJSONArray("departure_rows")) {
                if (!day.isEmpty() && day.startsWith(((JSONObject) d).getString("dep_time"))) dep = (JSONObject) d;
            }
            total = dep == null ? guide.getDoubleValue("service_price")
                    : adult * dep.getDoubleValue("adult_sale_price") + aged * dep.getDoubleValue("aged_sale_price")
                    + child * dep.getDoubleValue("child_sale_price") + baby * dep.getDoubleValue("baby_sale_price");
            items.add(item(pid, "导游服务：" + guide.getString("real_name"), total, 1, guide.getIntValue("product_class_id"), guide.getString("pic_head")));
            o.put("appoint_date", day);
            o.put("person_ids", r.s("personIds", ""));
            o.put("store_name", "导游服务");
        } else if (route != null) {
            if (!"1".equals(route.getString("can_sale"))) throw fail("该线路暂停销售");
            JSONObject dep = null;
            for (Object d : route.getJSONArray("departures")) {
                JSONObject dd = (JSONObject) d;
                if (dd.getString("id").equals(r.s("departure_id")) || oldApi && dd.getString("dep_time").equals(r.s("departure_date"))) dep = dd;
            }
            if (oldApi && dep == null) {
                total = route.getDoubleValue("t_price") * qty;
            } else {
                if (dep == null) throw fail("请选择出发日期");
                int adult = count(r, "adult_num"), aged = count(r, "aged_num"), ca = count(r, "child_a_num"), cb = count(r, "child_b_num");
                int heads = oldApi ? qty : adult + aged + ca + cb;
                if (oldApi) adult = qty;
                if (heads == 0) throw fail("请选择出行人数");
                if (dep.getIntValue("surplus_num") < heads) throw fail("余位不足");
                dep.put("surplus_num", dep.getIntValue("surplus_num") - heads);
                total = adult * dep.getDoubleValue("adult_sale_price") + aged * dep.getDoubleValue("aged_sale_price")
                        + ca * dep.getDoubleValue("child_a_sale_price") + cb * dep.getDoubleValue("child_b_sale_price");
                o.put("appoint_date", dep.getString("dep_time"));
            }
            items.add(item(pid, route.getString("t_name"), total, 1, route.getIntValue("product_class_id"), route.getString("t_image_url")));
            o.put("tour_user_ids", r.s("tour_user_ids", ""));
            o.put("store_name", route.getString("a_name"));
        } else {
            throw fail("商品不存在");
        }
        o.put("products", items);
        String coupon = r.s("coupon_user_id");
        if (coupon != null) {
            JSONObject c = db.byId("coupons", coupon);
            String cls = items.getJSONObject(0).getString("product_class_id");
            if (c == null || !o.getString("user_id").equals(c.getString("user_id")) || !ShopRoutes.usable(c)) throw fail("优惠券不可用");
            if (t != null || "9".equals(cls) || !c.getString("product_class_ids").isEmpty() && !ShopRoutes.has(c.getString("product_class_ids"), cls)) {
                throw fail("该商品不能使用此优惠券");
            }
            if (c.getDoubleValue("limit_money") > total) throw fail("未满足优惠券使用条件");
            total = Math.max(0, total - c.getDoubleValue("money"));
            c.put("used", 1);
            o.put("coupon_user_id", coupon);
            o.put("coupon_money", c.getString("money"));
        }
        o.put("total_amount", money(total));
        o.put("real_total_amount", money(total));
    }

    private static JSONObject create(Db db, Server.Req r, boolean oldApi) {
        JSONObject u = r.user();
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.getString("user_id"));
        o.put("insert_user_id", u.getString("user_id"));
        o.put("status", 101);
        o.put("pay_type", r.s("pay_type", "1"));
        o.put("order_class", oldApi ? "1" : r.s("product_class", "2"));
        o.put("ship_cost", "0");
        o.put("appoint_date", r.any("appoint_date", "departure_date", "departure_time") == null ? "" : r.any("appoint_date", "departure_date", "departure_time"));
        o.put("address", r.s("address", ""));
        o.put("linkman", r.any("linkman", "nickname") == null ? u.getString("nickname") : r.any("linkman", "nickname"));
        o.put("link_phone", r.any("link_phone", "mobile", "phone") == null ? u.getString("mobile") : r.any("link_phone", "mobile", "phone"));
        o.put("idno", r.s("idno", ""));
        o.put("recommender_phone", r.s("recommender_phone", ""));
        o.put("adult_num", r.s("adult_num", ""));
        o.put("is_commented", 0);
        o.put("memoinfo", "");
        o.put("refund_reason", "");
        price(db, r, o, oldApi);
        long now = System.currentTimeMillis();
        o.put("insert_time", Db.now());
        o.put("time", now / 1000);
        o.put("check_num", String.format("%06d", db.random.nextInt(1000000)));
        db.insert("orders", "id", o);
        o.put("order_num", "HS" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%04d", o.getIntValue("id")));
        return payAnswer(db, o);
    }

    /** The answer to createOrder and payType: the server's amount, the time and the payment fields. */
    private static JSONObject payAnswer(Db db, JSONObject o) {
        JSONObject a = ok("order_num", o.getString("order_num"));
        a.put("order_id", o.getIntValue("id"));
        a.put("real_total_amount", o.getString("real_total_amount"));
        a.put("total_amount", o.getString("total_amount"));
        a.put("time", String.valueOf(o.getLongValue("time")));
        wechat(db, a, o.getString("order_num"), o.getString("real_total_amount"));
        o.put("wechat_sign", a.get("sign"));
        o.put("wechat_noncestr", a.get("nonceStr"));
        o.put("wechat_prepayid", a.get("prepayId"));
        o.put("wechat_timestamp", a.get("timeStamp"));
        a.put("data", view(db, o));
        return a;
    }

    /** An order as the list reads it (OrderListBean). */
    static JSONObject view(Db db, JSONObject o) {
        JSONObject v = Db.copy(o);
        int st = o.getIntValue("status");
        v.put("status", String.valueOf(st));
        JSONObject store = db.byId("stores", o.getString("store_id"));
        if (v.getString("store_name") == null) v.put("store_name", store == null ? "" : store.getString("title"));
        v.put("store_phone", store == null ? "" : store.getString("phone"));
        v.put("product_list", o.getJSONArray("products"));
        v.put("can_comment", st == 104 && o.getIntValue("is_commented") == 0 ? "2" : "1");
        v.put("can_cancel", st == 102 && (o.getString("appoint_date").isEmpty() || o.getString("appoint_date").compareTo(Db.today()) >= 0) ? "1" : "0");
        v.put("is_pay", st >= 102 ? "1" : "0");
        v.put("is_refund", st >= 105 ? "1" : "0");
        v.put("is_cancel", st >= 105 ? "1" : "0");
        v.put("hotel_start_date", o.getString("appoint_date"));
        v.put("order_id", o.get("id"));
        JSONObject first = o.getJSONArray("products").getJSONObject(0);
        v.put("product_name", first.getString("product_name"));
        v.put("product_desc", first.getString("content"));
        v.put("product_class_id", first.getString("product_class_id"));
        int qty = 0;
        for (Object i : o.getJSONArray("products")) qty += ((JSONObject) i).getIntValue("count");
        v.put("qty", String.valueOf(qty));
        v.put("order_time", o.getString("insert_time"));
        return v;
    }

    private static JSONObject own(Db db, Server.Req r) {
        String me = r.uid();
        JSONObject o = db.byId("orders", r.s("order_id"));
        if (o == null && r.s("order_num") != null) o = db.find("orders", "order_num", r.s("order_num"));
        if (o == null || !me.equals(o.getString("user_id"))) throw fail("订单不存在");
        return o;
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> create(db, r, false), "shop/order_new/createOrder");
        s.on(r -> create(db, r, true), "shop/order/createOrder");
        s.on(r -> {
            JSONObject o = own(db, r);
            if (o.getIntValue("status") != 101) throw fail("订单已支付或已关闭");
            if (r.s("pay_type") != null) o.put("pay_type", r.s("pay_type"));
            return payAnswer(db, o);
        }, "shop/order_new/payType");
        s.on(r -> {
            String me = r.uid();
            int status = r.i("status", 0);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject o : db.where("orders", "user_id", me)) {
                int st = o.getIntValue("status");
                if (status == 105 ? st < 105 || st > 108 : status != 0 && st != status) continue;
                if (status == 104 && r.i("is_commented", 0) == 2 && o.getIntValue("is_commented") != 0) continue;
                out.add(0, view(db, o));
            }
            return page(r, out, 8);
        }, "test/orderQuery", "shop/order_new/query");
        s.on(r -> ok("data", view(db, own(db, r))), "shop/order_new/queryById");
        s.on(r -> {
            JSONObject o = own(db, r);
            int st = o.getIntValue("status");
            if (st != 101 && st != 104 && st != 107 && st != 108) throw fail("该订单不能删除");
            if (st == 101) {
                JSONObject c = db.byId("coupons", o.getString("coupon_user_id"));
                if (c != null) c.put("used", 0);
            }
            db.t("orders").remove(o);
            return ok("msg", "删除成功");
        }, "shop/order_new/delOrder");
        s.on(r -> {
            JSONObject o = own(db, r);
            if (!"1".equals(view(db, o).getString("can_cancel"))) throw fail("该订单不能申请退款");
            o.put("status", 105);
            o.put("refund_reason", r.s("content", ""));
            o.put("refund_time", Db.now());
            return ok("msg", "退款申请已发出");
        }, "shop/order_new/cancelOrder");
        s.on(r -> {
            JSONObject o = own(db, r);
            if (o.getIntValue("status") != 104 || o.getIntValue("is_commented") != 0) throw fail("该订单不能评价");
            double star = r.d("star", 0);
            if (star < 0 || star > 5) throw fail("评分不正确");
            if (r.s("content") == null) throw fail("请输入评价内容");
            for (Object i : o.getJSONArray("products")) {
                JSONObject c = new JSONObject(true);
                c.put("order_id", o.get("id"));
                c.put("user_id", o.get("user_id"));
                c.put("product_id", ((JSONObject) i).get("product_id"));
                c.put("store_id", o.get("store_id"));
                c.put("star", money(star));
                c.put("content", r.s("content"));
                c.put("insert_time", Db.now());
                db.insert("reviews", "id", c);
                rate(db, "products", "product_id", c.getString("product_id"));
            }
            rate(db, "stores", "store_id", o.getString("store_id"));
            o.put("is_commented", 1);
            return ok("msg", "评价成功");
        }, "shop/order_new/comment");
        s.on(r -> {
            String[] cs = r.s("check_str", "").split("_");
            JSONObject o = cs.length == 2 ? db.byId("orders", cs[0]) : null;
            if (o == null || !cs[1].equals(o.getString("check_num"))) throw fail("无效的验票码");
            if (o.getIntValue("status") != 102) throw fail("订单不是待使用状态");
            o.put("status", 104);
            o.put("check_time", Db.now());
            return ok("data", view(db, o));
        }, "shop/order_new/checkOrder");
    }

    /** The star of a product or store becomes the average of its reviews. */
    private static void rate(Db db, String table, String key, String id) {
        JSONObject row = db.byId(table, id);
        List<JSONObject> rs = db.where("reviews", key, id);
        if (row == null || rs.isEmpty()) return;
        double sum = 0;
        for (JSONObject c : rs) sum += c.getDoubleValue("star");
        row.put("star", String.format("%.1f", sum / rs.size()));
    }
}
