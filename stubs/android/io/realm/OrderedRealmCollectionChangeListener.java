// Stand-in for io.realm.OrderedRealmCollectionChangeListener (Realm Java 3.x).
package io.realm;

/**
 * Like RealmChangeListener for RealmResults, with the positions that changed. changeSet is null
 * when the call reports that findAllAsync() has loaded the results.
 */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
