package com.zenlera.fayr.models.simpleModel;

import java.util.ArrayList;

/**
 * Payload of the chat socket's login, userJoined and blockedByPartner events: the message
 * history.
 */
public class IOMessage {
    ArrayList<Message> previousMessages;

    public ArrayList<Message> getPreviousMessages() {
        return previousMessages;
    }
}
