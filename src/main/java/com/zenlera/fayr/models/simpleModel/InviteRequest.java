package com.zenlera.fayr.models.simpleModel;

import java.util.ArrayList;

/**
 * Body of childrenInvitationToken: the children to add to an invitation nobody accepted yet.
 */
public class InviteRequest {
    String invitationId;
    ArrayList<String> children;

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public void setChildren(ArrayList<String> children) {
        this.children = children;
    }
}
