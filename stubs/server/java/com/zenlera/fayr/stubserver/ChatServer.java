// Stands in for the app's socket.io chat server (https://chat-server.example/, socket.io 2.x / Engine.IO 3 over
// polling, as utils/ChatSocketIO.java speaks it), built on netty-socketio: addUser joins the chat room and
// answers "login" (or "blockedByPartner") with the history, which the joining user has then read,
// newMessageWithReply stores, acks, pushes (Store.push) and relays "newMessage", readMessage marks read; a
// message marked read is told to its sender with "readedMessage".
package com.zenlera.fayr.stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.util.*;

import com.zenlera.fayr.stubserver.Store.Rel;
import com.zenlera.fayr.stubserver.Store.User;

import static com.zenlera.fayr.stubserver.Rest.*;

final class ChatServer {

    /** The text the app reads as "this chat is blocked" (modules/premium/premiumFragment/Chat.onMessageError). */
    static final String NO_ROOM = "Missing room or user name to join.";
    private static final String USER = "userId";
    private static final String ROOM = "chatRoomId";

    private final Store store;
    private final SocketIOServer server;
    final int port;

    ChatServer(Store store, int port) {
        this.store = store;
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("addUser", Map.class, (client, data, ack) -> addUser(client, data));
        server.addEventListener("newMessageWithReply", Object.class, (client, data, ack) -> newMessage(client, data, ack));
        server.addEventListener("readMessage", String.class, (client, data, ack) -> readMessage(client, data, ack));
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop();
    }

    private void addUser(SocketIOClient client, Map<?, ?> data) {
        Object session = data == null ? null : data.get("sessionId");
        Object roomId = data == null ? null : data.get("chatRoomId");
        synchronized (store) {
            User user = store.userByToken(session == null ? null : session.toString());
            Rel room = roomId == null ? null : store.rels.get(roomId.toString());
            if (user == null || room == null || !room.room || !room.members.contains(user.id)) {
                client.sendEvent("errorMessage", error(user == null && session != null ? "Invalid session" : NO_ROOM));
                return;
            }
            for (String r : new ArrayList<>(client.getAllRooms())) {
                if (!r.isEmpty()) {
                    client.leaveRoom(r);
                }
            }
            client.joinRoom(room.id);
            client.set(USER, user.id);
            client.set(ROOM, room.id);
            boolean history = data.get("history") == null || Boolean.parseBoolean(data.get("history").toString());
            Map<String, Object> login = new LinkedHashMap<>();
            List<Object> previous = new ArrayList<>();
            if (history) {
                for (JsonObject m : store.messages.getOrDefault(room.id, Collections.emptyList())) {
                    markRead(client, room, m);
                    previous.add(plain(m));
                }
            }
            login.put("previousMessages", previous);
            client.sendEvent(room.blocked ? "blockedByPartner" : "login", login);
            Store.log("chat: " + user.email + " joined room " + room.id);
        }
    }

    private void newMessage(SocketIOClient client, Object data, AckRequest ack) {
        List<String> texts = new ArrayList<>();
        if (data instanceof List) {
            for (Object o : (List<?>) data) {
                texts.add(String.valueOf(o));
            }
        } else if (data != null) {
            texts.add(data.toString());
        }
        synchronized (store) {
            Rel room = joinedRoom(client);
            User user = room == null ? null : store.users.get(client.<String>get(USER));
            if (room == null || user == null || room.blocked) {
                client.sendEvent("errorMessage", error(NO_ROOM));
                return;
            }
            if (texts.isEmpty() || texts.get(0).trim().isEmpty()) {
                client.sendEvent("errorMessage", error("Empty message"));
                return;
            }
            String at = now();
            JsonObject m = obj("_id", Store.newId(), "userId", user.id, "userName", Store.displayName(user), "timestamp", at,
                    "dateStamp", at, "message", texts, "isReaded", false, "readedAt", "");
            store.messages.computeIfAbsent(room.id, k -> new ArrayList<>()).add(m);
            Map<String, Object> sent = plain(m);
            if (ack.isAckRequested()) {
                ack.sendAckData(sent);
            }
            server.getRoomOperations(room.id).sendEvent("newMessage", client, sent);
            store.push(user, room, "message", str(m, "_id"), at);
        }
    }

    private void readMessage(SocketIOClient client, String id, AckRequest ack) {
        synchronized (store) {
            Rel room = joinedRoom(client);
            JsonObject found = null;
            for (JsonObject m : room == null ? Collections.<JsonObject>emptyList() : store.messages.getOrDefault(room.id, Collections.emptyList())) {
                if (m.get("_id").getAsString().equals(id)) {
                    found = m;
                }
            }
            if (found != null) {
                markRead(client, room, found);
            }
            if (ack.isAckRequested()) {
                ack.sendAckData(found == null ? null : plain(found));
            }
        }
    }

    /** Marks the other member's unread message read by the client's user and tells the sender with "readedMessage". */
    private void markRead(SocketIOClient client, Rel room, JsonObject m) {
        if (!client.<String>get(USER).equals(str(m, "userId")) && !m.get("isReaded").getAsBoolean()) {
            m.addProperty("isReaded", true);
            m.addProperty("readedAt", now());
            server.getRoomOperations(room.id).sendEvent("readedMessage", client, plain(m));
        }
    }

    private Rel joinedRoom(SocketIOClient client) {
        String roomId = client.get(ROOM);
        Rel room = roomId == null ? null : store.rels.get(roomId);
        return room != null && room.room && room.members.contains(client.<String>get(USER)) ? room : null;
    }

    private static Map<String, Object> error(String text) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("error", text);
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> plain(JsonObject m) {
        return GSON.fromJson(m, LinkedHashMap.class);
    }
}
