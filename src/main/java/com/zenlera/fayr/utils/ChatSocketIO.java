/*
 * Wraps one Socket.IO chat connection and relays server events to a ChatOutput callback. Callers
 * construct it with a ChatOutput and then call initSocket(activity). initSocket builds a
 * polling-only socket, reads the last stored ChatRoom from Realm to build the join payload,
 * registers every listener and connects; on connect the payload is emitted as "addUser". Incoming
 * events are parsed with Gson into Message or IOMessage, and some are posted to the UI thread
 * through the activity while others reach ChatOutput on the socket's own thread. closeSocket
 * removes the listeners, closes the Realm instance opened at construction and shuts the socket.
 */
package com.zenlera.fayr.utils;

import android.app.Activity;
import android.util.Log;

import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.simpleModel.IOMessage;
import com.zenlera.fayr.models.simpleModel.Message;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSocketIO
{
	Activity activity;
	private Socket mSocket;
	private JSONObject roomData;
	private ChatOutput chatOutput;
	/**
	 * The token is read once when the object is built, so a later change to the session token does
	 * not reach the join payload.
	 */
	String accessToken = SessionHelper.getInstance().getAuthToken();
	/**
	 * Realm instances are confined to the thread that opened them, so getRoom and the close in
	 * disableListners belong on the thread that constructed this object.
	 */
	Realm realm = Realm.getDefaultInstance();
	private Boolean isConnected = true;
	private Gson gson;
	private RealmUtilsSync realmUtilsSync;

	public void sendMessage(String msg)
	{
		// The text goes as the single element of a JSON array; the ack's first argument is parsed
		// as the stored Message and handed to onNewMessageSent on the socket thread, and a parse
		// failure produces no callback at all. mSocket is null until initSocket has run.
		JSONArray dataToSend = new JSONArray();
		dataToSend.put(msg);
		mSocket.emit("newMessageWithReply", dataToSend, new Ack()
		{
			@Override
			public void call ( Object... data )
			{
				try
				{
					Message message = gson.fromJson(data[0].toString(), Message.class);
					chatOutput.onNewMessageSent(message);
				}
				catch ( Exception e )
				{
				}
			}
		});
	}


	public ChatSocketIO(ChatOutput chatOutput)
	{
		this.chatOutput = chatOutput;
		realmUtilsSync = new RealmUtilsSync();
		gson = new Gson();
	}

	public void initSocket(Activity activity)
	{
		this.activity = activity;
		try
		{
			// Only HTTP long-polling is allowed, which is why the connect-error listeners below
			// look for "xhr poll error" text.
			String[] transports = {"polling"};
			IO.Options options = new IO.Options();
			options.forceNew = false;
			options.reconnection = true;
			options.transports = transports;
			// The server URL comes from the "fayr.chat.url" system property and falls back to the
			// built-in address; a malformed URL is rethrown unchecked.
			mSocket = IO.socket(System.getProperty("fayr.chat.url", "https://chat-server.example/"), options);
		}
		catch ( URISyntaxException e )
		{
			throw new RuntimeException(e);
		}

		// The payload is built once, before connecting, so every later "connect", reconnects
		// included, re-sends this same object.
		roomData = getRoom();

		mSocket.on("connect", onConnected);
		mSocket.on("disconnect", ondisconnect);
		mSocket.on("connect_error", onConnectError);     // connection failed (error)
		mSocket.on("connect_timeout", onConnectTimeError); // connectionTimeout
		mSocket.on("reconnect", onConnecting);
		mSocket.on("newMessage", onNewMessage);
		mSocket.on("userJoined", onUserJoined);
		mSocket.on("userLeft", onUserLeft);
		mSocket.on("login", onLogin);
		mSocket.on("typing", onTyping);
		mSocket.on("stopTyping", onStopTyping);
		mSocket.on("errorMessage", onMessageError);
		mSocket.on("blockedByPartner", blockedByPartner);
		mSocket.on("blockedRelation", onblocked);
		mSocket.on("readedMessage", readedMessage);

		// Connecting comes last, after every listener is attached, so no early event is missed.
		mSocket.connect();
	}

	public void closeSocket()
	{
		// Before initSocket has run there is no socket, so this call does nothing.
		if ( mSocket != null )
		{
			disableListners();
			mSocket.disconnect();
			mSocket.close();
		}
	}

	private Emitter.Listener onConnected = new Emitter.Listener()
	{
		@Override
		public void call ( Object... args )
		{
			if ( mSocket.connected() )
			{
				mSocket.emit("addUser", roomData);
				isConnected = true;
			}
		}
	};

	private Emitter.Listener ondisconnect = new Emitter.Listener()
	{
		@Override
		public void call ( Object... args )
		{
			Log.d("OOPS", "ondisconnect" + args);

		}
	};


	private Emitter.Listener onNewMessage = new Emitter.Listener()
	{
		@Override
		public void call ( Object... args )
		{
			try
			{
				// onNewMessage runs on the socket thread. The read receipt is then sent with the
				// message id, and the server's ack, if its first argument is not null, is parsed
				// and delivered through readMessage on the UI thread. Any failure while parsing or
				// emitting is reported as onMessageError("Error", "").
				Message message = gson.fromJson(args[0].toString(), Message.class);
				chatOutput.onNewMessage(message);
				mSocket.emit("readMessage", message.get_id(), new Ack()
				{
					@Override
					public void call ( Object... args )
					{
						activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run ()
							{
								if ( args[0] == null )
								{
									return;
								}
								Message message = gson.fromJson(args[0].toString(), Message.class);
								chatOutput.readMessage(message);
							}
						});
					}
				});

			}
			catch ( Exception e )
			{
				e.printStackTrace();
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run ()
					{
						chatOutput.onMessageError("Error", "");
					}
				});
			}
		}
	};

	private Emitter.Listener onConnectError = new Emitter.Listener()
	{
		@Override
		public void call ( Object... args )
		{
			Log.d("LOOPS", "" + args[0].toString());
			// An error whose text contains "xhr poll error" goes to onSocketNetworkError; any
			// other, such as a server rejection, goes to onConnectingError. Both run on the socket
			// thread.
			if ( ((args[0].toString())).contains("xhr poll error") )
			{
				chatOutput.onSocketNetworkError();
				return;
			}
			chatOutput.onConnectingError();
		}
	};

	private Emitter.Listener onConnectTimeError = new Emitter.Listener()
	{
		@Override
		public void call ( Object... args )
		{
			Log.d("OOPS", "onConnectTimeError" + args);
			if ( ((args[0].toString())).contains("xhr poll error") )
			{
				chatOutput.onSocketNetworkError();
				return;
			}
			chatOutput.onConnectingTimeError();
		}
	};

	private Emitter.Listener onUserJoined = new Emitter.Listener()
	{
		@Override
		public void call ( final Object... args )
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run ()
				{
					IOMessage message = gson.fromJson(args[0].toString(), IOMessage.class);
					chatOutput.onUserJoined(message);
				}
			});
		}
	};

	private Emitter.Listener onUserLeft = new Emitter.Listener()
	{
		@Override
		public void call ( Object... args )
		{
		}
	};

	private Emitter.Listener onLogin = new Emitter.Listener()
	{
		@Override
		public void call ( Object... args )
		{

			try
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run ()
					{
						IOMessage message = gson.fromJson(args[0].toString(), IOMessage.class);
						chatOutput.onChatLoginSuccess(message);
					}
				});
			}
			catch ( Exception e )
			{
				chatOutput.onChatLoginError();
			}
		}
	};

	private Emitter.Listener onTyping = new Emitter.Listener()
	{
		@Override
		public void call ( Object... args )
		{
		}
	};

	private Emitter.Listener onStopTyping = new Emitter.Listener()
	{
		@Override
		public void call ( Object... args )
		{
		}
	};

	private Emitter.Listener blockedByPartner = new Emitter.Listener()
	{
		@Override
		public void call ( final Object... args )
		{
			try
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run ()
					{
						IOMessage message = gson.fromJson(args[0].toString(), IOMessage.class);
						chatOutput.blockedByPartner(message);
					}
				});
			}
			catch ( Exception e )
			{
			}
		}
	};

	private Emitter.Listener onMessageError = new Emitter.Listener()
	{
		@Override
		public void call ( final Object... args )
		{
			activity.runOnUiThread(new Runnable()
			{   // This thread runs in the UI
				@Override
				public void run ()
				{
					Log.d("OOPS", "onMessageError" + args);
					try
					{
						JSONObject object = new JSONObject();
						// The first argument is used as a JSON object with an "error" key; if the
						// key is absent, getString throws and an empty message is reported
						// instead.
						object = (JSONObject) args[0];
						chatOutput.onMessageError("Error", object.getString("error"));
					}
					catch ( JSONException e )
					{
						e.printStackTrace();
						chatOutput.onMessageError("Error", "");
					}
				}
			});

		}
	};

	private Emitter.Listener onblocked = new Emitter.Listener()
	{
		@Override
		public void call ( final Object... args )
		{
		}
	};

	private Emitter.Listener onConnecting = new Emitter.Listener()
	{
		@Override
		public void call ( final Object... args )
		{
		}
	};

	private Emitter.Listener readedMessage = new Emitter.Listener()
	{
		@Override
		public void call ( final Object... args )
		{

			// The message is parsed on the socket thread and captured as final so the UI-thread
			// runnable can deliver it.
			final Message message = gson.fromJson(args[0].toString(), Message.class);
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run ()
				{
					chatOutput.readedMessage(message);
				}
			});

		}
	};

	private JSONObject getRoom ()
	{
		JSONObject object = new JSONObject();
		try
		{
			// With several rooms stored, the last one in the query results is used. With none, the
			// object stays empty and "addUser" sends {}.
			RealmResults<ChatRoom> chatRooms = realm.where(ChatRoom.class).findAll();
			ChatRoom chatRoom = chatRooms.isEmpty() ? null : chatRooms.last();
			if ( chatRoom != null )
			{
				object.put("sessionId", accessToken);
				object.put("chatRoomId", chatRoom.getChatRoomId());
				object.put("history", true);
			}
		}
		catch ( JSONException e )
		{
			e.printStackTrace();
			// On failure the caller is told the service is unavailable, and the object returned
			// may be empty or only partly filled.
			chatOutput.onServiceUnavailable();
		}
		catch ( RealmException e )
		{
			chatOutput.onServiceUnavailable();
		}

		return object;
	}


	//listners

	public void disableListners ()
	{
		// Each event registered in initSocket is removed here with the same listener instance,
		// since off only drops a matching listener. Closing the Realm afterwards means this
		// instance cannot rebuild its join payload, so initSocket should not be called again on
		// it.
		mSocket.off("connect", onConnected);
		mSocket.off("disconnect", ondisconnect);
		mSocket.off("connect_error", onConnectError);
		mSocket.off("connect_timeout", onConnectTimeError);
		mSocket.off("newMessage", onNewMessage);
		mSocket.off("userJoined", onUserJoined);
		mSocket.off("userLeft", onUserLeft);
		mSocket.off("login", onLogin);
		mSocket.off("typing", onTyping);
		mSocket.off("stopTyping", onStopTyping);
		mSocket.off("errorMessage", onMessageError);
		mSocket.off("readedMessage", readedMessage);
		mSocket.off("reconnect", onConnecting);
		mSocket.off("blockedByPartner", blockedByPartner);
		mSocket.off("blockedRelation", onblocked);
		if ( (realm != null) && (!realm.isClosed()) )
		{
			realm.close();
		}
	}

	/**
	 * Callbacks for chat events. Some are invoked on the UI thread and others, such as
	 * onNewMessage, onNewMessageSent and the connect errors, on the socket thread.
	 */
	public interface ChatOutput
	{
		void onNewMessage ( Message newMessage );

		void onNewMessageSent ( Message newMessage );

		void readMessage ( Message newMessage );

		void onUserJoined ( IOMessage newMessage );

		void blockedByPartner ( IOMessage newMessage );

		void onChatLoginSuccess ( IOMessage newMessage );

		void onMessageError ( String success, String message );

		void onConnectingError ();

		void onSocketNetworkError ();

		void onConnectingTimeError ();

		void onChatLoginError ();

		void onServiceUnavailable ();

		void readedMessage ( Message newMessage );
	}
}
