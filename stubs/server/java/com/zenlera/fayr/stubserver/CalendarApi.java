// Stands in for the calendar ("occupation") part of the app's backend: own events, parenting requests the
// co-parent must approve, forfeit requests, their accept/reject, and repeating series expanded into one
// occupation per occurrence sharing a seriesId. "own" is computed for the caller on every answer.
package com.zenlera.fayr.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.*;

import com.zenlera.fayr.stubserver.Store.Rel;
import com.zenlera.fayr.stubserver.Store.User;

import static com.zenlera.fayr.stubserver.Rest.*;

final class CalendarApi {

    /** Upper bound on the occurrences one series may expand to. */
    static final int MAX_OCCURRENCES = 1000;

    private CalendarApi() {
    }

    static void register(Rest rest, Store s) {
        rest.on("GET", "occupation", r -> {
            User me = r.me();
            String device = r.query("deviceToken");
            if (device != null && !device.isEmpty()) {
                me.deviceTokens.add(device);
            }
            Rel rel = s.relationOf(me);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.occupations.values()) {
                if (rel != null && rel.id.equals(str(o, "relationId"))) {
                    list.add(o);
                }
            }
            return answerList(list, me);
        });
        rest.on("GET", "occupation/{id}", r -> {
            User me = r.me();
            List<JsonObject> list = instances(s, r.param("id"));
            failIf(list.isEmpty() || !s.inRelation(me, str(list.get(0), "relationId")), 404, "Occupation not found");
            return answerList(list, me);
        });
        rest.on("POST", "occupation", r -> {
            User me = r.me();
            JsonObject b = r.obj();
            Rel rel = s.relationFor(me, str(b, "relationId"));
            String base = baseType(str(b, "type"));
            JsonObject proto = obj("userId", me.id, "createdBy", me.id, "relationId", rel.id,
                    "mustApproveId", base.equals("requestForfeit") ? partnerId(s, me) : null);
            List<JsonObject> made = create(s, proto, b, base, null);
            notifyFor(s, me, rel, made, "");
            return answer(made.get(0), me);
        });
        rest.on("POST", "parenting", r -> {
            User me = r.me();
            JsonObject b = r.obj();
            Rel rel = s.relationFor(me, str(b, "relationId"));
            String partner = partnerId(s, me);
            JsonObject proto = obj("userId", bool(b, "addedByPartner") ? partner : me.id, "createdBy", me.id, "relationId", rel.id,
                    "mustApproveId", partner);
            String base = baseType(str(b, "type"));
            List<JsonObject> made = create(s, proto, b, base.equals("special") ? "special" : "parenting", null);
            notifyFor(s, me, rel, made, base.equals("special") ? "Request" : "");
            return answer(made.get(0), me);
        });
        rest.on("POST", "occupation/{id}", r -> edit(s, r, false));
        rest.on("POST", "parenting/{id}", r -> edit(s, r, true));
        rest.on("DELETE", "occupation/{id}", r -> {
            User me = r.me();
            List<JsonObject> old = changeable(s, me, r.param("id"));
            for (JsonObject o : old) {
                s.occupations.remove(str(o, "_id"));
            }
            notifyFor(s, me, s.relationOf(me), old, "_deleted");
            return answer(old.get(0), me);
        });
        rest.on("POST", "occupation/{id}/{action}", r -> decide(s, r.me(), r.param("id"), r.param("action"), r.body));
        rest.on("POST", "parenting/{id}/{action}", r -> decide(s, r.me(), r.param("id"), r.param("action"), r.body));
    }

    /** An update by the parent who added the event; on parenting/{id} it must be a request still waiting. */
    private static JsonObject edit(Store s, Rest.Req r, boolean request) {
        User me = r.me();
        List<JsonObject> old = changeable(s, me, r.param("id"));
        failIf(request && str(old.get(0), "mustApproveId") == null, 400, "This parenting time is not a request");
        List<JsonObject> made = replace(s, old, r.obj(), r.param("id"));
        notifyFor(s, me, s.relationOf(me), made, "_edit");
        return answer(made.get(0), me);
    }

    // ---------------------------------------------------------------- answers

    private static JsonObject view(JsonObject o, User me) {
        JsonObject v = o.deepCopy();
        v.addProperty("own", me.id.equals(str(o, "userId")));
        Instant start = parseTime(str(o, "timeStart"));
        Instant end = parseTime(str(o, "timeEnd"));
        v.add("timeStartUTC", json(iso(start)));
        v.add("timeEndUTC", json(iso(end)));
        if (start != null && end != null) {
            v.addProperty("totalHours", Duration.between(start, end).toMinutes() / 60f);
        }
        return v;
    }

    private static JsonObject answer(JsonObject o, User me) {
        JsonObject v = view(o, me);
        v.addProperty("success", true);
        return v;
    }

    private static JsonObject answerList(List<JsonObject> list, User me) {
        list.sort(Comparator.comparing(o -> String.valueOf(str(o, "timeStart"))));
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(view(o, me));
        }
        return ok("occupations", a);
    }

    // ---------------------------------------------------------------- model

    /** The kind of event without its series, request or edit markers: parenting, special, forfeit, requestForfeit. */
    static String baseType(String type) {
        failIf(type == null || type.isEmpty(), 400, "type is required");
        String t = type.replace("_edit", "");
        if (t.startsWith("parenting")) {
            return "parenting";
        }
        if (t.startsWith("special")) {
            return "special";
        }
        if (t.equals("requestForfeit") || t.equals("forfeit")) {
            return t;
        }
        throw new ApiError(400, "Unknown occupation type " + type);
    }

    private static String typeOf(String base, boolean series, boolean request) {
        if (base.equals("parenting")) {
            return "parenting" + (series ? "Series" : "") + (request ? "Request" : "");
        }
        if (base.equals("special")) {
            return series ? "specialSeries" : "special";
        }
        return base;
    }

    private static String partnerId(Store s, User me) {
        User partner = s.partnerOf(me);
        failIf(partner == null, 400, "No relation or user to attach the occupation to");
        return partner.id;
    }

    /** The occupation with this id, or every occurrence of its series (the id may also be a seriesId). */
    private static List<JsonObject> instances(Store s, String id) {
        JsonObject one = s.occupations.get(id);
        String series = one != null ? str(one, "seriesId") : id;
        List<JsonObject> out = new ArrayList<>();
        if (one != null && series == null) {
            out.add(one);
            return out;
        }
        for (JsonObject o : s.occupations.values()) {
            if (series != null && series.equals(str(o, "seriesId"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Occurrences the caller may change: in the caller's relation. */
    private static List<JsonObject> editable(Store s, User me, String id) {
        List<JsonObject> list = instances(s, id);
        failIf(list.isEmpty() || !s.inRelation(me, str(list.get(0), "relationId")), 404, "Occupation not found");
        return list;
    }

    /** Occurrences the caller owns or created, which only they may edit or delete. */
    private static List<JsonObject> changeable(Store s, User me, String id) {
        List<JsonObject> list = editable(s, me, id);
        failIf(!me.id.equals(str(list.get(0), "userId")) && !me.id.equals(str(list.get(0), "createdBy")), 403, "Only the parent who added this event can change it");
        return list;
    }

    /**
     * Creates the occurrences described by body on top of proto (owner, relation, approver). A frequency other
     * than "none" with a finishSeriesDate repeats the event until that date. The first occurrence takes firstId
     * when one is given.
     */
    private static List<JsonObject> create(Store s, JsonObject proto, JsonObject body, String base, String firstId) {
        OffsetDateTime start = parseOdt(str(body, "timeStart"));
        OffsetDateTime end = parseOdt(str(body, "timeEnd"));
        failIf(start == null || end == null, 400, "timeStart and timeEnd must be dates");
        failIf(end.isBefore(start), 400, "The start time is after the end time");
        String frequency = str(body, "frequency");
        OffsetDateTime finish = parseOdt(str(body, "finishSeriesDate"));
        boolean series = !base.equals("forfeit") && !base.equals("requestForfeit") && frequency != null
                && !frequency.equals("none") && !frequency.equals("Never");
        failIf(series && finish == null, 400, "A repeating event needs a finishSeriesDate");
        failIf(series && finish.isBefore(start), 400, "The end of the repetition is before the start date");
        boolean request = str(proto, "mustApproveId") != null && base.equals("parenting");
        String seriesId = series ? Store.newId() : null;
        List<JsonObject> made = new ArrayList<>();
        Duration length = Duration.between(start, end);
        OffsetDateTime at = start;
        for (int i = 0; at != null && (i == 0 || (series && !at.isAfter(finish))); i++) {
            failIf(i >= MAX_OCCURRENCES, 400, "The series is too long");
            JsonObject o = proto.deepCopy();
            String id = i == 0 && firstId != null ? firstId : Store.newId();
            o.addProperty("_id", id);
            o.addProperty("type", typeOf(base, series, request));
            for (String k : List.of("name", "address", "location", "note")) {
                JsonElement e = body.get(k);
                o.add(k, e == null || e.isJsonNull() ? json(null) : json(e.isJsonPrimitive() ? e.getAsString() : e.toString()));
            }
            o.add("children", array(strings(body.get("children"))));
            o.addProperty("timeStart", iso(at.toInstant()));
            o.addProperty("timeEnd", iso(at.plus(length).toInstant()));
            o.addProperty("frequency", series ? frequency : "none");
            o.addProperty("finishSeriesDate", series ? iso(finish.toInstant()) : "none");
            o.add("seriesId", json(seriesId));
            if (!o.has("mustApproveId")) {
                o.add("mustApproveId", json(null));
            }
            o.addProperty("createdAt", now());
            o.addProperty("updatedAt", now());
            s.occupations.put(id, o);
            made.add(o);
            at = series ? next(at, frequency) : null;
        }
        return made;
    }

    private static OffsetDateTime next(OffsetDateTime t, String frequency) {
        switch (frequency) {
            case "day":
                return t.plusDays(1);
            case "week":
                return t.plusWeeks(1);
            case "twoweek":
                return t.plusWeeks(2);
            case "month":
                return t.plusWeeks(4);
            case "year":
                return t.plusYears(1);
            case "twoyear":
                return t.plusYears(2);
            default:
                throw new ApiError(400, "Unknown frequency " + frequency);
        }
    }

    /** Replaces the occurrences with ones built from the stored values overlaid by the body. */
    private static List<JsonObject> replace(Store s, List<JsonObject> old, JsonObject body, String editedId) {
        JsonObject first = old.get(0);
        JsonObject merged = first.deepCopy();
        for (String k : body.keySet()) {
            if (!body.get(k).isJsonNull()) {
                merged.add(k, body.get(k));
            }
        }
        if (old.size() > 1 && !body.has("timeStart")) {
            merged.add("timeStart", first.get("timeStart"));
        }
        JsonObject proto = new JsonObject();
        for (String k : List.of("userId", "createdBy", "relationId", "mustApproveId")) {
            proto.add(k, json(str(first, k)));
        }
        for (JsonObject o : old) {
            s.occupations.remove(str(o, "_id"));
        }
        String keep = s.occupations.containsKey(editedId) ? null : editedId;
        return create(s, proto, merged, baseType(str(first, "type")), keep);
    }

    /** Accept or reject of a request waiting for the caller (parenting request, forfeit request, special request). */
    private static JsonObject decide(Store s, User me, String id, String action, JsonElement body) {
        List<JsonObject> list = editable(s, me, id);
        JsonObject first = list.get(0);
        failIf(!me.id.equals(str(first, "mustApproveId")), 403, "This request is not waiting for your answer");
        String base = baseType(str(first, "type"));
        Rel rel = s.relationOf(me);
        if (!"accept".equalsIgnoreCase(action)) {
            for (JsonObject o : list) {
                s.occupations.remove(str(o, "_id"));
            }
            String type = base.equals("requestForfeit") ? "forfeit_rejected" : base + "_rejected";
            s.notify(me, rel, type, id, span(first), str(first, "note"), strings(first.get("children")), str(first, "timeStart"));
            return answer(first, me);
        }
        List<JsonObject> result = list;
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("timeStart")) {
            result = replace(s, list, body.getAsJsonObject(), id);
        }
        boolean series = result.size() > 1 || str(result.get(0), "seriesId") != null;
        for (JsonObject o : result) {
            o.add("mustApproveId", json(null));
            if (base.equals("requestForfeit")) {
                o.addProperty("type", "forfeit");
                o.addProperty("userId", me.id);
            } else {
                o.addProperty("type", typeOf(base, series, false));
            }
            o.addProperty("updatedAt", now());
        }
        String type = base.equals("requestForfeit") ? "forfeit_accepted" : base + "_accepted";
        s.notify(me, rel, type, str(result.get(0), "_id"), span(result.get(0)), str(first, "note"),
                strings(first.get("children")), str(result.get(0), "timeStart"));
        return answer(result.get(0), me);
    }

    private static String span(JsonObject o) {
        return str(o, "timeStart") + ";" + str(o, "timeEnd");
    }

    /** Logs the change for the co-parent; the type is the occupation's type plus a suffix (_edit, _deleted). */
    private static void notifyFor(Store s, User me, Rel rel, List<JsonObject> made, String suffix) {
        JsonObject o = made.get(0);
        s.notify(me, rel, str(o, "type") + suffix, str(o, "_id"), span(o), str(o, "note"), strings(o.get("children")), str(o, "timeStart"));
    }
}
