package com.zenlera.fayr.models.simpleModel;

import java.util.List;

/**
 * Answer of filevault/?userId=: the vault entries.
 */
public class VaultResult {
    List<Vault> results;

    public List<Vault> getResults() {
        return results;
    }
}
