/*
 * Shows a chat between the user and a co-parent. It chooses between the message list and an invite
 * panel, opens and closes a socket connection, and renders both the history and live messages.
 * Activity-scoped view models drive it: the co-parent LiveData picks the view state, a run flag
 * opens or closes the socket, and a block/unblock flag restarts it. The socket calls back through
 * the ChatOutput methods. Login, join and block callbacks replace the message list and rebuild the
 * adapter, while new and sent messages append to the list and read receipts update it in place.
 * The socket is closed in onStop.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.ChatRecycleViewAdapter;
import com.zenlera.fayr.customViews.FayrInviteCoParent;
import com.zenlera.fayr.customViews.FayrMenuBar;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.simpleModel.IOMessage;
import com.zenlera.fayr.models.simpleModel.Message;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.premium.PremiumViewListener;
import com.zenlera.fayr.utils.ChatSocketIO;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.viewmodels.ChatViewModel;
import com.zenlera.fayr.viewmodels.PremiumViewModel;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class Chat extends Fragment  implements ChatSocketIO.ChatOutput{

    @BindView(R.id.fayr_chat_menu)
    FayrMenuBar fayr_chat_menu;


    @BindView(R.id.edt_msg)
    EditText edt_msg;
    @BindView(R.id.btn_send_msg)
    TextView btn_send_msg;
    @BindView(R.id.rc_messages)
    RecyclerView rc_messages;
    @BindView(R.id.txt_msg_loading)
    TextView txt_msg_loading;
    @BindView(R.id.chatControls)
    LinearLayout chatControls;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.fayr_invite_coparent)
    FayrInviteCoParent fayr_invite_coparent;
    /**
     * Replaced by the history loaders and appended to or updated by the live handlers. It is null
     * until the first login, join or block callback, and any new message that arrives before then
     * is dropped.
     */
    ArrayList<Message> messages;
    ChatRecycleViewAdapter chat_adapter;
    private ChatViewModel chatModel;
    private PremiumViewModel prModel;
    boolean isConnected;
    /**
     * Read once, when the fragment object is created, and passed to each new adapter.
     */
    String userId = SessionHelper.getInstance().getUserId();
    PremiumViewListener.ViewListener listener;
    /**
     * True when the co-parent has a name but no profile. While it is set, tapping the input or
     * Send asks the listener for a reminder instead of chatting.
     */
    public boolean isPending = false;
    ChatSocketIO chatSocketIO;
    /**
     * The running group key while the history is scanned: the date text joined with the AM/PM time
     * text of the latest header message.
     */
    String primarykey;
    CalendarUtility calendarUtility;
    /**
     * Set by the first "Missing room or user name to join." error, and cleared on login success or
     * when a user joins. While it is true, Send does nothing.
     */
    boolean isblocked = false;

    public static Chat newInstance() {
        Chat chat = new Chat();
        return chat;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendarUtility = CalendarUtility.getInstance();
        // Both view models are scoped to the host activity, so this fragment shares the same
        // instances and LiveData values with the activity's other fragments.
        prModel = ViewModelProviders.of(getActivity()).get(PremiumViewModel.class);
        chatModel = ViewModelProviders.of(getActivity()).get(ChatViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are registered again on each onCreateView.
        prModel.getCoParent().observe(getViewLifecycleOwner(), user -> {
            userDB(user);
        });
        // A null or false value closes the socket; only true opens one.
        chatModel.getRunSocketIO().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null && aBoolean) {
                runSocketIO();
            } else {
                closeSocketIO();
            }
        });
        // Restarts the connection and then resets the flag to false. Without the reset, the stored
        // true value would reach a later observer and restart the socket again.
        chatModel.getBlockUnBlock().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null && aBoolean) {
                closeSocketIO();
                runSocketIO();
                chatModel.setBlockUnBlock(false);
            }
        });
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing here keeps socket callbacks from reaching the fragment while it is stopped;
        // reopening is left to the run-flag observer.
        closeSocketIO();
    }


    /**
     * Chooses the view state. A profile shows the chat with isPending false. No profile but a
     * non-empty name shows the chat with isPending true. Anything else shows the invite panel. A
     * null or invalid user leaves the view unchanged.
     */
    private void userDB(User user) {
        if (user != null && user.isValid()) {
            if (user.getProfile() != null) {
                showRc();
                isPending = false;
            } else if (user.getName() != null && !user.getName().isEmpty()) {
                if (user.getName() != null && !user.getName().isEmpty()) {
                    showRc();
                    isPending = true;
                } else {
                    showInviteCoparent();
                }
            } else {
                showInviteCoparent();
            }
        }
    }

    public void setPremiumListener(PremiumViewListener.ViewListener listener) {
        this.listener = listener;
    }


    /**
     * Hides the input row and the message container, and fills the invite panel with the messaging
     * title and subtitle.
     */
    private void showInviteCoparent() {
        chatControls.setVisibility(View.GONE);
        fayr_invite_coparent.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        fayr_invite_coparent.setAuto_msg_title(getResources().getString(R.string.messaging));
        fayr_invite_coparent.setAuto_msg_sub_title(getResources().getString(R.string.connectwithcoparenttokeeplog));
    }

    private void showRc() {
        chatControls.setVisibility(View.VISIBLE);
        fayr_invite_coparent.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        rc_messages.setVisibility(View.VISIBLE);
    }


    /**
     * Handles a full history load. It tells the listener the messages are read, swaps in the
     * history list, recomputes the header flags, then rebuilds the adapter.
     */
    public void setUpLoginOrJoinedMessages(IOMessage ioMessage) {
        if(listener != null){
            listener.notifyMsghasBeenRead();
        }
        if (messages != null && !messages.isEmpty()) {
            messages.clear();
        }
        messages = ioMessage.getPreviousMessages();
        if (messages != null && messages.size() != 0) {
            // The first message of each date/time group is shown as a header
            Message newM = ioMessage.getPreviousMessages().get(0);
            primarykey = calendarUtility.messageDate(newM.getTimestamp())
                    + calendarUtility.getMessageTimeAmPm(newM.getTimestamp());
            newM.setHeader(true);
            // Each message is compared only with the last key seen, not with all earlier groups.
            // So keys A, A, B, B, A give header flags true, false, true, false, true.
            for (int i = 1; i < messages.size(); i++) {
                Message msg = messages.get(i);
                String secondarykey = calendarUtility.messageDate(msg.getTimestamp())
                        + calendarUtility.getMessageTimeAmPm(msg.getTimestamp());
                // The comparison ignores case, so time texts that differ only as AM and am still
                // match.
                if (secondarykey.equalsIgnoreCase(primarykey)) {
                    msg.setHeader(false);
                } else {
                    primarykey = secondarykey;
                    msg.setHeader(true);
                }
            }
        }
        // The adapter is rebuilt even when the history is null or empty.
        setUpRcChat();
    }

    private void setUpOnNewMsg(Message message) {
        // Socket callbacks come through here, so the list change and view updates are posted to
        // the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messages != null) {
                    // The new message is a header unless its key equals that of the current last
                    // message. An empty list makes it a header.
                    String primarykey = calendarUtility.messageDate(message.getTimestamp())
                            + calendarUtility.getMessageTimeAmPm(message.getTimestamp());
                    if (messages.size() > 0) {
                        Message msg = messages.get(messages.size() - 1);
                        String secondarykey = calendarUtility.messageDate(msg.getTimestamp())
                                + calendarUtility.getMessageTimeAmPm(msg.getTimestamp());
                        if (secondarykey.equalsIgnoreCase(primarykey)) {
                            message.setHeader(false);
                        } else {
                            message.setHeader(true);
                        }
                    } else {
                        message.setHeader(true);
                    }
                }
                if (messages != null) {
                    messages.add(message);
                    if (chat_adapter != null) {
                        chat_adapter.notifyDataSetChanged();
                        // Scrolls to the new last item so the newest message stays in view.
                        rc_messages.scrollToPosition(chat_adapter.getItemCount() - 1);
                    }
                }
            }
        });

    }

    /**
     * Applies a read receipt. It scans from newest to oldest, and every message whose first text
     * element matches the receipt's first element, ignoring case, takes the receipt's read flag
     * and read time. Messages with duplicate text are all updated, and the adapter is refreshed
     * once for each match.
     */
    public void checkMessageAndReplace(Message compareMessage) {
        if (messages != null && !messages.isEmpty()) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getMessage().get(0).equalsIgnoreCase(compareMessage.getMessage().get(0))) {
                    messages.get(i).setReaded(compareMessage.isReaded());
                    messages.get(i).setReadedAt(compareMessage.getReadedAt());
                    if (chat_adapter != null && rc_messages != null) {
                        chat_adapter.notifyDataSetChanged();
                        rc_messages.scrollToPosition(chat_adapter.getItemCount() - 1);
                    }
                }
            }
        }
    }


    /**
     * Creates a new adapter over the current list, user id and session language. If the fragment
     * has no activity, the adapter is still stored but is not attached to the RecyclerView.
     */
    public void setUpRcChat() {
        chat_adapter = new ChatRecycleViewAdapter(messages, userId,
                SessionHelper.getInstance().getLanguage());
        if (getActivity() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(),
                    LinearLayoutManager.VERTICAL, false);
            rc_messages.setLayoutManager(linearLayoutManager);
            rc_messages.setHasFixedSize(false);
            rc_messages.setAdapter(chat_adapter);
            chat_adapter.notifyDataSetChanged();
            rc_messages.scrollToPosition(chat_adapter.getItemCount() - 1);
        }
    }


    /**
     * Shows the loading label and starts a new socket, with this fragment as its output. The
     * previous ChatSocketIO reference is overwritten, so the block/unblock observer closes the old
     * socket before calling this.
     */
    public void runSocketIO() {
        txt_msg_loading.setText(getResources().getString(R.string.loading_));
        txt_msg_loading.setVisibility(View.VISIBLE);
        chatSocketIO = new ChatSocketIO(this);
        chatSocketIO.initSocket(getActivity());
    }


    /**
     * Does nothing when no socket has been started; the reference is kept after closing.
     */
    public void closeSocketIO() {
        if (chatSocketIO != null) {
            chatSocketIO.closeSocket();
        }

    }


    @OnClick(R.id.edt_msg)
    public void edt_msg(View view) {
        // Tapping the input while the co-parent is pending asks the listener for a reminder.
        if (isPending) {
            listener.sendReminderListener();
        }
    }

    @OnClick(R.id.btn_send_msg)
    public void btn_send_msg(View view) {
        // The pending state takes priority. Otherwise a message is sent only when the text is
        // non-empty, the chat is not blocked and a socket exists. The input is cleared only after
        // a send.
        String msg = edt_msg.getText().toString();
        if (isPending && listener != null) {
            listener.sendReminderListener();
        } else if (!TextUtils.isEmpty(msg) && !isblocked && chatSocketIO != null) {
            chatSocketIO.sendMessage(msg);
            FlurryAgent.logEvent("Taps 'Send' on message socket.send");
            edt_msg.setText("");
        }


    }

    @OnTouch(R.id.ln_image_notification_indicator)
    public boolean btnNotificationClick(View view, MotionEvent event) {
        // Only ACTION_DOWN is consumed and reported. Returning true there lets this view receive
        // the rest of the gesture, and every later event returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FlurryAgent.logEvent("Tap on Notifcation Icon");
            listener.onClickNotificationBadge(view);
            return true;
        }

        return false;
    }

    @OnClick(R.id.imgBtnToolbarMenu)
    public void menuBtnClicked(View view) {
        listener.onMenuIconClicked(view);
        FlurryAgent.logEvent("Tap on Menu Icon");
    }

    //ChatSocketIO

    @Override
    public void onChatLoginSuccess(IOMessage loginMessages) {
        // A successful login clears the blocked state, hides the loading label and loads the
        // history.
        FlurryAgent.logEvent("on login success");
        txt_msg_loading.setVisibility(View.GONE);
        isblocked = false;
        isConnected = true;
        setUpLoginOrJoinedMessages(loginMessages);
    }

    @Override
    public void blockedByPartner(IOMessage messages) {
        setUpLoginOrJoinedMessages(messages);
        txt_msg_loading.setText(getResources().getString(R.string.Blocked));
        txt_msg_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewMessage(Message newMessage) {
        setUpOnNewMsg(newMessage);
    }

    @Override
    public void onServiceUnavailable() {

    }

    @Override
    public void onUserJoined(IOMessage messages) {
        FlurryAgent.logEvent("Message user joing (SV)");
        // A user joining clears the blocked state and reloads the full history.
        isblocked = false;
        setUpLoginOrJoinedMessages(messages);
    }

    @Override
    public void onNewMessageSent(Message newMessage) {
        setUpOnNewMsg(newMessage);

    }

    /**
     * Both receipt callbacks apply the same in-place update.
     */
    @Override
    public void readedMessage(Message compareMessage) {
        checkMessageAndReplace(compareMessage);
    }

    @Override
    public void readMessage(Message compareMessage) {
        checkMessageAndReplace(compareMessage);
    }

    @Override
    public void onChatLoginError() {

    }

    @Override
    public void onConnectingError() {

    }

    /**
     * There are three outcomes. An empty message, a null message or any other text goes to
     * listener.showError. The exact join error, compared ignoring case, shows the blocked label.
     * The first time that error arrives, it also asks the listener to check family settings, and
     * it does so again only after isblocked has been cleared.
     */
    @Override
    public void onMessageError(String datetime, String errormsg) {
        if (errormsg != null && errormsg.isEmpty()) {
            listener.showError(datetime, errormsg);
        } else if (errormsg != null && errormsg.equalsIgnoreCase("Missing room or user name to join.")) {
            txt_msg_loading.setText(getResources().getString(R.string.Blocked));
            txt_msg_loading.setVisibility(View.VISIBLE);
            if (!isblocked) {
                isblocked = true;
                listener.checkFamilySettings();
            }
        } else {
            listener.showError(datetime, errormsg);
        }
    }

    @Override
    public void onConnectingTimeError() {

    }

    @Override
    public void onSocketNetworkError() {

    }
}
