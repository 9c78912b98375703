package com.zenlera.fayr.models;

/**
 * Answer of user/block and user/unblock.
 */
public class Block {
    boolean success;

    public boolean getSuccess() {
        return success;
    }
}
