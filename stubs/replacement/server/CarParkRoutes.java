// Replacement for the app's backend, which can't be had: car parks near the visitor (api.md §2.H).
package replacement.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CarParkRoutes {
    private CarParkRoutes() {
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : db.where("carparks", "park_id", r.s("park_id", "1585"))) {
                JSONObject v = Db.copy(c);
                v.put("distance", Server.distance(r, c));
                v.put("distance_m", ShopRoutes.metres(r, c));
                out.add(v);
            }
            out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance_m")));
            return Server.page(r, out, 20);
        }, "carpark");
    }
}
