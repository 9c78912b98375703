// Stands in for the backend's rating and feedback mail-out (rateItEmail/{userId}): each rating, feedback or
// support message is kept, written to the log in place of the e-mail to the team, and answered.
package com.zenlera.fayr.stubserver;

import com.google.gson.JsonObject;

import com.zenlera.fayr.stubserver.Store.User;

import static com.zenlera.fayr.stubserver.Rest.*;

final class FeedbackApi {

    private FeedbackApi() {
    }

    static void register(Rest rest, Store s) {
        rest.on("POST", "rateItEmail/{userId}", r -> {
            User me = r.me();
            failIf(!me.id.equals(r.param("userId")), 403, "Not allowed to send for another user");
            JsonObject b = r.obj();
            String type = str(b, "type") == null ? "feedback" : str(b, "type");
            JsonObject f = obj("_id", Store.newId(), "userId", me.id, "email", me.email, "type", type,
                    "rating", str(b, "rating"), "message", str(b, "message"), "createdAt", now());
            s.feedback.add(f);
            Store.log(type + " from " + me.email + (str(b, "rating") == null ? "" : " (" + str(b, "rating") + " stars)")
                    + ": " + str(b, "message"));
            return ok("feedback", f);
        });
    }
}
