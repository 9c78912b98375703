// Stands in for the HTTP layer of the app's backend (https://go.app.example/api/v1/): a small router on the
// JDK's com.sun.net.httpserver with JSON bodies (Gson), the raw-token session check and the error body
// {"success":false,"error":"..."} that APIManager.throwableHandler reads. Also the shared JSON and date helpers.
package com.zenlera.fayr.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Routes "/api/v1/..." requests to handlers registered with {@link #on}. Every handler runs while holding the
 * store's lock, so the in-memory state needs no further locking.
 */
final class Rest implements HttpHandler {

    static final String PREFIX = "/api/v1/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter OFFSET_NO_COLON = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]Z");
    private static final List<Function<String, OffsetDateTime>> DATE_PARSERS = List.of(
            OffsetDateTime::parse,
            t -> OffsetDateTime.parse(t, OFFSET_NO_COLON),
            t -> LocalDateTime.parse(t).atOffset(ZoneOffset.UTC),
            t -> LocalDate.parse(t).atStartOfDay().atOffset(ZoneOffset.UTC),
            t -> Instant.ofEpochMilli(Long.parseLong(t.matches("\\d{10,}") ? t : "x")).atOffset(ZoneOffset.UTC),
            t -> GSON.fromJson(new JsonPrimitive(t), Date.class).toInstant().atOffset(ZoneOffset.UTC));

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A failure answered as a non-2xx status with {"success":false,"error":message}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private record Route(String method, String[] parts, Handler handler) {
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    Rest(Store store) {
        this.store = store;
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), handler));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        String[] parts = split(rawPath.substring(Math.min(rawPath.length(), PREFIX.length())));
        int status = 200;
        Object result;
        try {
            Req req = new Req(store, ex);
            Route route = match(ex.getRequestMethod(), parts, req.params);
            failIf(route == null, 404, "Cannot " + ex.getRequestMethod() + " " + rawPath);
            synchronized (store) {
                result = route.handler().handle(req);
            }
            if (result == null) {
                result = ok();
            }
        } catch (ApiError e) {
            status = e.status;
            result = error(e.getMessage());
        } catch (Exception e) {
            status = 500;
            result = error(e.toString());
            Store.log("REST " + ex.getRequestMethod() + " " + rawPath + " failed: " + e);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8));
    }

    private Route match(String method, String[] parts, Map<String, String> params) {
        for (Route route : routes) {
            if (!route.method().equals(method) || route.parts().length != parts.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean same = true;
            for (int i = 0; i < parts.length && same; i++) {
                String p = route.parts()[i];
                String value = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
                if (p.startsWith("{")) {
                    found.put(p.substring(1, p.length() - 1), value);
                } else {
                    same = p.equals(value);
                }
            }
            if (same) {
                params.putAll(found);
                return route;
            }
        }
        return null;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** One request: path parameters, query, JSON body and the session user. */
    static final class Req {
        final Store store;
        final HttpExchange ex;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final JsonElement body;

        Req(Store store, HttpExchange ex) throws IOException {
            this.store = store;
            this.ex = ex;
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonElement parsed = JsonNull.INSTANCE;
            if (!text.isEmpty()) {
                try {
                    parsed = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new ApiError(400, "Malformed JSON body");
                }
            }
            body = parsed;
        }

        String param(String name) {
            return params.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        /** The body as an object; an absent body reads as {}. */
        JsonObject obj() {
            if (body.isJsonObject()) {
                return body.getAsJsonObject();
            }
            if (body.isJsonNull()) {
                return new JsonObject();
            }
            throw new ApiError(400, "A JSON object was expected");
        }

        /** The session user from the raw Authorization header. */
        Store.User me() {
            Store.User user = store.userByToken(ex.getRequestHeaders().getFirst("Authorization"));
            failIf(user == null, 401, "Invalid session");
            return user;
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** Answers status with message when the condition holds. */
    static void failIf(boolean condition, int status, String message) {
        if (condition) {
            throw new ApiError(status, message);
        }
    }

    /** A JSON object from key/value pairs; values may be null, String, Boolean, Number, JsonElement or List of String. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof List ? array(strings(GSON.toJsonTree(v))) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonObject ok() {
        return obj("success", true);
    }

    static JsonObject error(String message) {
        return obj("success", false, "error", message);
    }

    /** {"success":true, key:value}. */
    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value == null ? JsonNull.INSTANCE : value);
        return o;
    }

    /** A copy of record with success:true added, for answers that are the record itself. */
    static JsonObject withSuccess(JsonObject record) {
        JsonObject o = record.deepCopy();
        o.addProperty("success", true);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && (s.equalsIgnoreCase("true") || s.equals("1"));
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item != null && !item.isJsonNull()) {
                    out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            }
        } else if (e.isJsonPrimitive()) {
            for (String s : e.getAsString().split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    static JsonArray array(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static JsonElement json(String s) {
        return s == null ? JsonNull.INSTANCE : new JsonPrimitive(s);
    }

    static String require(JsonObject o, String key, String message) {
        String v = str(o, key);
        failIf(v == null || v.trim().isEmpty(), 400, message);
        return v.trim();
    }

    // ---------------------------------------------------------------- dates

    static String iso(Instant t) {
        return t == null ? null : ISO.format(t);
    }

    static String now() {
        return iso(Instant.now());
    }

    /**
     * Reads the date forms the app sends: ISO-8601 with an offset (with or without a colon), without an
     * offset (taken as UTC), a plain yyyy-MM-dd, epoch millis, or Gson's default java.util.Date text.
     * Returns null for anything else.
     */
    static OffsetDateTime parseOdt(String s) {
        if (s == null || s.trim().isEmpty() || s.equalsIgnoreCase("none")) {
            return null;
        }
        for (Function<String, OffsetDateTime> parser : DATE_PARSERS) {
            try {
                return parser.apply(s.trim());
            } catch (RuntimeException ignored) {
                // not this form
            }
        }
        return null;
    }

    static Instant parseTime(String s) {
        OffsetDateTime odt = parseOdt(s);
        return odt == null ? null : odt.toInstant();
    }

    /** A date field from the body written back as ISO UTC; unreadable text is refused. */
    static String isoField(JsonObject o, String key, boolean required) {
        String raw = str(o, key);
        if (raw == null || raw.trim().isEmpty()) {
            failIf(required, 400, key + " is required");
            return null;
        }
        Instant t = parseTime(raw);
        failIf(t == null, 400, "Invalid date in " + key + ": " + raw);
        return iso(t);
    }
}
