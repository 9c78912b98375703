// Stands in for the record-keeping part of the app's backend: expenses and their categories, check-ins,
// private notes (parenting journal), the file vault, the notification log and unread chat count, the monthly
// report computed from the stored data, the e-mailed expense report (written to the log), and the
// questionnaire (questions, answers, is-answered-questions).
package com.zenlera.fayr.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;

import com.zenlera.fayr.stubserver.Store.Rel;
import com.zenlera.fayr.stubserver.Store.User;

import static com.zenlera.fayr.stubserver.Rest.*;

final class RecordsApi {

    /** The expense categories, the first four in the grid positions that AddExpensePresenter gives them. */
    static final List<String> CATEGORIES = List.of("Medical", "Personal", "Dental", "School", "Childcare",
            "Extracurricular", "Vision", "Un-covered Medical");
    /** Categories whose expenses count as tax deductible in the monthly report. */
    static final List<String> TAX_DEDUCTIBLE = List.of("Childcare", "Dental", "Medical", "Vision", "Un-covered Medical");
    /** The "stress" questionnaire: id, English text, Spanish text, skippable. */
    static final String[][] QUESTIONS = {
            {"5a0000000000000000000001", "Do you feel stressed when you talk with your co-parent?", "¿Siente estrés cuando habla con su co-padre?", "false"},
            {"5a0000000000000000000002", "Do disagreements about schedules happen often?", "¿Los desacuerdos sobre horarios ocurren con frecuencia?", "false"},
            {"5a0000000000000000000003", "Is keeping track of shared expenses hard for you?", "¿Le resulta difícil llevar el control de los gastos compartidos?", "false"},
            {"5a0000000000000000000004", "Do your children notice tension between the parents?", "¿Sus hijos notan tensión entre los padres?", "true"},
            {"5a0000000000000000000005", "Would you like more support with co-parenting?", "¿Le gustaría tener más apoyo en la crianza compartida?", "true"},
    };

    private RecordsApi() {
    }

    static void register(Rest rest, Store s) {
        // ------------------------------------------------------------ expenses
        rest.on("GET", "categories", r -> {
            r.me();
            return ok("results", array(CATEGORIES));
        });
        rest.on("GET", "expense", r -> {
            User me = r.me();
            Rel rel = readable(s, me, r.query("relationId"));
            return ok("results", listOf(s.expenses, o -> rel.id.equals(str(o, "relationId")), "date"));
        });
        rest.on("GET", "expense/{id}", r -> ok("expense", own(s, s.expenses, r.me(), r.param("id"), false)));
        rest.on("POST", "expense", r -> {
            User me = r.me();
            JsonObject b = r.obj();
            Rel rel = s.relationFor(me, str(b, "relationId"));
            String id = Store.newId();
            JsonObject e = obj("_id", id, "id", id, "userId", me.id, "relationId", rel.id, "createdAt", now());
            fillExpense(e, b);
            s.expenses.put(id, e);
            s.notify(me, rel, "expense_added", id, firstCategory(e), str(e, "note"), strings(e.get("child")), str(e, "date"));
            return withSuccess(e);
        });
        rest.on("POST", "expense/{id}", r -> {
            User me = r.me();
            JsonObject e = own(s, s.expenses, me, r.param("id"), true);
            fillExpense(e, r.obj());
            s.notify(me, s.relationOf(me), "expense_edited", str(e, "_id"), firstCategory(e), str(e, "note"), strings(e.get("child")), str(e, "date"));
            return ok("expense", e);
        });
        rest.on("DELETE", "expense/{id}", r -> {
            User me = r.me();
            JsonObject e = own(s, s.expenses, me, r.param("id"), true);
            s.expenses.remove(str(e, "_id"));
            s.notify(me, s.relationOf(me), "expense_deleted", str(e, "_id"), firstCategory(e), str(e, "note"), strings(e.get("child")), str(e, "date"));
            return withSuccess(e);
        });

        // ------------------------------------------------------------ check-ins
        rest.on("GET", "checkIn", r -> {
            User me = r.me();
            Rel rel = readable(s, me, r.query("relationId"));
            return ok("results", listOf(s.checkins, o -> rel.id.equals(str(o, "relationId")), "date"));
        });
        rest.on("POST", "checkIn", r -> {
            User me = r.me();
            JsonObject b = r.obj();
            Rel rel = s.relationFor(me, str(b, "relationId"));
            String id = Store.newId();
            String date = isoField(b, "date", false);
            JsonObject c = obj("_id", id, "userId", me.id, "relationId", rel.id, "date", date != null ? date : now(),
                    "address", str(b, "address"), "note", str(b, "note"), "children", strings(b.get("children")), "createdAt", now());
            s.checkins.put(id, c);
            s.notify(me, rel, "checkin_added", id, str(c, "date"), str(c, "note"), strings(c.get("children")), str(c, "date"));
            JsonObject flat = withSuccess(c);
            flat.addProperty("children", String.join(", ", strings(c.get("children"))));
            return flat;
        });

        // ------------------------------------------------------------ private notes (the caller's own)
        rest.on("GET", "privatenote", r -> {
            User me = r.me();
            return ok("results", listOf(s.notes, o -> me.id.equals(str(o, "userId")), "date"));
        });
        rest.on("GET", "privatenote/{id}", r -> ok("privateNote", privateNote(s, r.me(), r.param("id"))));
        rest.on("POST", "privatenote", r -> {
            User me = r.me();
            String id = Store.newId();
            JsonObject n = obj("_id", id, "userId", me.id, "createdAt", now());
            fillNote(n, r.obj());
            s.notes.put(id, n);
            return withSuccess(n);
        });
        rest.on("POST", "privatenote/{id}", r -> {
            JsonObject n = privateNote(s, r.me(), r.param("id"));
            fillNote(n, r.obj());
            return ok("privateNote", n);
        });
        rest.on("DELETE", "privatenote/{id}", r -> {
            s.notes.remove(str(privateNote(s, r.me(), r.param("id")), "_id"));
            return ok();
        });

        // ------------------------------------------------------------ file vault (each parent's, readable by both)
        rest.on("GET", "filevault", r -> {
            User me = r.me();
            User partner = s.partnerOf(me);
            String userId = r.query("userId");
            failIf(userId != null && !userId.isEmpty() && !userId.equals(me.id) && (partner == null || !userId.equals(partner.id)), 403, "Not allowed to read this file vault");
            // The app names the co-parent (empty without one); the list is the caller's entries and the co-parent's.
            return ok("results", listOf(s.vault, o -> me.id.equals(str(o, "userId")) || (userId == null || userId.isEmpty()
                    ? partner != null && partner.id.equals(str(o, "userId"))
                    : userId.equals(str(o, "userId"))), "createdAt"));
        });
        rest.on("GET", "filevault/{id}", r -> {
            User me = r.me();
            JsonObject v = s.vault.get(r.param("id"));
            User partner = s.partnerOf(me);
            failIf(v == null || !(me.id.equals(str(v, "userId")) || (partner != null && partner.id.equals(str(v, "userId")))), 404, "File not found");
            return ok("fileVault", v);
        });
        rest.on("POST", "filevault", r -> {
            User me = r.me();
            String id = Store.newId();
            JsonObject v = obj("_id", id, "userId", me.id, "createdAt", now());
            fillVault(v, r.obj());
            s.vault.put(id, v);
            s.notify(me, s.relationOf(me), "filevault_added", id, str(v, "name"), str(v, "note"), null, null);
            return withSuccess(v);
        });
        rest.on("POST", "filevault/{id}", r -> {
            User me = r.me();
            JsonObject v = own(s, s.vault, me, r.param("id"), true);
            fillVault(v, r.obj());
            s.notify(me, s.relationOf(me), "filevault_edited", str(v, "_id"), str(v, "name"), str(v, "note"), null, null);
            return ok("fileVault", v);
        });
        rest.on("DELETE", "filevault/{id}", r -> {
            User me = r.me();
            JsonObject v = own(s, s.vault, me, r.param("id"), true);
            s.vault.remove(str(v, "_id"));
            s.notify(me, s.relationOf(me), "filevault_deleted", str(v, "_id"), str(v, "name"), str(v, "note"), null, null);
            return ok();
        });

        // ------------------------------------------------------------ notification log
        rest.on("GET", "notificationsLog", r -> {
            User me = r.me();
            Rel rel = readable(s, me, r.query("relatedTo"));
            JsonArray list = listOf(s.notifications, o -> rel.id.equals(str(o, "relationId")), "createdAt");
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            return ok("results", newestFirst);
        });
        rest.on("GET", "notificationsLogUnreadCount", r -> {
            User me = r.me();
            return count(unread(s, me, readable(s, me, r.query("relatedTo")).id));
        });
        rest.on("POST", "notificationsLog/{id}", r -> {
            User me = r.me();
            JsonObject n = s.notifications.get(r.param("id"));
            failIf(n == null || !s.inRelation(me, str(n, "relationId")), 404, "Notification not found");
            markRead(n, me);
            return ok("notificationsLog", n);
        });
        rest.on("POST", "notificationsLogByTypeId/{typeId}", r -> {
            User me = r.me();
            JsonObject last = null;
            for (JsonObject n : s.notifications.values()) {
                if (r.param("typeId").equals(str(n, "typeId")) && s.inRelation(me, str(n, "relationId"))) {
                    markRead(n, me);
                    last = n;
                }
            }
            return ok("notificationsLog", last);
        });
        rest.on("POST", "notificationsLogByType/{type}", r -> {
            User me = r.me();
            String type = r.param("type");
            List<String> ids = strings(r.obj().get("notificationIds"));
            Rel rel = s.relationOf(me);
            for (JsonObject n : s.notifications.values()) {
                boolean listed = ids.isEmpty() ? String.valueOf(str(n, "type")).startsWith(type) : ids.contains(str(n, "_id"));
                if (listed && s.inRelation(me, str(n, "relationId"))) {
                    markRead(n, me);
                }
            }
            return count(rel == null ? 0 : unread(s, me, rel.id));
        });
        rest.on("GET", "unreadedChat/{id}", r -> {
            User me = r.me();
            failIf(!s.inRelation(me, r.param("id")), 403, "Not allowed to read this relation");
            int total = 0;
            for (JsonObject m : s.messages.getOrDefault(r.param("id"), Collections.emptyList())) {
                if (!me.id.equals(str(m, "userId")) && !Rest.bool(m, "isReaded")) {
                    total++;
                }
            }
            return count(total);
        });

        // ------------------------------------------------------------ reports
        rest.on("POST", "expenseMonthlyReport/{userId}", r -> {
            User me = r.me();
            User who = s.users.get(r.param("userId"));
            failIf(who == null || !(who == me || who == s.partnerOf(me)), 404, "User not found");
            JsonObject b = r.obj();
            Instant from = dateArg(b, "startDate");
            Instant to = dateArg(b, "endDate").plus(1, ChronoUnit.DAYS);
            return Reports.monthly(s, who, from, to);
        });
        rest.on("POST", "expenseReport/{id}", r -> {
            User me = r.me();
            Rel rel = readable(s, me, r.param("id"));
            JsonObject b = r.obj();
            Instant from = dateArg(b, "startDate");
            Instant to = dateArg(b, "endDate");
            // "categories" are the report's sections (calendar, expenses, checkins, messages, privateNotes); none means all.
            List<String> categories = strings(b.get("categories"));
            List<String> emails = strings(b.get("emails"));
            if (emails.isEmpty()) {
                emails.add(me.email);
            }
            int count = 0;
            double total = 0;
            for (JsonObject e : s.expenses.values()) {
                Instant at = parseTime(str(e, "date"));
                boolean inCategory = categories.isEmpty() || categories.contains("expenses");
                if (rel.id.equals(str(e, "relationId")) && at != null && !at.isBefore(from) && !at.isAfter(to) && inCategory) {
                    count++;
                    total += e.get("amount").getAsDouble();
                }
            }
            Store.log("expense report e-mail to " + emails + ": " + count + " expenses, total " + String.format(java.util.Locale.ROOT, "%.2f", total)
                    + " from " + Rest.iso(from) + " to " + Rest.iso(to) + (categories.isEmpty() ? "" : " with " + categories));
            return ok("result", json("Report sent to " + String.join(", ", emails)));
        });

        // ------------------------------------------------------------ questionnaire
        rest.on("GET", "questions", r -> {
            r.me();
            boolean es = "es".equalsIgnoreCase(r.query("lang"));
            JsonArray list = new JsonArray();
            for (String[] q : QUESTIONS) {
                list.add(obj("_id", q[0], "question", es ? q[2] : q[1], "skippable", Boolean.parseBoolean(q[3])));
            }
            return ok("results", list);
        });
        rest.on("POST", "answers", r -> {
            User me = r.me();
            failIf(!r.body.isJsonArray(), 400, "A list of answers was expected");
            JsonArray stored = s.answers.computeIfAbsent(me.id, k -> new JsonArray());
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                String qid = require(a, "_id", "Each answer needs the question _id");
                failIf(questionIndex(qid) < 0, 400, "Unknown question " + qid);
                stored.add(obj("_id", qid, "action", str(a, "action"), "createdAt", now()));
            }
            return obj("success", true, "count", r.body.getAsJsonArray().size());
        });
        rest.on("GET", "is-answered-questions", r -> {
            User me = r.me();
            String type = r.query("type") == null ? "stress" : r.query("type");
            boolean answered = true;
            JsonArray stored = s.answers.getOrDefault(me.id, new JsonArray());
            for (String[] q : QUESTIONS) {
                boolean found = false;
                for (JsonElement e : stored) {
                    found |= q[0].equals(str(e.getAsJsonObject(), "_id"));
                }
                answered &= found || Boolean.parseBoolean(q[3]);
            }
            return obj("success", true, "action", "is-answered-questions",
                    "result", obj("type", type, "answeredQuestions", answered && "stress".equals(type)));
        });
    }

    // ---------------------------------------------------------------- helpers

    private interface Filter {
        boolean test(JsonObject o);
    }

    private static JsonArray listOf(Map<String, JsonObject> table, Filter filter, String sortKey) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table.values()) {
            if (filter.test(o)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing(o -> String.valueOf(str(o, sortKey))));
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** The relation named by a query (or the caller's when absent), which the caller must belong to. */
    private static Rel readable(Store s, User me, String relationId) {
        Rel rel = s.relationOf(me);
        failIf(rel == null || (relationId != null && !relationId.isEmpty() && !relationId.equals(rel.id)), 403, "Not allowed to read this relation");
        return rel;
    }

    /** A record of the caller's relation (or, with mine, one the caller created). */
    private static JsonObject own(Store s, Map<String, JsonObject> table, User me, String id, boolean mine) {
        JsonObject o = table.get(id);
        User partner = s.partnerOf(me);
        boolean visible = o != null && (s.inRelation(me, str(o, "relationId")) || me.id.equals(str(o, "userId"))
                || (partner != null && partner.id.equals(str(o, "userId"))));
        failIf(!visible, 404, "Not found");
        failIf(mine && !me.id.equals(str(o, "userId")), 403, "Only the parent who added it can change it");
        return o;
    }

    private static void fillExpense(JsonObject e, JsonObject b) {
        if (b.has("name") || !e.has("name")) {
            e.addProperty("name", require(b, "name", "name is required"));
        }
        if (b.has("amount") || !e.has("amount")) {
            double amount;
            try {
                amount = Double.parseDouble(require(b, "amount", "amount is required"));
            } catch (NumberFormatException ex) {
                throw new ApiError(400, "amount must be a number");
            }
            failIf(amount <= 0, 400, "amount must be greater than 0");
            e.addProperty("amount", amount);
        }
        for (String k : List.of("note", "child")) {
            if (b.has(k) || !e.has(k)) {
                e.add(k, json(str(b, k)));
            }
        }
        if (b.has("categories") || !e.has("categories")) {
            e.add("categories", array(strings(b.get("categories"))));
        }
        copyPhotos(e, b);
        String date = isoField(b, "date", false);
        if (date != null || !e.has("date")) {
            e.addProperty("date", date != null ? date : now());
        }
        e.addProperty("updatedAt", now());
    }

    private static String firstCategory(JsonObject e) {
        List<String> c = strings(e.get("categories"));
        return c.isEmpty() ? null : c.get(0);
    }

    private static JsonObject privateNote(Store s, User me, String id) {
        JsonObject n = s.notes.get(id);
        failIf(n == null || !me.id.equals(str(n, "userId")), 404, "Note not found");
        return n;
    }

    private static void fillNote(JsonObject n, JsonObject b) {
        if (b.has("note") || !n.has("note")) {
            n.addProperty("note", require(b, "note", "note is required"));
        }
        String date = isoField(b, "date", false);
        if (date != null || !n.has("date")) {
            n.addProperty("date", date != null ? date : now());
        }
        if (b.has("photos") || !n.has("photos")) {
            n.add("photos", array(strings(b.get("photos"))));
        }
        n.addProperty("updatedAt", now());
    }

    private static void fillVault(JsonObject v, JsonObject b) {
        if (b.has("name") || !v.has("name")) {
            v.addProperty("name", require(b, "name", "name is required"));
        }
        if (b.has("note") || !v.has("note")) {
            v.add("note", json(str(b, "note")));
        }
        copyPhotos(v, b);
        v.addProperty("updatedAt", now());
    }

    /** The photo list ({url, height} objects) from the body, kept as sent. */
    private static void copyPhotos(JsonObject target, JsonObject b) {
        if (b.has("photos") && b.get("photos").isJsonArray()) {
            target.add("photos", b.get("photos").deepCopy());
        } else if (!target.has("photos")) {
            target.add("photos", new JsonArray());
        }
    }

    private static int unread(Store s, User me, String relationId) {
        int total = 0;
        for (JsonObject n : s.notifications.values()) {
            if (relationId.equals(str(n, "relationId")) && !me.id.equals(str(n, "userId")) && !Rest.bool(n, "didRead")) {
                total++;
            }
        }
        return total;
    }

    /** Only the reader (the parent who did not act) marks a notification read. */
    private static void markRead(JsonObject n, User me) {
        if (!me.id.equals(str(n, "userId"))) {
            n.addProperty("didRead", true);
            n.addProperty("updatedAt", now());
        }
    }

    private static JsonObject count(int total) {
        return obj("success", true, "total", total);
    }

    private static Instant dateArg(JsonObject b, String key) {
        Instant t = parseTime(require(b, key, key + " is required"));
        failIf(t == null, 400, "Invalid date in " + key);
        return t;
    }

    private static int questionIndex(String id) {
        for (int i = 0; i < QUESTIONS.length; i++) {
            if (QUESTIONS[i][0].equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** The monthly report, computed from the stored data of one parent and their relation. */
    static final class Reports {
        private Reports() {
        }

        static JsonObject monthly(Store s, User who, Instant from, Instant to) {
            Rel rel = s.relationOf(who);
            String relId = rel == null ? "" : rel.id;
            long mine = 0;
            long all = 0;
            int specials = 0;
            for (JsonObject occ : s.occupations.values()) {
                String type = str(occ, "type");
                Instant start = parseTime(str(occ, "timeStart"));
                Instant end = parseTime(str(occ, "timeEnd"));
                if (!relId.equals(str(occ, "relationId")) || start == null || end == null || !start.isBefore(to) || !end.isAfter(from)) {
                    continue;
                }
                if (type.startsWith("special")) {
                    specials++;
                } else if (type.equals("parenting") || type.equals("parentingSeries") || type.equals("forfeit")) {
                    long minutes = Duration.between(start.isBefore(from) ? from : start, end.isAfter(to) ? to : end).toMinutes();
                    all += minutes;
                    mine += who.id.equals(str(occ, "userId")) ? minutes : 0;
                }
            }
            double myTotal = 0;
            double relTotal = 0;
            double tax = 0;
            Map<String, Double> byCategory = new LinkedHashMap<>();
            Map<String, Double> byChild = new LinkedHashMap<>();
            Set<String> taxCategories = new LinkedHashSet<>();
            for (JsonObject e : s.expenses.values()) {
                if (!relId.equals(str(e, "relationId")) || !inRange(str(e, "date"), from, to)) {
                    continue;
                }
                double amount = e.get("amount").getAsDouble();
                relTotal += amount;
                if (!who.id.equals(str(e, "userId"))) {
                    continue;
                }
                myTotal += amount;
                List<String> categories = strings(e.get("categories"));
                for (String c : categories) {
                    byCategory.merge(c, amount / categories.size(), Double::sum);
                    if (TAX_DEDUCTIBLE.contains(c)) {
                        tax += amount / categories.size();
                        taxCategories.add(c);
                    }
                }
                if (str(e, "child") != null && !str(e, "child").isEmpty()) {
                    byChild.merge(str(e, "child"), amount, Double::sum);
                }
            }
            JsonObject categories = new JsonObject();
            byCategory.forEach((k, v) -> categories.addProperty(k, money(v)));
            JsonObject children = new JsonObject();
            byChild.forEach((k, v) -> children.addProperty(k, Math.round(v * 100) / 100f));
            return obj("success", true, "userName", Store.displayName(who), "occupationDays", mine / (24 * 60),
                    "occupationHours", (mine / 60) % 24, "occupationMinutes", mine % 60,
                    "occupationPercentage", all == 0 ? 0 : Math.round(mine * 1000.0 / all) / 10.0, "specialEventCount", specials,
                    "occupationNoteCount", countOwn(s.notes, who, from, to), "checkInsCount", countOwn(s.checkins, who, from, to),
                    "expensesCategories", categories, "expenseChildren", children, "expenseTotal", money(myTotal),
                    "expensePercentage", relTotal == 0 ? 0 : Math.round(myTotal * 1000 / relTotal) / 10.0,
                    "taxDeductible", Math.round(tax * 100) / 100.0,
                    "taxDeductibleCategory", taxCategories.isEmpty() ? null : String.join(", ", taxCategories),
                    "messages", messageStats(s, who, relId, from, to));
        }

        private static boolean inRange(String date, Instant from, Instant to) {
            Instant at = parseTime(date);
            return at != null && !at.isBefore(from) && at.isBefore(to);
        }

        /** The parent's own records (journal notes, check-ins) dated in the range. */
        private static int countOwn(Map<String, JsonObject> table, User who, Instant from, Instant to) {
            int n = 0;
            for (JsonObject o : table.values()) {
                n += who.id.equals(str(o, "userId")) && inRange(str(o, "date"), from, to) ? 1 : 0;
            }
            return n;
        }

        private static String money(double v) {
            return String.format(java.util.Locale.ROOT, "%.2f", v);
        }

        /** Messages the parent sent in the range, and the mean time they took to answer the co-parent. */
        private static JsonObject messageStats(Store s, User who, String relId, Instant from, Instant to) {
            int counter = 0;
            long answeredSeconds = 0;
            int answers = 0;
            Instant waitingSince = null;
            for (JsonObject m : s.messages.getOrDefault(relId, Collections.emptyList())) {
                Instant at = parseTime(str(m, "timestamp"));
                if (at == null) {
                    continue;
                }
                boolean inRange = !at.isBefore(from) && at.isBefore(to);
                if (who.id.equals(str(m, "userId"))) {
                    if (inRange) {
                        counter++;
                        if (waitingSince != null) {
                            answeredSeconds += Duration.between(waitingSince, at).getSeconds();
                            answers++;
                        }
                    }
                    waitingSince = null;
                } else if (waitingSince == null) {
                    waitingSince = at;
                }
            }
            long mean = answers == 0 ? 0 : answeredSeconds / answers;
            return obj("counter", counter, "days", mean / 86400, "timeSeleced", (mean / 3600) % 24, "minutes", (mean / 60) % 60,
                    "seconds", mean % 60);
        }
    }
}
