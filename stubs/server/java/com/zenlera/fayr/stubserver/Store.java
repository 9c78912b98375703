// Stands in for the app backend's database: the in-memory state every stand-in server reads and writes
// (users and sessions, pre-relations and chat rooms, invitations, calendar, expenses, check-ins, notes,
// file vault, professionals, notification log, chat messages, answers, feedback), plus the helpers they share.
package com.zenlera.fayr.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

import static com.zenlera.fayr.stubserver.Rest.*;

/** All state, in memory. Callers hold the lock on this object while they read or write it. */
final class Store {

    /** An account. The JSON the app reads is built by {@link #usersJson}. */
    static final class User {
        String id;
        String email;
        String password;
        String fullName;
        String fbToken;
        String phone;
        String phoneCode;
        boolean phoneValidated;
        boolean userNew = true;
        boolean pushesActive = true;
        String emailList = "";
        boolean subscriptionActive;
        boolean trialUsed;
        String expiration;
        boolean webUser;
        boolean allowUnlimitedAccess;
        final Set<String> invitedContacts = new LinkedHashSet<>();
        final Set<String> deviceTokens = new LinkedHashSet<>();
        String preRelationId;
        String createdAt;
        String updatedAt;
    }

    /** A pre-relation (one parent's family before a co-parent joins) or a chat room (two connected parents). */
    static final class Rel {
        String id;
        boolean room;
        /** A pre-relation's chat room, made when its children are sent: the parent uses the app alone until connected. */
        boolean chat;
        String name = "";
        final List<String> members = new ArrayList<>();
        List<String> children = new ArrayList<>();
        String createdAt;
        boolean blocked;
        String blockedBy;
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong COUNTER = new AtomicLong(RANDOM.nextInt(1 << 20));

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, Rel> rels = new LinkedHashMap<>();
    final Map<String, JsonObject> invitations = new LinkedHashMap<>();
    final Map<String, JsonObject> occupations = new LinkedHashMap<>();
    final Map<String, JsonObject> expenses = new LinkedHashMap<>();
    final Map<String, JsonObject> checkins = new LinkedHashMap<>();
    final Map<String, JsonObject> notes = new LinkedHashMap<>();
    final Map<String, JsonObject> vault = new LinkedHashMap<>();
    final Map<String, JsonObject> portals = new LinkedHashMap<>();
    final Map<String, JsonObject> notifications = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
    final Map<String, JsonArray> answers = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();

    static void log(String line) {
        System.out.println("[stub-server] " + line);
        System.out.flush();
    }

    /** A 24-hex-digit id, like the Mongo ids the app is used to. */
    static String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, COUNTER.incrementAndGet() ^ ((long) RANDOM.nextInt() << 32));
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** Same number: equal digits, or one ends with the other (a country code written on one side only). */
    static boolean samePhone(String a, String b) {
        String x = digits(a);
        String y = digits(b);
        if (x.length() < 7 || y.length() < 7) {
            return false;
        }
        return x.equals(y) || x.endsWith(y) || y.endsWith(x);
    }

    /** Checks a phone number the way the app's error texts expect and returns its digits. */
    static String checkPhone(String phone) {
        failIf(phone == null || phone.trim().isEmpty() || !phone.trim().matches("[+0-9 ()./-]+"), 400, "The string supplied did not seem to be a phone number");
        String d = digits(phone);
        failIf(d.length() > 17, 400, "The string supplied is too long to be a phone number");
        failIf(d.length() < 7, 400, "The string supplied did not seem to be a phone number");
        return d;
    }

    /** The phone code has four digits: the app's code field (FayrCodeInputView) takes four. */
    static String phoneCode() {
        return String.format("%04d", RANDOM.nextInt(10_000));
    }

    // ---------------------------------------------------------------- users and relations

    User userByToken(String token) {
        String id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone != null && samePhone(u.phone, phone)) {
                return u;
            }
        }
        return null;
    }

    String issueToken(User user) {
        String token = randomHex(24);
        tokens.put(token, user.id);
        return token;
    }

    Rel roomOf(User user) {
        for (Rel r : rels.values()) {
            if (r.room && r.members.contains(user.id)) {
                return r;
            }
        }
        return null;
    }

    Rel preOf(User user) {
        return user.preRelationId == null ? null : rels.get(user.preRelationId);
    }

    /** The relation the user's data belongs to: the chat room when connected, else the pre-relation. */
    Rel relationOf(User user) {
        Rel room = roomOf(user);
        return room != null ? room : preOf(user);
    }

    User partnerOf(User user) {
        Rel room = roomOf(user);
        if (room == null) {
            return null;
        }
        for (String id : room.members) {
            if (!id.equals(user.id)) {
                return users.get(id);
            }
        }
        return null;
    }

    /** The pre-relation of a user who has no co-parent yet, made on first need. */
    Rel ensurePre(User user) {
        Rel pre = preOf(user);
        if (pre == null) {
            pre = new Rel();
            pre.id = newId();
            pre.createdAt = now();
            pre.members.add(user.id);
            rels.put(pre.id, pre);
            user.preRelationId = pre.id;
        }
        return pre;
    }

    /**
     * The relation a request names: the given id must be the caller's current relation (chat room or
     * pre-relation); an absent id means that relation.
     */
    Rel relationFor(User user, String relationId) {
        Rel rel = relationOf(user);
        failIf(rel == null || (relationId != null && !relationId.isEmpty() && !relationId.equals(rel.id)), 400, "No relation or user to attach the occupation to");
        return rel;
    }

    /** Whether the user may read data of the relation with this id. */
    boolean inRelation(User user, String relationId) {
        Rel rel = relationOf(user);
        return rel != null && rel.id.equals(relationId);
    }

    static String displayName(User u) {
        return u.fullName != null && !u.fullName.isEmpty() ? u.fullName : u.email;
    }

    /** Pending (not accepted) invitation attached to a pre-relation, newest first. */
    JsonObject invitationOfPre(String preRelationId) {
        JsonObject found = null;
        for (JsonObject inv : invitations.values()) {
            if (preRelationId.equals(str(inv, "preRelationId")) && !Rest.bool(inv, "accepted")) {
                found = inv;
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- JSON the app reads

    JsonObject usersJson(User u) {
        JsonObject o = obj("_id", u.id, "name", displayName(u), "userName", u.email, "createdAt", u.createdAt,
                "updatedAt", u.updatedAt, "role", 0, "mode", 0, "range", 0, "userNew", u.userNew, "acceptedTerms", true,
                "pushesActive", u.pushesActive, "webUser", u.webUser, "emailList", u.emailList,
                "profile", obj("fullName", u.fullName, "email", u.email, "phone", u.phone, "phoneValidated", u.phoneValidated),
                "subscription", obj("active", u.subscriptionActive, "trialUsed", u.trialUsed, "extraTrialUsed", false,
                        "webUser", u.webUser, "allowUnlimitedAccess", u.allowUnlimitedAccess, "expiration", u.expiration, "latestSubscriptionId", null,
                        "referralCode", null, "invitedContacts", new ArrayList<>(u.invitedContacts)));
        Rel room = roomOf(u);
        Rel pre = room == null ? preOf(u) : null;
        if (pre != null) {
            JsonArray list = new JsonArray();
            list.add(obj("_id", pre.id, "name", pre.name, "children", pre.children));
            o.add("preRelations", list);
        }
        if (room != null) {
            o.add("chatRoom", chatRoomJson(room));
        }
        return o;
    }

    JsonObject chatRoomJson(Rel room) {
        List<String> names = new ArrayList<>();
        for (String id : room.members) {
            names.add(displayName(users.get(id)));
        }
        return obj("_id", room.id, "chatRoomName", String.join(" & ", names), "createdAt", room.createdAt,
                "children", room.children, "participants", room.members);
    }

    // ---------------------------------------------------------------- notification log

    /**
     * Logs an action for the other parent. Only a chat room has another parent to read it, so nothing is
     * written for a pre-relation.
     */
    void notify(User actor, Rel rel, String type, String typeId, String desc, String note, List<String> children, String date) {
        if (rel == null || !rel.room) {
            return;
        }
        String id = newId();
        JsonObject n = obj("_id", id, "userId", actor.id, "relationId", rel.id, "typeId", typeId, "type", type,
                "children", children == null ? "" : String.join(", ", children), "note", note, "desc", desc, "didRead", false,
                "date", date != null ? date : now(), "createdAt", now(), "updatedAt", now());
        notifications.put(id, n);
        push(actor, rel, type, typeId, str(n, "date"));
    }

    /**
     * The push the backend sends the other parent's devices (the tokens the app reported as deviceToken);
     * without Firebase here it is logged.
     */
    void push(User actor, Rel rel, String module, String elementId, String moduleDate) {
        for (String member : rel.members) {
            User to = users.get(member);
            if (to != null && to != actor && to.pushesActive) {
                for (String device : to.deviceTokens) {
                    log("push to " + device + ": module=" + module + " elementId=" + elementId + " moduleDate=" + moduleDate);
                }
            }
        }
    }

    /** Moves every record of one relation to another (a pre-relation's data joining a new chat room). */
    void moveRelation(String from, String to) {
        for (Map<String, JsonObject> table : List.of(occupations, expenses, checkins, notifications, portals)) {
            for (JsonObject o : table.values()) {
                if (from.equals(str(o, "relationId"))) {
                    o.addProperty("relationId", to);
                }
            }
        }
    }
}
