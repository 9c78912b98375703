package com.zenlera.fayr.models;

import io.realm.CategoriesRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * An expense category, stored by name (the primary key). image holds a marker such as "N", not
 * picture data.
 */
public class Categories extends RealmObject implements CategoriesRealmProxyInterface {

    @PrimaryKey
    String name;
    String image;

    public Categories() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }
}
