// Stands in for the account side of the app's backend: users (register, e-mail/password and Facebook-token
// login, user/get, editProfile, forgot), phone validation (the code goes to the log instead of an SMS), the
// trial, invitations, pre-relations and chat rooms, children, partner and family settings, block/unblock/
// disconnect, and the web-portal professionals.
package com.zenlera.fayr.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;

import com.zenlera.fayr.stubserver.Store.Rel;
import com.zenlera.fayr.stubserver.Store.User;

import static com.zenlera.fayr.stubserver.Rest.*;

final class AccountApi {

    static final int TRIAL_DAYS = 30;

    private AccountApi() {
    }

    static void register(Rest rest, Store s) {
        // ------------------------------------------------------------ users
        rest.on("POST", "user/register", r -> {
            JsonObject b = r.obj();
            String email = first(b, "email", "userName", "username");
            String password = str(b, "password");
            failIf(email == null || !email.contains("@") || password == null || password.isEmpty(), 400, "A valid email and a password are required");
            failIf(s.userByEmail(email) != null, 409, "This email is already registered");
            User u = new User();
            u.id = Store.newId();
            u.email = email.trim().toLowerCase();
            u.password = password;
            u.fullName = first(b, "fullName", "name");
            u.fbToken = str(b, "fbToken");
            u.createdAt = now();
            u.updatedAt = u.createdAt;
            s.users.put(u.id, u);
            if (str(b, "phone") != null) {
                setPhone(u, str(b, "phone"));
            }
            Store.log("registered " + u.email + " (" + u.id + ")");
            return session(s, u);
        });
        rest.on("POST", "user/login", r -> {
            JsonObject b = r.obj();
            User u = s.userByEmail(first(b, "email", "userName", "username"));
            failIf(u == null || !u.password.equals(str(b, "password")), 401, "Wrong email or password");
            return login(s, u, str(b, "deviceToken"));
        });
        rest.on("POST", "user/fbtoken", r -> {
            JsonObject b = r.obj();
            String token = first(b, "fbToken", "token", "accessToken", "access_token");
            for (User u : s.users.values()) {
                if (token != null && token.equals(u.fbToken)) {
                    return login(s, u, null);
                }
            }
            throw new ApiError(401, "No account is linked to this Facebook login");
        });
        rest.on("POST", "user/get", r -> {
            User me = r.me();
            String id = str(r.obj(), "_id");
            User u = id == null ? me : s.users.get(id);
            failIf(u == null, 404, "User not found");
            return ok("user", s.usersJson(u));
        });
        rest.on("POST", "editProfile", r -> {
            User me = r.me();
            JsonObject b = r.obj();
            if (str(b, "fullName") != null) {
                me.fullName = str(b, "fullName").trim();
            }
            String email = str(b, "email");
            if (email != null && !email.equalsIgnoreCase(me.email)) {
                failIf(!email.contains("@"), 400, "Invalid email");
                failIf(s.userByEmail(email) != null, 409, "This email is already registered");
                me.email = email.trim().toLowerCase();
            }
            if (str(b, "pushesActive") != null) {
                me.pushesActive = bool(b, "pushesActive");
            }
            me.updatedAt = now();
            return ok("user", s.usersJson(me));
        });
        rest.on("POST", "user/forgot", r -> {
            User u = s.userByEmail(first(r.obj(), "userName", "email"));
            failIf(u == null, 404, "User not found");
            // The reset token is random, stored nowhere and only written to the log, so nothing in
            // this stub can redeem it, and no e-mail is sent even though the response reports one
            // as sent.
            Store.log("password reset e-mail to " + u.email + ": reset token " + Store.randomHex(8));
            return ok("result", json("Password reset e-mail sent"));
        });
        rest.on("POST", "profile", r -> {
            User me = r.me();
            setPhone(me, require(r.obj(), "phone", "phone is required"));
            return ok("user", s.usersJson(me));
        });
        rest.on("POST", "resend/validate", r -> {
            User me = r.me();
            String phone = str(r.obj(), "phone");
            if (me.phone == null || (phone != null && !Store.samePhone(phone, me.phone))) {
                setPhone(me, phone);
            } else {
                sendCode(me);
            }
            return ok("user", s.usersJson(me));
        });
        rest.on("POST", "validate", r -> {
            User me = r.me();
            JsonObject b = r.obj();
            String phone = str(b, "phone");
            String code = require(b, "token", "The code is required");
            if (me.phone == null || me.phoneCode == null || (phone != null && !Store.samePhone(phone, me.phone))
                    || !code.trim().equals(me.phoneCode)) {
                throw new ApiError(400, "Invalid code");
            }
            me.phoneValidated = true;
            me.phoneCode = null;
            me.updatedAt = now();
            return ok("user", s.usersJson(me));
        });
        rest.on("POST", "user/trialPeriod", r -> {
            User me = r.me();
            failIf(me.trialUsed, 400, "The trial period was already used");
            me.trialUsed = true;
            me.subscriptionActive = true;
            me.emailList = "trial";
            me.expiration = iso(Instant.now().plus(TRIAL_DAYS, ChronoUnit.DAYS));
            me.updatedAt = now();
            Store.log("trial started for " + me.email + " until " + me.expiration);
            return ok("subscription", s.usersJson(me).get("subscription"));
        });

        // ------------------------------------------------------------ relations
        rest.on("GET", "chatRoom/list", r -> {
            Rel room = s.roomOf(r.me());
            if (room == null && s.preOf(r.me()) != null && s.preOf(r.me()).chat) {
                room = s.preOf(r.me());
            }
            JsonArray rooms = new JsonArray();
            if (room != null) {
                rooms.add(s.chatRoomJson(room));
            }
            return obj("success", true, "message", room == null ? "No chat rooms" : "Chat rooms found", "chatRooms", rooms);
        });
        rest.on("POST", "user/GetPartner/{userId}", r -> {
            User me = r.me();
            User partner = s.partnerOf(me);
            if (partner != null) {
                return obj("success", true, "result", "user found", "user", s.usersJson(partner), "chatRoom", s.chatRoomJson(s.roomOf(me)));
            }
            // Not connected yet: the co-parent stands as the one named in the pre-relation (maybe nobody yet), by name
            // only: the app reads a co-parent with a profile as connected, and a chat room without _id as not connected.
            Rel pre = s.preOf(me);
            failIf(pre == null, 404, "preRelations not found");
            JsonObject inv = s.invitationOfPre(pre.id);
            JsonObject i = inv != null ? inv : new JsonObject();
            JsonObject invited = obj("_id", str(i, "invitedUserId") != null ? str(i, "invitedUserId") : pre.id, "name", pre.name);
            return obj("success", true, "result", "preRelations found", "user", invited, "chatRoom", new JsonObject());
        });
        rest.on("POST", "user/familySettings/{userId}", r -> {
            User me = r.me();
            JsonObject o = obj("success", "true", "userName", Store.displayName(me), "blockStatus", false);
            Rel room = s.roomOf(me);
            if (room != null) {
                return obj("success", "true", "userName", Store.displayName(me), "partner", s.usersJson(s.partnerOf(me)),
                        "chatRoom", s.chatRoomJson(room), "blockStatus", room.blocked, "blockedBy", room.blocked ? room.blockedBy : null,
                        "rejected", false, "result", "user found");
            }
            Rel pre = s.preOf(me);
            if (pre != null) {
                JsonObject inv = s.invitationOfPre(pre.id);
                JsonObject i = inv != null ? inv : new JsonObject();
                o.add("prerelation", obj("_id", inv != null ? str(inv, "_id") : pre.id, "preRelationId", pre.id,
                        "spouseName", str(i, "spouseName"), "invitedPhone", str(i, "invitedPhone"), "invitedUserId", str(i, "invitedUserId"),
                        "createdAt", inv != null ? str(inv, "createdAt") : pre.createdAt));
                o.addProperty("rejected", bool(i, "rejected"));
                o.addProperty("result", "preRelations found");
            }
            return o;
        });
        rest.on("POST", "user/block", r -> block(s, r.me(), r.obj(), true));
        rest.on("POST", "user/unblock", r -> block(s, r.me(), r.obj(), false));
        rest.on("POST", "user/disconnectFromRelation/{id}", r -> {
            User me = r.me();
            Rel room = s.roomOf(me);
            failIf(room == null || !room.members.contains(r.param("id")), 400, "You are not connected to this co-parent");
            s.notify(me, room, "disconnected", room.id, null, Store.displayName(me) + " disconnected", room.children, null);
            s.rels.remove(room.id);
            for (String memberId : room.members) {
                User m = s.users.get(memberId);
                m.preRelationId = null;
                Rel pre = s.ensurePre(m);
                pre.children = new ArrayList<>(room.children);
            }
            Store.log("relation " + room.id + " disconnected by " + me.email);
            return ok();
        });

        // ------------------------------------------------------------ children
        rest.on("POST", "children/{id}", r -> {
            User me = r.me();
            String id = r.param("id");
            JsonObject b = r.obj();
            Rel rel = s.relationOf(me);
            failIf(rel == null || !(rel.id.equals(id) || rel.members.contains(id)), 400, "No relation or user to attach the children to");
            List<String> children = strings(b.get("children"));
            rel.children = new ArrayList<>(children);
            if (!rel.room) {
                rel.chat = true;
                JsonObject inv = s.invitationOfPre(rel.id);
                if (inv != null) {
                    inv.add("children", array(children));
                }
            }
            String action = str(b, "action");
            if (action != null) {
                Store.log("children of " + rel.id + " " + action + " " + str(b, "childName") + " by " + me.email);
            }
            JsonObject o = ok("children", array(rel.children));
            o.addProperty("_id", rel.id);
            return o;
        });
        rest.on("POST", "childrenInvitationToken", r -> {
            User me = r.me();
            JsonObject b = r.obj();
            JsonObject inv = s.invitations.get(require(b, "invitationId", "invitationId is required"));
            failIf(inv == null || !me.id.equals(str(inv, "userId")), 404, "Invitation not found");
            List<String> children = strings(b.get("children"));
            inv.add("children", array(children));
            Rel pre = s.rels.get(str(inv, "preRelationId"));
            if (pre != null) {
                pre.children = new ArrayList<>(children);
                pre.chat = true;
            }
            return withSuccess(inv);
        });

        // ------------------------------------------------------------ invitations
        rest.on("POST", "invitationToken", r -> {
            User me = r.me();
            JsonObject b = r.obj();
            failIf(s.roomOf(me) != null, 400, "You are already connected to a co-parent");
            String phone = invitedPhone(s, me, str(b, "invitedPhone"));
            String name = require(b, "spouseName", "spouseName is required");
            Rel pre = s.ensurePre(me);
            JsonObject old = s.invitationOfPre(pre.id);
            if (old != null) {
                s.invitations.remove(str(old, "_id"));
            }
            List<String> children = strings(b.get("children"));
            if (!children.isEmpty()) {
                pre.children = new ArrayList<>(children);
            }
            pre.name = name;
            JsonObject inv = newInvitation(s, me, pre, name, phone);
            sendInvitationSms(s, me, inv);
            return withSuccess(inv);
        });
        rest.on("POST", "emptyInvitationToken", r -> {
            User me = r.me();
            failIf(s.roomOf(me) != null, 400, "You are already connected to a co-parent");
            Rel pre = s.ensurePre(me);
            JsonObject inv = s.invitationOfPre(pre.id);
            if (inv == null) {
                inv = newInvitation(s, me, pre, null, null);
            }
            return withSuccess(inv);
        });
        rest.on("GET", "invitationToken/sent", r -> {
            User me = r.me();
            return results(s, inv -> me.id.equals(str(inv, "userId")) && !bool(inv, "rejected"));
        });
        rest.on("GET", "invitationToken/rejected", r -> {
            User me = r.me();
            return results(s, inv -> me.id.equals(str(inv, "userId")) && bool(inv, "rejected"));
        });
        rest.on("GET", "invitationToken/received", r -> {
            User me = r.me();
            return results(s, inv -> !bool(inv, "rejected") && !me.id.equals(str(inv, "userId"))
                    && (me.id.equals(str(inv, "invitedUserId"))
                    || (me.phone != null && Store.samePhone(me.phone, str(inv, "invitedPhone")))));
        });
        rest.on("POST", "invitationToken/{id}", r -> {
            User me = r.me();
            JsonObject inv = s.invitations.get(r.param("id"));
            failIf(inv == null || !me.id.equals(str(inv, "userId")) || bool(inv, "accepted"), 404, "Invitation not found");
            JsonObject b = r.obj();
            String phone = invitedPhone(s, me, str(b, "invitedPhone"));
            String name = require(b, "spouseName", "spouseName is required");
            inv.addProperty("invitedPhone", phone);
            inv.addProperty("spouseName", name);
            inv.addProperty("token", Store.randomHex(4));
            inv.addProperty("rejected", false);
            User invited = s.userByPhone(phone);
            inv.add("invitedUserId", json(invited == null ? null : invited.id));
            inv.addProperty("updatedAt", now());
            Rel pre = s.rels.get(str(inv, "preRelationId"));
            if (pre != null) {
                pre.name = name;
            }
            me.invitedContacts.add(phone);
            sendInvitationSms(s, me, inv);
            return withSuccess(inv);
        });
        rest.on("POST", "invitationToken/invitationMessagingReminder/{id}", r -> {
            User me = r.me();
            JsonObject inv = s.invitationOfPre(r.param("id"));
            failIf(inv == null || !me.id.equals(str(inv, "userId")) || str(inv, "invitedPhone") == null || bool(inv, "rejected"), 404, "No pending invitation to remind");
            Store.log("SMS to +" + str(inv, "invitedPhone") + ": reminder, " + Store.displayName(me)
                    + " is waiting for you to join (invitation " + str(inv, "token") + ")");
            return ok();
        });
        rest.on("GET", "invite/{token}", r -> acceptInvitation(s, r.me(), r.param("token"), r.query("phone")));
        rest.on("DELETE", "invite/{token}", r -> {
            User me = r.me();
            JsonObject inv = invitationForInvitee(s, me, r.param("token"), r.query("phone"));
            inv.addProperty("rejected", true);
            inv.addProperty("invitedUserId", me.id);
            inv.addProperty("updatedAt", now());
            Store.log("invitation " + str(inv, "token") + " rejected by " + me.email);
            return ok("results", single(inv));
        });

        // ------------------------------------------------------------ web-portal professionals
        rest.on("POST", "stub/webPortal/request", r -> {
            JsonObject b = r.obj();
            User parent = b.has("userId") ? s.users.get(str(b, "userId")) : s.userByEmail(str(b, "email"));
            failIf(parent == null || s.relationOf(parent) == null, 404, "No parent with a family for this request");
            String id = Store.newId();
            String type = str(b, "professionalType");
            JsonObject p = obj("_id", id, "token", Store.randomHex(6), "relationId", s.relationOf(parent).id,
                    "professionalId", Store.newId(), "professionalName", require(b, "professionalName", "professionalName is required"),
                    "professionalType", type == null ? "Professional" : type, "professionalEmail", str(b, "professionalEmail"),
                    "grants", new JsonObject(), "createdAt", now());
            s.portals.put(id, p);
            Store.log("professional " + str(p, "professionalName") + " asked for access, token " + str(p, "token"));
            return withSuccess(p);
        });
        rest.on("POST", "webPortal/getToken", r -> {
            User me = r.me();
            Rel rel = s.relationOf(me);
            JsonArray list = new JsonArray();
            for (JsonObject p : s.portals.values()) {
                if (rel != null && rel.id.equals(str(p, "relationId"))) {
                    list.add(portalView(s, p, me));
                }
            }
            return ok("results", list);
        });
        rest.on("GET", "webPortal/{token}", r -> grant(s, r.me(), r.param("token"), true));
        rest.on("DELETE", "webPortal/{token}", r -> grant(s, r.me(), r.param("token"), false));
        rest.on("DELETE", "webPortal/disconnect/{token}", r -> grant(s, r.me(), r.param("token"), false));
        rest.on("POST", "webPortal/reconnect/{token}", r -> grant(s, r.me(), r.param("token"), true));
    }

    // ---------------------------------------------------------------- helpers

    private static String first(JsonObject b, String... keys) {
        for (String k : keys) {
            String v = str(b, k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    private static JsonObject session(Store s, User u) {
        JsonObject o = ok();
        o.addProperty("authToken", s.issueToken(u));
        o.add("user", s.usersJson(u));
        return o;
    }

    /** A new session; userNew is reported on the first login only. */
    private static JsonObject login(Store s, User u, String deviceToken) {
        if (deviceToken != null && !deviceToken.isEmpty()) {
            u.deviceTokens.add(deviceToken);
        }
        JsonObject o = session(s, u);
        u.userNew = false;
        return o;
    }

    private static void setPhone(User u, String phone) {
        Store.checkPhone(phone);
        u.phone = phone.trim();
        u.phoneValidated = false;
        u.updatedAt = now();
        sendCode(u);
    }

    private static void sendCode(User u) {
        u.phoneCode = Store.phoneCode();
        Store.log("SMS to " + u.phone + ": your validation code is " + u.phoneCode + " (phone code for " + u.email + ")");
    }

    private static String invitedPhone(Store s, User me, String phone) {
        String d = Store.checkPhone(phone);
        failIf(me.phone != null && Store.samePhone(me.phone, d), 400, "You cannot invite yourself");
        return d;
    }

    private static JsonObject newInvitation(Store s, User me, Rel pre, String name, String phone) {
        String id = Store.newId();
        User invited = phone == null ? null : s.userByPhone(phone);
        JsonObject inv = obj("_id", id, "token", Store.randomHex(4), "userId", me.id, "invitedPhone", phone,
                "invitedUserId", invited == null ? null : invited.id, "spouseName", name, "preRelationId", pre.id,
                "children", pre.children, "rejected", false, "accepted", false, "createdAt", now(), "updatedAt", now());
        s.invitations.put(id, inv);
        if (phone != null) {
            me.invitedContacts.add(phone);
        }
        return inv;
    }

    /**
     * The invitation text is only written to the log, and nothing is sent to the invited phone;
     * the reminder endpoint logs its text the same way, so both reach a tester only through the
     * log.
     */
    private static void sendInvitationSms(Store s, User me, JsonObject inv) {
        Store.log("SMS to +" + str(inv, "invitedPhone") + ": " + Store.displayName(me) + " invited you to co-parent, invitation "
                + str(inv, "token"));
    }

    private interface InvitationFilter {
        boolean test(JsonObject inv);
    }

    private static JsonObject results(Store s, InvitationFilter filter) {
        JsonArray list = new JsonArray();
        for (JsonObject inv : s.invitations.values()) {
            if (!bool(inv, "accepted") && filter.test(inv)) {
                list.add(inv.deepCopy());
            }
        }
        return ok("results", list);
    }

    private static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o.deepCopy());
        return a;
    }

    /** The invitation with this token, checked to be meant for the caller (by session phone or the phone query). */
    private static JsonObject invitationForInvitee(Store s, User me, String token, String phone) {
        JsonObject inv = null;
        for (JsonObject i : s.invitations.values()) {
            if (token.equals(str(i, "token"))) {
                inv = i;
            }
        }
        failIf(inv == null, 404, "Invitation not found");
        failIf(bool(inv, "accepted"), 400, "This invitation was already accepted");
        failIf(bool(inv, "rejected"), 400, "This invitation was rejected");
        failIf(me.id.equals(str(inv, "userId")), 400, "You cannot answer your own invitation");
        String invited = str(inv, "invitedPhone");
        boolean mine = me.id.equals(str(inv, "invitedUserId")) || (me.phone != null && Store.samePhone(me.phone, invited));
        failIf(!mine && !(phone != null && Store.samePhone(phone, invited)), 403, "This invitation was sent to another phone number");
        return inv;
    }

    /** Accepting connects the two parents: the inviter's pre-relation becomes their chat room. */
    private static JsonObject acceptInvitation(Store s, User me, String token, String phone) {
        JsonObject inv = invitationForInvitee(s, me, token, phone);
        User inviter = s.users.get(str(inv, "userId"));
        failIf(s.roomOf(me) != null, 400, "You are already connected to a co-parent");
        failIf(inviter == null || s.roomOf(inviter) != null, 400, "The inviting parent is already connected to a co-parent");
        Rel pre = s.rels.get(str(inv, "preRelationId"));
        failIf(pre == null, 404, "Invitation not found");
        Rel room = new Rel();
        room.id = pre.id;
        room.room = true;
        room.name = pre.name;
        room.members.add(inviter.id);
        room.members.add(me.id);
        room.children = new ArrayList<>(pre.children);
        room.createdAt = now();
        Rel myPre = s.preOf(me);
        if (myPre != null) {
            for (String child : myPre.children) {
                if (!room.children.contains(child)) {
                    room.children.add(child);
                }
            }
            s.moveRelation(myPre.id, room.id);
            s.rels.remove(myPre.id);
            s.invitations.values().removeIf(i -> myPre.id.equals(str(i, "preRelationId")));
        }
        s.rels.put(room.id, room);
        inviter.preRelationId = null;
        me.preRelationId = null;
        inv.addProperty("accepted", true);
        inv.addProperty("invitedUserId", me.id);
        inv.addProperty("updatedAt", now());
        Store.log("invitation " + token + " accepted: " + inviter.email + " and " + me.email + " share chat room " + room.id);
        return ok("results", single(inv));
    }

    private static JsonObject block(Store s, User me, JsonObject b, boolean block) {
        String other = require(b, "blockedUser", "blockedUser is required");
        Rel room = s.roomOf(me);
        failIf(room == null || !room.members.contains(other) || other.equals(me.id), 400, "You are not connected to this co-parent");
        failIf(!block && room.blocked && !me.id.equals(room.blockedBy), 403, "Only the parent who blocked can unblock");
        room.blocked = block;
        room.blockedBy = block ? me.id : null;
        s.notify(me, room, block ? "blocked" : "unblocked", room.id, null,
                Store.displayName(me) + (block ? " blocked the relation" : " unblocked the relation"), room.children, null);
        return ok();
    }

    private static JsonObject portalView(Store s, JsonObject p, User me) {
        JsonObject grants = p.getAsJsonObject("grants");
        JsonObject mine = grants.has(me.id) ? grants.getAsJsonObject(me.id) : new JsonObject();
        User partner = s.partnerOf(me);
        JsonObject theirs = partner != null && grants.has(partner.id) ? grants.getAsJsonObject(partner.id) : new JsonObject();
        return obj("_id", str(p, "_id"), "token", str(p, "token"), "professionalId", str(p, "professionalId"),
                "professionalName", str(p, "professionalName"), "professionalType", str(p, "professionalType"), "professionalEmail", str(p, "professionalEmail"),
                "createdAt", str(p, "createdAt"), "redeemed", bool(mine, "redeemed"), "rejected", bool(mine, "rejected"),
                "acceptedDate", str(mine, "acceptedDate"), "rejectionDate", str(mine, "rejectionDate"),
                "partnerName", partner == null ? null : Store.displayName(partner), "partnerRedeemed", bool(theirs, "redeemed"),
                "partnerRejected", bool(theirs, "rejected"), "partnerAcceptedDate", str(theirs, "acceptedDate"));
    }

    /**
     * Accept/reconnect (granted) or deny/disconnect (not granted) a professional for the caller. Either
     * answer redeems the request for the caller (it no longer waits for an answer); rejected tells whether
     * access is refused now.
     */
    private static JsonObject grant(Store s, User me, String token, boolean granted) {
        Rel rel = s.relationOf(me);
        for (JsonObject p : s.portals.values()) {
            if (token.equals(str(p, "token")) && rel != null && rel.id.equals(str(p, "relationId"))) {
                JsonObject old = p.getAsJsonObject("grants").getAsJsonObject(me.id);
                JsonObject g = obj("redeemed", true, "rejected", !granted,
                        "acceptedDate", granted ? now() : (old == null ? null : str(old, "acceptedDate")), "rejectionDate", granted ? null : now());
                p.getAsJsonObject("grants").add(me.id, g);
                return ok("results", portalView(s, p, me));
            }
        }
        throw new ApiError(404, "Professional not found");
    }
}
