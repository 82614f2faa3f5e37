// Replacement for the app's backend, which can't be had: the app version, guide-package versions and
// the offline guide package of a park (api.md §2.L), a zip built from the park's spots and guide-map places.
package replacement.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;

final class VersionRoutes {
    /** File name prefix of the package (the app's StaticCode.SIMPLE_ZIP): the file is SIMPLE_ZIP + parkid + ".zip". */
    static final String SIMPLE_ZIP = "simple";

    private VersionRoutes() {
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            JSONObject v = db.obj("version");
            JSONObject o = ok("row", v);
            o.putAll(v);
            o.put("msg", "ok");
            return o;
        }, "about/update");
        s.on(r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (String id : r.s("parkidList", "").split(",")) {
                JSONObject p = db.byId("parks", id.trim());
                JSONObject o = new JSONObject(true);
                o.put("park_id", id.trim());
                o.put("version", p == null ? 0 : p.getDoubleValue("source_version"));
                out.add(o);
            }
            return Server.list(out);
        }, "parksource/versionMatch");
        s.on(r -> {
            String id = r.s("parkid", "1585");
            if (db.byId("parks", id) == null) throw fail("景区不存在");
            byte[] zip = zip(db, id);
            Server.Reply reply;
            String range = r.headers.get("range");
            int from = 0;
            if (range != null && range.matches("bytes=\\d+-\\d*")) from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from > 0 && from < zip.length) {
                reply = new Server.Reply(206, "application/zip", java.util.Arrays.copyOfRange(zip, from, zip.length));
                reply.headers.put("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
            } else {
                reply = new Server.Reply(200, "application/zip", zip);
            }
            reply.headers.put("Accept-Ranges", "bytes");
            reply.headers.put("Content-Disposition", "attachment; filename=\"" + SIMPLE_ZIP + id + ".zip\"");
            return reply;
        }, "park/getSource");
    }

    /**
     * The guide package: attraction_json.txt (the spots, media named relative to the package) and those
     * media; for the guide map (the app's LocationDataUtils) service_json.txt (the park's service points
     * and its businesses, each with its business_id), toilet_json.txt (its toilets) and roadline_json.txt
     * (its recommended routes, points "lat,lng;..." through their spots).
     */
    static byte[] zip(Db db, String parkId) throws IOException {
        List<JSONObject> spots = db.where("attractions", "park_id", parkId);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(bytes);
        put(z, "attraction_json.txt", json(spots));
        List<JSONObject> services = new ArrayList<JSONObject>();
        List<JSONObject> toilets = new ArrayList<JSONObject>();
        for (JSONObject p : db.where("guide_places", "park_id", parkId)) {
            JSONObject v = Db.copy(p);
            v.put("business_id", "0");
            ("toilet".equals(p.getString("kind")) ? toilets : services).add(v);
        }
        for (JSONObject b : db.where("businesses", "park_id", parkId)) {
            JSONObject v = new JSONObject(true);
            v.put("business_id", b.getString("id"));
            v.put("title", b.get("name"));
            v.put("content", b.get("content"));
            v.put("address", b.get("address"));
            v.put("album", b.get("s_photo_url"));
            v.put("latitude", b.get("latitude"));
            v.put("longitude", b.get("longitude"));
            services.add(v);
        }
        put(z, "service_json.txt", json(services));
        put(z, "toilet_json.txt", json(toilets));
        List<JSONObject> routes = new ArrayList<JSONObject>();
        for (JSONObject r : db.where("guide_routes", "park_id", parkId)) {
            StringBuilder points = new StringBuilder();
            for (Object spotId : r.getJSONArray("spots")) {
                JSONObject a = db.byId("attractions", spotId);
                if (a != null) points.append(points.length() == 0 ? "" : ";").append(a.get("latitude")).append(',').append(a.get("longitude"));
            }
            JSONObject v = new JSONObject(true);
            v.put("id", r.get("id"));
            v.put("title", r.get("title"));
            v.put("points", points.toString());
            routes.add(v);
        }
        put(z, "roadline_json.txt", json(routes));
        for (JSONObject a : spots) {
            put(z, a.getString("album"), Server.png(a.getString("album")));
            put(z, a.getString("album1"), Server.png(a.getString("album1")));
            put(z, a.getString("audio"), Server.wav());
        }
        z.close();
        return bytes.toByteArray();
    }

    private static byte[] json(List<JSONObject> rows) {
        return JSON.toJSONString(rows, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static void put(ZipOutputStream z, String name, byte[] data) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(data);
        z.closeEntry();
    }
}
