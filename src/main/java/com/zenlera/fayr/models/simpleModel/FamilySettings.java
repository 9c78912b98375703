/*
 * Bundles family settings: prerelation settings, a partner, a chat room, block and rejection
 * state, and several strings. Each field has a plain getter and setter. Nothing is computed or
 * checked, and every getter returns the stored reference unchanged.
 */
package com.zenlera.fayr.models.simpleModel;

import com.zenlera.fayr.models.PrerelationSettings;
import com.zenlera.fayr.models.User;

public class FamilySettings {
    private PrerelationSettings prerelation;
    /**
     * The partner is the Users model from this package, not the User class imported with it.
     */
    private Users partner;
    /**
     * success and result are strings here, unlike the boolean success flags in Answer and
     * PrivateNoteResponse.
     */
    private String success;
    private String userName;
    private User.Chat_Room chatRoom;
    /**
     * blockStatus and rejected are boxed Booleans, so they read as null until set, and unboxing
     * one in a condition while it is null throws NullPointerException.
     */
    private Boolean blockStatus;
    private String result;
    private Boolean rejected;
    private String blockedBy;

    public String getBlockedBy() {
        return blockedBy;
    }

    public void setBlockedBy(String blockedBy) {
        this.blockedBy = blockedBy;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Boolean getRejected() {
        return rejected;
    }

    public void setRejected(Boolean rejected) {
        this.rejected = rejected;
    }

    public PrerelationSettings getPrerelation() {
        return prerelation;
    }

    public void setPrerelation(PrerelationSettings prerelation) {
        this.prerelation = prerelation;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public Users getPartner() {
        return partner;
    }

    public void setPartner(Users partner) {
        this.partner = partner;
    }

    public User.Chat_Room getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(User.Chat_Room chatRoom) {
        this.chatRoom = chatRoom;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Boolean getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(Boolean blockStatus) {
        this.blockStatus = blockStatus;
    }
}
