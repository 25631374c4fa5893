/*
 * Part of the stand-in server (see StubServer): what each path answers.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.util.Locale;
import stubs.StubServer.Reply;
import stubs.StubServer.Request;

final class Routes {
    private static final byte[] STREAM = new byte[16 * 1024];

    static Reply route(StubServer s, Request r) throws Exception {
        String p = r.path;
        switch (p) {
            case "/auth.php": return auth(s, r);
            case "/token_check.php":
                return s.loginOf(r.q("user_token")) != null ? Reply.text(200, "") : Reply.text(401, "invalid token");
            case "/update/version.json": return new Reply(200, "application/json", s.read("version.json").getBytes());
            case "/v1/search": return Weather.search(s, r);
            case "/v1/forecast": return Weather.forecast(s, r);
            default: break;
        }
        if (p.startsWith("/live/") || p.startsWith("/radio/") || p.startsWith("/catchup/")) return stream(s, p);
        if (p.startsWith("/vod/")) return Vod.stream(s, p);
        if (p.endsWith(".php")) {
            if (s.loginOf(r.q("user_token")) == null) {
                return Reply.json(401, StubServer.error("invalid token: signed in on another device"));
            }
            switch (p) {
                case "/channels.php": return channels(s, r);
                case "/epg.php": return epg(s, r);
                case "/now_playing.php":
                    s.nowPlaying.put(r.q("type"), r.qInt("id", 0));
                    return Reply.json(200, ok(new JsonArray()));
                case "/radio.php": return radio(s, r);
                case "/epg_search.php": return epgSearch(s, r);
                case "/vod.php": return Vod.handle(s, r);
                default: break;
            }
        }
        return Reply.text(404, "not found");
    }

    static JsonObject ok(JsonArray results) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.add("results", results);
        return o;
    }

    private static Reply auth(StubServer s, Request r) throws Exception {
        JsonObject body = r.body.isBlank() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
        String login = body.has("login") ? body.get("login").getAsString().trim() : "";
        String password = body.has("password") ? body.get("password").getAsString() : "";
        JsonObject out = new JsonObject();
        out.addProperty("ok", false);
        out.addProperty("status", "ERROR");
        if (login.isEmpty() || password.isEmpty()) {
            out.addProperty("reason", "missing_fields");
            return Reply.json(200, out);
        }
        for (JsonElement e : s.array("accounts.json")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("login").getAsString().equalsIgnoreCase(login)) continue;
            if (a.get("disabled").getAsBoolean()) {
                out.addProperty("reason", "disabled");
            } else if (!a.get("password").getAsString().equals(password)) {
                out.addProperty("reason", "bad_password");
            } else {
                out.addProperty("ok", true);
                out.addProperty("status", "OK");
                out.addProperty("login", a.get("login").getAsString());
                out.addProperty("user_token", s.signIn(a.get("login").getAsString()));
                out.add("cus_agent_id", a.get("cus_agent_id"));
                out.add("is_prime", a.get("is_prime"));
            }
            return Reply.json(200, out);
        }
        out.addProperty("reason", "not_found");
        return Reply.json(200, out);
    }

    static JsonObject channel(StubServer s, int id) throws Exception {
        for (JsonElement e : s.array("channels.json")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static Reply channels(StubServer s, Request r) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("channels.json")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[] {"id", "number", "name", "logo", "category", "censored", "has_catchup"}) o.add(k, c.get(k));
            o.addProperty("url", StubServer.STREAM_HOST + "/live/" + c.get("id").getAsInt() + ".ts");
            Guide.Programme[] nn = Guide.nowNext(c, now);
            if (nn[0] != null) {
                o.addProperty("epg_now_title", nn[0].title);
                o.addProperty("epg_now_start_ts", nn[0].startTs);
                o.addProperty("epg_now_time", Guide.hhmm(nn[0].startTs, 0));
            }
            if (nn[1] != null) {
                o.addProperty("epg_next_title", nn[1].title);
                o.addProperty("epg_next_start_ts", nn[1].startTs);
                o.addProperty("epg_next_time", Guide.hhmm(nn[1].startTs, 0));
            }
            out.add(o);
        }
        return Reply.json(200, ok(out));
    }

    private static Reply epg(StubServer s, Request r) throws Exception {
        JsonObject c = channel(s, r.qInt("channel_id", 0));
        if (c == null) return Reply.json(200, StubServer.error("unknown channel"));
        int offset = r.qInt("offset_hours", 0);
        LocalDate date = LocalDate.parse(r.q("date"));
        long now = System.currentTimeMillis() / 1000;
        JsonArray out = new JsonArray();
        for (Guide.Programme p : Guide.day(c, date, offset)) out.add(programme(c, p, offset, now));
        return Reply.json(200, ok(out));
    }

    static JsonObject programme(JsonObject c, Guide.Programme p, int offset, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("title", p.title);
        o.addProperty("description", p.description);
        o.addProperty("start", Guide.hhmm(p.startTs, offset));
        o.addProperty("end", Guide.hhmm(p.endTs, offset));
        o.addProperty("start_ts", p.startTs);
        o.addProperty("end_ts", p.endTs);
        if (c.get("has_catchup").getAsBoolean() && p.endTs <= now) {
            o.addProperty("catchup_url", StubServer.STREAM_HOST + "/catchup/" + c.get("id").getAsInt() + "/" + p.startTs + ".ts");
        }
        return o;
    }

    /**
     * The guide search over a window of days around today: shows whose title holds q (each with
     * its number of airings), or with mode=episodes the airings of one show, paged by limit and
     * offset, oldest first.
     */
    private static Reply epgSearch(StubServer s, Request r) throws Exception {
        LocalDate today = LocalDate.now(java.time.ZoneOffset.UTC);
        long now = System.currentTimeMillis() / 1000;
        java.util.List<JsonObject> airings = new java.util.ArrayList<>();
        for (JsonElement e : s.array("channels.json")) {
            JsonObject c = e.getAsJsonObject();
            for (Guide.Programme p : Guide.around(c, today.minusDays(6), today.plusDays(2))) {
                JsonObject o = programme(c, p, 0, now);
                o.addProperty("channel_id", c.get("id").getAsInt());
                o.addProperty("channel_name", c.get("name").getAsString());
                airings.add(o);
            }
        }
        airings.sort(java.util.Comparator.comparingLong(o -> o.get("start_ts").getAsLong()));
        JsonArray out = new JsonArray();
        if (r.q("mode").equals("episodes")) {
            String show = r.q("show");
            int offset = Math.max(0, r.qInt("offset", 0));
            int limit = Math.max(0, r.qInt("limit", 50));
            int i = 0;
            for (JsonObject o : airings) {
                if (!o.get("title").getAsString().equals(show)) continue;
                if (i >= offset && i < offset + limit) out.add(o);
                i++;
            }
            return Reply.json(200, ok(out));
        }
        String q = lower(r.q("q").trim());
        java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject o : airings) {
            String title = o.get("title").getAsString();
            if (q.isEmpty() || !lower(title).contains(q)) continue;
            JsonObject g = groups.computeIfAbsent(title, t -> {
                JsonObject n = new JsonObject();
                n.addProperty("title", t);
                n.addProperty("count", 0);
                n.add("channels", new JsonArray());
                return n;
            });
            g.addProperty("count", g.get("count").getAsInt() + 1);
            com.google.gson.JsonPrimitive ch = new com.google.gson.JsonPrimitive(o.get("channel_name").getAsString());
            if (!g.getAsJsonArray("channels").contains(ch)) g.getAsJsonArray("channels").add(ch);
        }
        groups.values().forEach(out::add);
        return Reply.json(200, ok(out));
    }

    private static Reply radio(StubServer s, Request r) throws Exception {
        JsonArray all = s.array("radio.json");
        int offset = Math.max(0, r.qInt("offset", 0));
        int limit = Math.max(0, r.qInt("limit", 50));
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            JsonObject st = all.get(i).getAsJsonObject().deepCopy();
            st.remove("offline");
            st.addProperty("url", StubServer.STREAM_HOST + "/radio/" + st.get("id").getAsInt() + ".mp3");
            out.add(st);
        }
        return Reply.json(200, ok(out));
    }

    /** A stream answers with a short body, unless its data entry is marked offline. */
    private static Reply stream(StubServer s, String p) throws Exception {
        String[] parts = p.split("/");
        int id = Integer.parseInt(parts[2].replaceAll("\\..*", ""));
        JsonObject item = null;
        if (p.startsWith("/radio/")) {
            for (JsonElement e : s.array("radio.json")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) item = e.getAsJsonObject();
            }
        } else {
            item = channel(s, id);
        }
        if (item == null) return Reply.text(404, "no such stream");
        if (item.has("offline") && item.get("offline").getAsBoolean()) return Reply.text(503, "stream offline");
        String type = p.startsWith("/radio/") ? "audio/mpeg" : "video/mp2t";
        Reply reply = new Reply(200, type, STREAM);
        if (p.startsWith("/catchup/")) {
            long startTs = Long.parseLong(parts[3].replaceAll("\\..*", ""));
            java.time.LocalDate day = java.time.Instant.ofEpochSecond(startTs).atOffset(java.time.ZoneOffset.UTC).toLocalDate();
            for (Guide.Programme g : Guide.around(item, day, day)) {
                if (g.startTs == startTs) reply.durationMs = (g.endTs - g.startTs) * 1000;
            }
        }
        return reply;
    }

    static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
