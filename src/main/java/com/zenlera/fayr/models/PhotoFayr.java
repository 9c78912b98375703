package com.zenlera.fayr.models;

import io.realm.PhotoFayrRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A stored photo or file: its address and a display height. It has no primary key, so each copy
 * into Realm adds a new row. The same class is read from and sent as JSON.
 */
public class PhotoFayr extends RealmObject implements PhotoFayrRealmProxyInterface {

    String url;
    int height;

    public PhotoFayr() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public int getHeight() {
        return realmGet$height();
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }
}
