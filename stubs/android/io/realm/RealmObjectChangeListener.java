// Stand-in for io.realm.RealmObjectChangeListener (Realm Java 3.x).
package io.realm;

/**
 * Like RealmChangeListener for a single object, with the fields that changed. changeSet is null
 * when the call reports that findFirstAsync() has loaded the object.
 */
public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
