/*
 * Pairs one PrivateNote with a success flag. success is a primitive boolean, so it reads false
 * until set.
 */
package com.zenlera.fayr.models.simpleModel;

public class PrivateNoteResponse {
    PrivateNote privateNote;
    boolean success;

    public PrivateNote getPrivateNote() {
        return privateNote;
    }

    public void setPrivateNote(PrivateNote privateNote) {
        this.privateNote = privateNote;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
