// Replacement for the app's backend, which can't be had: (endpoints being written).
package replacement.server;

import com.alibaba.fastjson.JSONObject;

final class TravelRoutes {
    private TravelRoutes() {
    }

    static JSONObject view(Db db, JSONObject t, String viewer) {
        return t;
    }

    static JSONObject withAuthor(Db db, JSONObject c) {
        return c;
    }

    static void register(Server s) {
    }
}
