// Replacement for the app's backend, which can't be had: the shop search (api.md §2.K).
package replacement.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            String kw = r.s("keyword"), cls = r.s("business_class");
            if ("0".equals(cls)) cls = null;
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject st : db.t("stores")) {
                if (r.s("city_id") != null && !r.s("city_id").equals(st.getString("city_id"))) continue;
                if (cls != null && !ShopRoutes.has(st.getString("business_class"), cls)) continue;
                JSONObject v = ShopRoutes.store(db, r, st);
                boolean hit = ShopRoutes.matches(kw, st.getString("title"), st.getString("tag"), st.getString("address"));
                for (Object p : v.getJSONArray("products")) hit |= ShopRoutes.matches(kw, ((JSONObject) p).getString("title"));
                if (hit) out.add(v);
            }
            ShopRoutes.sort(out, r.s("sort_id"));
            return Server.page(r, out, 8);
        }, "shop/search");
    }
}
