// Replacement for the app's backend, which can't be had: the message inboxes (api.md §2.G).
package replacement.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static replacement.server.Server.page;

final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            String me = r.uid();
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject m : db.where("messages", "type", "sys")) {
                if ("0".equals(m.getString("user_id")) || me.equals(m.getString("user_id"))) out.add(0, m);
            }
            return page(r, out, 6);
        }, "user_folder/Message/InboxSys");
        s.on(r -> {
            String me = r.uidOr("receiver_id");
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject m : db.where("messages", "type", "user")) {
                if (m.getString("receiver_id").equals(me)) {
                    JSONObject v = TravelRoutes.withAuthor(db, m);
                    v.put("sender_id", m.get("user_id"));
                    out.add(0, v);
                }
            }
            return page(r, out, 10);
        }, "user_folder/Message/InboxUser");
    }
}
