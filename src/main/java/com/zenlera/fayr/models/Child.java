package com.zenlera.fayr.models;

import io.realm.ChildRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * One child, stored by name. The name is the primary key, so every list that holds a child of
 * the same name links to the same row.
 */
public class Child extends RealmObject implements ChildRealmProxyInterface {

    @PrimaryKey
    String name;

    public Child() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Child(String name) {
        this();
        realmSet$name(name);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
