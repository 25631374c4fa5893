/*
 * Part of the stand-in server (see StubServer): films and series from vod.json. vod.php lists
 * the genres with their counts, pages a type's items by genre and title search, and lists a
 * series' episodes; the films and episodes stream with their length.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import stubs.StubServer.Reply;
import stubs.StubServer.Request;

final class Vod {
    private static final byte[] STREAM = new byte[16 * 1024];

    private static JsonObject data(StubServer s) throws Exception {
        return JsonParser.parseString(Files.readString(s.data.resolve("vod.json"))).getAsJsonObject();
    }

    static Reply handle(StubServer s, Request r) throws Exception {
        JsonObject d = data(s);
        String type = r.q("type").isEmpty() ? "movie" : r.q("type");
        JsonArray out = new JsonArray();
        if (r.q("mode").equals("genres")) {
            for (JsonElement g : d.getAsJsonArray("genres")) {
                int n = 0;
                for (JsonElement e : d.getAsJsonArray("items")) {
                    JsonObject it = e.getAsJsonObject();
                    if (it.get("type").getAsString().equals(type) && it.get("genre_id").getAsInt() == g.getAsJsonObject().get("id").getAsInt()) n++;
                }
                if (n == 0) continue;
                JsonObject o = g.getAsJsonObject().deepCopy();
                o.addProperty("count", n);
                out.add(o);
            }
            return Reply.json(200, Routes.ok(out));
        }
        if (r.q("mode").equals("episodes")) {
            int seriesId = r.qInt("series_id", 0);
            for (JsonElement e : d.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (it.get("id").getAsInt() != seriesId || !it.has("seasons")) continue;
                for (JsonElement se : it.getAsJsonArray("seasons")) {
                    int season = se.getAsJsonObject().get("season").getAsInt();
                    int count = se.getAsJsonObject().get("episodes").getAsInt();
                    for (int ep = count; ep >= 1; ep--) {
                        JsonObject o = new JsonObject();
                        o.addProperty("series_id", seriesId);
                        o.addProperty("season", season);
                        o.addProperty("episode", ep);
                        o.addProperty("title", "Episode " + ep);
                        o.addProperty("stream_url", StubServer.STREAM_HOST + "/vod/ep/" + seriesId + "/" + season + "/" + ep + ".mp4");
                        o.addProperty("added", it.get("added").getAsLong() + (season * 100L + ep) * 3600_000L);
                        out.add(o);
                    }
                }
            }
            return Reply.json(200, Routes.ok(out));
        }
        int genre = r.qInt("genre_id", 0);
        String q = Routes.lower(r.q("q").trim());
        int offset = Math.max(0, r.qInt("offset", 0));
        int limit = Math.max(0, r.qInt("limit", 40));
        int i = 0;
        for (JsonElement e : d.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            if (!it.get("type").getAsString().equals(type)) continue;
            if (genre > 0 && it.get("genre_id").getAsInt() != genre) continue;
            if (!q.isEmpty() && !Routes.lower(it.get("title").getAsString()).contains(q)) continue;
            if (i >= offset && i < offset + limit) {
                JsonObject o = it.deepCopy();
                o.remove("seasons");
                o.addProperty("poster", "");
                if (type.equals("movie")) o.addProperty("stream_url", StubServer.STREAM_HOST + "/vod/" + it.get("id").getAsInt() + ".mp4");
                out.add(o);
            }
            i++;
        }
        return Reply.json(200, Routes.ok(out));
    }

    /** A film streams for its minutes; an episode for 45 minutes. */
    static Reply stream(StubServer s, String p) throws Exception {
        Reply reply = new Reply(200, "video/mp4", STREAM);
        if (p.startsWith("/vod/ep/")) {
            reply.durationMs = 45 * 60_000L;
            return reply;
        }
        int id = Integer.parseInt(p.substring("/vod/".length()).replaceAll("\\..*", ""));
        for (JsonElement e : data(s).getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            if (it.get("id").getAsInt() == id && it.has("minutes")) {
                reply.durationMs = it.get("minutes").getAsLong() * 60_000L;
                return reply;
            }
        }
        return Reply.text(404, "no such film");
    }
}
