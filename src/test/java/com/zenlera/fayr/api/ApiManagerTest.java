package com.zenlera.fayr.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zenlera.fayr.AppTestCase;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.modules.invitations.InvitationInteractor;
import com.zenlera.fayr.modules.sign.login.LoginInteractor;
import com.zenlera.fayr.utils.ChatSocketIO;
import com.zenlera.fayr.utils.ToRealmObejcts;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's API layer (its services, interactors and APIManager) against the stand-in server. */
public class ApiManagerTest extends AppTestCase {

    @Test
    public void theInviteeLogsInAcceptsAndIsConnectedToTheInviter() {
        JsonObject inviter = newAccount("api.inviter@example.com", "Ivy Stone", "5550100021");
        newAccount("api.invitee@example.com", "Ian Stone", "5550100022");
        // The invitation is made by a direct call instead of connect, because connect would also
        // accept it; here the token is kept for the app to accept.
        String token = api("POST", "invitationToken", inviter.get("authToken").getAsString(),
                Map.of("spouseName", "Ian Stone", "invitedPhone", "5550100022", "children", List.of("Mia")))
                .get("token").getAsString();

        List<String> login = new ArrayList<>();
        new LoginInteractor(recorder(LoginInteractor.Output.class, login)).login("api.invitee@example.com", "secret", "device-1");
        waitUntil("the log-in", () -> !login.isEmpty());
        // The recorder appends the arguments in brackets, so only the method-name prefix is
        // checked.
        assertTrue(login.get(0), login.get(0).startsWith("onLoginSuccessFull"));

        List<String> invitation = new ArrayList<>();
        InvitationInteractor interactor = new InvitationInteractor(recorder(InvitationInteractor.Output.class, invitation));
        // The phone matches the one the inviter named, so this is the invitee accepting its own
        // invitation.
        interactor.acceptInvite("5550100022", token);
        waitUntil("the invitation accepted", () -> !invitation.isEmpty());
        // onInvitationAccepted carries no arguments, so the recorder stores the bare name.
        assertEquals("onInvitationAccepted", invitation.get(0));

        // A one-element array lets the anonymous listener hand the user back to the waiting test.
        User[] partner = new User[1];
        APIManager.getInstance().getCoParent(new APIManagerListener.CoParentListener() {
            @Override public void coParentSV(User user) { partner[0] = user; }
            @Override public void coParentSVF(HashMap<String, String> error) { throw new AssertionError(error); }
        });
        waitUntil("the co-parent", () -> partner[0] != null);
        // The co-parent the app now sees is the inviter, by server id and by profile name.
        assertEquals(inviter.getAsJsonObject("user").get("_id").getAsString(), partner[0].getId());
        assertEquals("Ivy Stone", partner[0].getProfile().getFullName());

        // The same invitation once more: the server's reason reaches the screen.
        interactor.acceptInvite("5550100022", token);
        // The second answer is the second entry of the same list, so the wait is for a size of 2,
        // not merely a non-empty list.
        waitUntil("the second answer", () -> invitation.size() == 2);
        assertEquals("onInvitationFailed[This invitation was already accepted]", invitation.get(1));
    }

    @Test
    public void serverErrorsReachTheAppWithTheServersMessage() {
        newAccount("api.errors@example.com", "Eve Lone", "5550100031");

        List<String> login = new ArrayList<>();
        new LoginInteractor(recorder(LoginInteractor.Output.class, login)).login("api.errors@example.com", "wrong", "device-1");
        waitUntil("the log-in", () -> !login.isEmpty());
        // Arrays.toString renders the arguments as "[Wrong email or password, true, ...]"; the
        // prefix pins the message and the boolean and leaves the remaining arguments free.
        assertTrue(login.get(0), login.get(0).startsWith("onLoginError[Wrong email or password, true, "));

        // Through APIManager.throwableHandler, as the screens show it.
        signIn(api("POST", "user/login", null, Map.of("email", "api.errors@example.com", "password", "secret")));
        // This account was never connected, so getCoParent fails, and the listener receives a
        // title and the server's message as its body.
        List<Map<String, String>> errors = new ArrayList<>();
        APIManager.getInstance().getCoParent(new APIManagerListener.CoParentListener() {
            @Override public void coParentSV(User user) { throw new AssertionError("no co-parent expected"); }
            @Override public void coParentSVF(HashMap<String, String> error) { errors.add(error); }
        });
        waitUntil("the error", () -> !errors.isEmpty());
        assertEquals(Map.of("title", "Error", "body", "preRelations not found"), errors.get(0));
    }

    @Test
    public void aBlockedRelationJoinsTheChatAsBlockedAndItsMessagesAreRefused() {
        JsonObject me = newAccount("api.chat.me@example.com", "Ana Vale", "5550100041");
        JsonObject partner = newAccount("api.chat.partner@example.com", "Ben Vale", "5550100042");
        connect(me, partner);
        // The block is made by the partner after the link exists, so it applies to an already
        // connected pair.
        api("POST", "user/block", partner.get("authToken").getAsString(),
                Map.of("blockedUser", me.getAsJsonObject("user").get("_id").getAsString()));
        // The app acts as the blocked side from here on; the chat room list and the socket use
        // this session.
        signIn(me);
        // As SplashPresenter: the first chat room of chatRoom/list is the one stored.
        PreRelationR.chatRooms room = APIManager.getInstance().getRXChatRoom().toBlocking().first().getChatRooms().get(0);
        // toBlocking().first() waits on this thread for the first answer. The room is stored
        // locally before the socket is created below, which then joins it.
        new DataBaseManager().saveChatRoom(new ToRealmObejcts().toChatRoom(new User.Chat_Room(room.get_id(), room.getChildren())));

        List<String> chat = new ArrayList<>();
        ChatSocketIO socket = new ChatSocketIO(recorder(ChatSocketIO.ChatOutput.class, chat));
        // initSocket needs an Activity; a bare one built by Robolectric is enough here.
        socket.initSocket(Robolectric.buildActivity(Activity.class).setup().get());
        // The join callback carries arguments, so it is matched by prefix among everything
        // recorded.
        waitUntil("the room joined as blocked", () -> chat.stream().anyMatch(c -> c.startsWith("blockedByPartner")));
        socket.sendMessage("Pick-up at six?");
        // Chat.onMessageError reads exactly this text as "blocked".
        waitUntil("the message refused", () -> chat.contains("onMessageError[Error, Missing room or user name to join.]"));
        // Closes the connection so it does not outlive this test.
        socket.closeSocket();
    }

    /** An Output that records each call as "method[args]". */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> output, List<String> calls) {
        // Every method of the given interface lands in this handler. A call without arguments has
        // null args and records just its name; otherwise Arrays.toString is appended, for example
        // "onInvitationFailed[This invitation was already accepted]".
        return (T) Proxy.newProxyInstance(output.getClassLoader(), new Class<?>[] {output}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            // Returning null suits void callbacks; a method with a primitive return type would
            // throw on it.
            return null;
        });
    }
}
