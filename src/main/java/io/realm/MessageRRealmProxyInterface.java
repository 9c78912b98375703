package io.realm;

import java.util.Date;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of MessageR, so adding, renaming
 * or retyping a field means changing both methods together.
 */
public interface MessageRRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$userId();
    public String realmGet$userName();
    public boolean realmGet$isReaded();
    public String realmGet$readedAt();
    public String realmGet$timestamp();
    public Date realmGet$dateStamp();
    public String realmGet$message();
    public Boolean realmGet$header();
    public void realmSet$_id(String value);
    public void realmSet$userId(String value);
    public void realmSet$userName(String value);
    public void realmSet$isReaded(boolean value);
    public void realmSet$readedAt(String value);
    public void realmSet$timestamp(String value);
    public void realmSet$dateStamp(Date value);
    public void realmSet$message(String value);
    public void realmSet$header(Boolean value);
}
