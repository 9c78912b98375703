/*
 * Wraps one Vault reference under fileVault, with a getter and setter.
 */
package com.zenlera.fayr.models.simpleModel;

public class ObjectVault {
    Vault fileVault;

    public Vault getFileVault() {
        return fileVault;
    }

    public void setFileVault(Vault fileVault) {
        this.fileVault = fileVault;
    }
}
