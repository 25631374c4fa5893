/*
 * Part of the stand-in server (see StubServer): builds a day's guide from a channel's schedule.
 * Schedule times are UTC and repeat every day; each programme runs until the next one starts.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Guide {
    private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm");

    static final class Programme {
        final String title;
        final String description;
        final long startTs;
        final long endTs;

        Programme(String title, String description, long startTs, long endTs) {
            this.title = title;
            this.description = description;
            this.startTs = startTs;
            this.endTs = endTs;
        }
    }

    /** Every programme that starts on the UTC days from-1 to to+1, in order. */
    static List<Programme> around(JsonObject channel, LocalDate from, LocalDate to) {
        JsonArray sched = channel.getAsJsonArray("schedule");
        List<Long> starts = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        for (LocalDate d = from.minusDays(1); !d.isAfter(to.plusDays(1)); d = d.plusDays(1)) {
            for (int i = 0; i < sched.size(); i++) {
                JsonObject p = sched.get(i).getAsJsonObject();
                LocalTime t = LocalTime.parse(p.get("start").getAsString(), HHMM);
                starts.add(d.atTime(t).toEpochSecond(ZoneOffset.UTC));
                items.add(p);
            }
        }
        List<Programme> out = new ArrayList<>();
        for (int i = 0; i + 1 < items.size(); i++) {
            JsonObject p = items.get(i);
            out.add(new Programme(p.get("title").getAsString(), p.get("description").getAsString(), starts.get(i), starts.get(i + 1)));
        }
        return out;
    }

    /** The programmes of a local day: those starting on date at UTC+offsetHours. */
    static List<Programme> day(JsonObject channel, LocalDate date, int offsetHours) {
        long from = date.atStartOfDay().toEpochSecond(ZoneOffset.UTC) - offsetHours * 3600L;
        long to = from + 86400L;
        List<Programme> out = new ArrayList<>();
        for (Programme p : around(channel, date, date)) {
            if (p.startTs >= from && p.startTs < to) out.add(p);
        }
        return out;
    }

    /** The programme on at the moment, and the one after it. */
    static Programme[] nowNext(JsonObject channel, long now) {
        LocalDate today = Instant.ofEpochSecond(now).atOffset(ZoneOffset.UTC).toLocalDate();
        List<Programme> all = around(channel, today, today);
        for (int i = 0; i < all.size(); i++) {
            Programme p = all.get(i);
            if (p.startTs <= now && now < p.endTs) {
                return new Programme[] {p, i + 1 < all.size() ? all.get(i + 1) : null};
            }
        }
        return new Programme[] {null, null};
    }

    static String hhmm(long ts, int offsetHours) {
        return Instant.ofEpochSecond(ts).atOffset(ZoneOffset.ofHours(offsetHours)).format(HHMM);
    }
}
