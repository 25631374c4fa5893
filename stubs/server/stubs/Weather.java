/*
 * Part of the stand-in server (see StubServer): the geocoding and forecast services, answered
 * from the cities file.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.StubServer.Reply;
import stubs.StubServer.Request;

final class Weather {

    /** Cities whose name starts with the query, at most count of them. */
    static Reply search(StubServer s, Request r) throws Exception {
        String name = Routes.lower(r.q("name").trim());
        int count = Math.max(1, r.qInt("count", 10));
        JsonArray results = new JsonArray();
        for (JsonElement e : s.array("cities.json")) {
            JsonObject c = e.getAsJsonObject();
            if (name.isEmpty() || !Routes.lower(c.get("name").getAsString()).startsWith(name)) continue;
            if (results.size() >= count) break;
            JsonObject o = new JsonObject();
            for (String k : new String[] {"name", "latitude", "longitude", "admin1", "country"}) o.add(k, c.get(k));
            results.add(o);
        }
        JsonObject out = new JsonObject();
        if (results.size() > 0) out.add("results", results);
        return Reply.json(200, out);
    }

    /** The current weather of the city nearest the coordinates. */
    static Reply forecast(StubServer s, Request r) throws Exception {
        double lat = Double.parseDouble(r.q("latitude"));
        double lon = Double.parseDouble(r.q("longitude"));
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : s.array("cities.json")) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.pow(c.get("latitude").getAsDouble() - lat, 2) + Math.pow(c.get("longitude").getAsDouble() - lon, 2);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        JsonObject current = new JsonObject();
        current.add("temperature_2m", best.get("temperature"));
        current.add("weathercode", best.get("weathercode"));
        JsonObject out = new JsonObject();
        // The requested coordinates are echoed back unchanged here, whereas the real forecast
        // service answers with the centre of the weather grid cell it used, which can lie a few
        // kilometres away.
        out.addProperty("latitude", lat);
        out.addProperty("longitude", lon);
        out.add("current", current);
        return Reply.json(200, out);
    }
}
