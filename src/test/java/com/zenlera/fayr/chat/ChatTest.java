/*
 * Drives the premium screen's Chat tab under Robolectric while the second parent talks to the chat
 * server through the socket.io client in CoParentSocket. Each test creates fresh accounts through
 * the ParentsTestCase helpers and connects them as co-parents. It then lets the socket side send,
 * read or block before or during the UI steps. CoParentSocket appends each listened event and
 * acknowledgement to a locked list, and the tests poll that list through has and last inside
 * settle conditions. Every socket opened by join is kept in the sockets list, so the @After method
 * closes it whether the test passed or failed.
 */
package com.zenlera.fayr.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/**
 * The Chat tab against the stand-in chat server, with the co-parent on a socket of its own.
 */
public class ChatTest extends ParentsTestCase {

    /**
     * Sockets opened by join during one test. JUnit builds a new test instance for each test
     * method, so this list starts empty every time.
     */
    private final List<CoParentSocket> sockets = new ArrayList<>();

    @After
    public void closeSockets() {
        // Each socket is closed so no client stays connected into the next test. Reconnection is
        // off, so a closed socket does not come back.
        for (CoParentSocket s : sockets) {
            s.socket.close();
        }
    }

    /**
     * Covers one full exchange. A message stored before the app opens shows as a badge count of 1,
     * and opening the chat loads it as history, reports it read to the sender and zeroes the
     * server's unread total. The app's own send clears the input and gains a receipt once the
     * socket reads it. A live message arriving while the chat is open is reported read with no
     * further UI step.
     */
    @Test
    public void parentsExchangeMessagesWithHistoryReceiptsAndTheUnreadCount() throws Exception {
        JsonObject ann = newAccount("chat-job-ann@x.example", "Ann Chat", "+15550030001");
        JsonObject bob = newAccount("chat-job-bob@x.example", "Bob Chat", "+15550030002");
        connect(ann, bob, "Mia");
        CoParentSocket bobSocket = join(bob);
        bobSocket.send("Are you there?");
        // The ack of newMessageWithReply is recorded only after the server answers, so waiting for
        // it makes sure the message is stored before the app signs in and loads the history.
        settle("Bob's message to be stored", () -> bobSocket.has("ack", "Are you there?"));

        PremiumActivity premium = startSignedIn(ann);
        // The badge is the nav_item_count view nested inside the Chat nav item, so it is looked up
        // within that item.
        TextView chatBadge = premium.findViewById(R.id.nav_item_chat).findViewById(R.id.nav_item_count);
        settle("the unread count", () -> chatBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", chatBadge.getText().toString());

        click(premium.findViewById(R.id.nav_item_chat));
        RecyclerView list = premium.findViewById(R.id.rc_messages);
        settle("the history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Opening the chat hides the badge as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, chatBadge.getVisibility());
        assertEquals("Are you there?", coParentText(list, 0));
        // The socket gets readedMessage for this text only after the app reports the loaded
        // history read.
        settle("Bob to learn Ann read the history", () -> bobSocket.has("readedMessage", "Are you there?"));
        // The test takes the first room the server lists for the account as the pair's shared
        // room.
        String room = api("GET", "chatRoom/list", ann.get("authToken").getAsString(), null)
                .getAsJsonArray("chatRooms").get(0).getAsJsonObject().get("_id").getAsString();
        // Besides the badge, the server's own unread total for that room must be zero.
        assertEquals(0, api("GET", "unreadedChat/" + room, ann.get("authToken").getAsString(), null).get("total").getAsInt());

        EditText edit = premium.findViewById(R.id.edt_msg);
        edit.setText("Yes, at school");
        click(premium.findViewById(R.id.btn_send_msg));
        settle("Ann's message in her list", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Yes, at school", ownText(list, 1));
        // A successful send empties the input field.
        assertEquals("", edit.getText().toString());
        settle("Bob to get Ann's message", () -> bobSocket.has("newMessage", "Yes, at school"));
        // Reads the app's message from the socket side, using the _id of the newest newMessage
        // payload.
        bobSocket.read(bobSocket.last("newMessage").getString("_id"));
        settle("the read receipt under Ann's message", () -> ownReceipt(list, 1) != null);
        // Only the "Read " prefix of the receipt is checked; the test does not fix the rest of its
        // text.
        assertTrue(ownReceipt(list, 1).startsWith("Read "));

        bobSocket.send("Great, see you at six");
        settle("Bob's new message in Ann's list", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Great, see you at six", coParentText(list, 2));
        // A message that arrives while the chat is open is reported read without any further
        // action in the UI.
        settle("Bob to learn Ann read it", () -> bobSocket.has("readedMessage", "Great, see you at six"));
    }

    /**
     * Both parents send through sockets before the app opens, so the loaded history alone must
     * place each message. Own messages go in the first-parent bubble with a receipt, and the
     * co-parent's go in the second bubble.
     */
    @Test
    public void eachParentSeesOwnMessagesOnOneSideWithReceiptsAndTheOthersOnTheOther() throws Exception {
        JsonObject ann = newAccount("chat-side-ann@x.example", "Ann Side", "+15550030011");
        JsonObject bob = newAccount("chat-side-bob@x.example", "Bob Side", "+15550030012");
        connect(ann, bob);
        CoParentSocket annSocket = join(ann);
        CoParentSocket bobSocket = join(bob);
        annSocket.send("Pick-up at five?");
        settle("Ann's message to reach Bob", () -> bobSocket.has("newMessage", "Pick-up at five?"));
        // The co-parent reads the first message before replying, so the history the app loads
        // carries that read state.
        bobSocket.read(bobSocket.last("newMessage").getString("_id"));
        bobSocket.send("Fine");
        settle("Bob's message to be stored", () -> bobSocket.has("ack", "Fine"));
        // The first parent's socket is closed before the app signs in as the same account, so only
        // the app is connected for that parent.
        annSocket.socket.close();

        PremiumActivity premium = startSignedIn(ann);
        click(premium.findViewById(R.id.nav_item_chat));
        RecyclerView list = premium.findViewById(R.id.rc_messages);
        settle("the history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Pick-up at five?", ownText(list, 0));
        assertTrue(ownReceipt(list, 0).startsWith("Read "));
        assertEquals("Fine", coParentText(list, 1));
    }

    /**
     * Tells two error answers to a send apart. A blank message gets an alert and leaves the status
     * label hidden. A block answer also shows the label as Blocked and adds nothing to the list.
     */
    @Test
    public void theBlockedAnswerMarksTheChatBlockedWhileOtherErrorsAreOnlyShown() {
        JsonObject ann = newAccount("chat-block-ann@x.example", "Ann Block", "+15550030021");
        JsonObject bob = newAccount("chat-block-bob@x.example", "Bob Block", "+15550030022");
        connect(ann, bob);
        PremiumActivity premium = startSignedIn(ann);
        click(premium.findViewById(R.id.nav_item_chat));
        RecyclerView list = premium.findViewById(R.id.rc_messages);
        settle("the chat to open", () -> list.getAdapter() != null);
        EditText edit = premium.findViewById(R.id.edt_msg);
        TextView label = premium.findViewById(R.id.txt_msg_loading);

        // Only spaces. The expected alert is described as the server's error, so the app is
        // expected to send the blank text rather than reject it itself.
        edit.setText("   ");
        click(premium.findViewById(R.id.btn_send_msg));
        settle("the server's error", () -> "Empty message".equals(alertText()));
        assertEquals(View.GONE, label.getVisibility());
        // Dismisses the first alert before the next send.
        clickAlert();

        // The co-parent blocks this account through the REST API. The open screen is not told, so
        // it learns of the block only from the answer to its next send.
        api("POST", "user/block", bob.get("authToken").getAsString(),
                Map.of("blockedUser", ann.getAsJsonObject("user").get("_id").getAsString()));
        edit.setText("Can we talk?");
        click(premium.findViewById(R.id.btn_send_msg));
        settle("who blocked the chat", () -> "You are blocked by Bob Block".equals(alertText()));
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Blocked", label.getText().toString());
        // The blocked message is not added to the list.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * An account whose invitation token is emptied has no co-parent. The chat area then shows the
     * invite pane in place of chatControls, and the pane's button starts InviteParentActivity.
     */
    @Test
    public void withoutACoParentTheChatOffersTheInvite() {
        JsonObject eve = newAccount("chat-alone-eve@x.example", "Eve Alone", "+15550030031");
        api("POST", "emptyInvitationToken", eve.get("authToken").getAsString(), null);
        PremiumActivity alone = openPremium(eve);
        View invite = alone.findViewById(R.id.fayr_invite_coparent);
        settle("the invite pane", () -> invite.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, alone.findViewById(R.id.chatControls).getVisibility());
        click(invite.findViewById(R.id.btn_invite_co));
        assertEquals(InviteParentActivity.class.getName(), nextActivity(alone).getComponent().getClassName());
    }

    /**
     * With an invitation sent but not yet accepted, the chat controls stay usable. A send then
     * leads to an alert offering a reminder, and accepting it is followed by a confirmation alert.
     */
    @Test
    public void whileTheInvitedCoParentHasNotJoinedSendingOffersAReminder() {
        JsonObject carl = newAccount("chat-wait-carl@x.example", "Carl Wait", "+15550030041");
        api("POST", "invitationToken", carl.get("authToken").getAsString(),
                Map.of("spouseName", "Dana", "invitedPhone", "+15550030042", "children", List.of()));
        PremiumActivity waiting = openPremium(carl);
        // The invited name on the co-parent button shows that the premium screen has loaded the
        // pending invitation.
        settle("the invited co-parent", () -> "Dana".equals(
                ((TextView) waiting.findViewById(R.id.btn_checkin_coParent)).getText().toString()));
        click(waiting.findViewById(R.id.nav_item_chat));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.chatControls).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.fayr_invite_coparent).getVisibility());
        ((EditText) waiting.findViewById(R.id.edt_msg)).setText("Hello?");
        click(waiting.findViewById(R.id.btn_send_msg));
        settle("the reminder offer", () -> "Connect with your co-parent to use this feature.".equals(alertText()));
        // Clicking the alert accepts the offer, and the confirmation that follows is a separate
        // alert.
        clickAlert();
        settle("the reminder sent", () -> "Your reminder has been sent successfully.".equals(alertText()));
    }

    // ------------------------------------------------------------------ helpers

    /** The premium screen as the app opens it after an invitation was sent or skipped. */
    private PremiumActivity openPremium(JsonObject account) {
        // The questions are answered before signing in, then the activity is opened with an empty
        // Intent, so it gets no extras.
        answerQuestions(account);
        signIn(account);
        return open(PremiumActivity.class, new Intent());
    }

    /**
     * Opens a co-parent socket into the account's first chat room and returns once the server
     * answers addUser with either login or blockedByPartner. The socket joins the list before the
     * wait, so it is closed even if the wait fails.
     */
    private CoParentSocket join(JsonObject account) throws Exception {
        JsonObject room = api("GET", "chatRoom/list", account.get("authToken").getAsString(), null);
        CoParentSocket s = new CoParentSocket(account.get("authToken").getAsString(),
                room.getAsJsonArray("chatRooms").get(0).getAsJsonObject().get("_id").getAsString());
        sockets.add(s);
        settle("the co-parent to join the chat", () -> s.has("login", null) || s.has("blockedByPartner", null));
        return s;
    }

    /** A bound row of the chat list, as the list shows it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for the position rather than read from the screen,
        // so a row can be checked whether or not it is laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Returns the text of an own message after asserting that the row shows only the first-parent
     * bubble; a co-parent row fails here.
     */
    private static String ownText(RecyclerView list, int position) {
        View row = row(list, position);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_bubble_first_Parent).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_bubble_Second_Parent).getVisibility());
        return ((TextView) row.findViewById(R.id.txt_First_Parent_Message)).getText().toString();
    }

    /**
     * Returns the text of a co-parent message after asserting that the row shows only the second
     * bubble; an own row fails here.
     */
    private static String coParentText(RecyclerView list, int position) {
        View row = row(list, position);
        assertEquals(View.GONE, row.findViewById(R.id.layout_bubble_first_Parent).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_bubble_Second_Parent).getVisibility());
        return ((TextView) row.findViewById(R.id.txt_Second_Partner_Message)).getText().toString();
    }

    /** The read receipt under one's own message, or null when none is shown. */
    private static String ownReceipt(RecyclerView list, int position) {
        TextView receipt = row(list, position).findViewById(R.id.txt_user_readed_at);
        // A receipt view that is INVISIBLE or GONE counts as no receipt.
        return receipt.getVisibility() == View.VISIBLE ? receipt.getText().toString() : null;
    }

    /** The co-parent's side of the chat: a socket.io client speaking the app's protocol. */
    static final class CoParentSocket {
        final Socket socket;
        /**
         * Pairs of event name and payload text. They are appended from socket.io's threads and
         * read from the test thread, so every access locks on the list itself.
         */
        final List<String[]> events = new ArrayList<>();

        CoParentSocket(String token, String roomId) throws Exception {
            IO.Options options = new IO.Options();
            // forceNew gives each co-parent its own connection instead of sharing one with another
            // socket to the same URL. Reconnection is off, so a dropped socket stays dropped, and
            // polling is the only transport.
            options.forceNew = true;
            options.reconnection = false;
            options.transports = new String[] {"polling"};
            // The server URL is read from the fayr.chat.url system property.
            socket = IO.socket(System.getProperty("fayr.chat.url"), options);
            JSONObject join = new JSONObject().put("sessionId", token).put("chatRoomId", roomId).put("history", true);
            // addUser is emitted on connect, with the auth token as sessionId, the room id and a
            // request for history.
            socket.on(Socket.EVENT_CONNECT, args -> socket.emit("addUser", join));
            for (String event : new String[] {"login", "blockedByPartner", "newMessage", "readedMessage", "errorMessage"}) {
                // Only the first argument of an event is kept. An event without arguments is
                // recorded with the text "null".
                socket.on(event, args -> record(event, args.length > 0 ? args[0] : null));
            }
            socket.connect();
        }

        void send(String text) {
            // The text goes as a one-element JSON array, which is why has looks for message as
            // ["text"]. The server's acknowledgement is recorded under the name ack.
            socket.emit("newMessageWithReply", new JSONArray().put(text), (Ack) args -> record("ack", args[0]));
        }

        void read(String messageId) {
            // The server's acknowledgement of the read is recorded under the name readAck.
            socket.emit("readMessage", messageId, (Ack) args -> record("readAck", args[0]));
        }

        private void record(String event, Object payload) {
            synchronized (events) {
                // String.valueOf turns a JSONObject payload into its JSON text and a null payload
                // into "null".
                events.add(new String[] {event, String.valueOf(payload)});
            }
        }

        /** Whether the event came, with a message whose text is the given one (any, when null). */
        boolean has(String event, String text) {
            synchronized (events) {
                for (String[] e : events) {
                    // Matching runs on the serialized text. The message field must be exactly the
                    // one-element array holding the text, written compactly with no spaces, as
                    // org.json writes it.
                    if (e[0].equals(event) && (text == null || e[1].contains("\"message\":[\"" + text + "\"]"))) {
                        return true;
                    }
                }
                return false;
            }
        }

        JSONObject last(String event) throws JSONException {
            synchronized (events) {
                // Scans from the end, so the newest event of that name wins. For example, after
                // two newMessage events the second one's payload is parsed.
                for (int i = events.size() - 1; i >= 0; i--) {
                    if (events.get(i)[0].equals(event)) {
                        return new JSONObject(events.get(i)[1]);
                    }
                }
            }
            // A missing event fails the test with an AssertionError instead of returning null.
            throw new AssertionError("no " + event);
        }
    }
}
