// Stand-in for io.realm.RealmChangeListener (Realm Java 3.x).
package io.realm;

/**
 * Told that a RealmObject or RealmResults it was added to has changed, or that an async query on
 * it has finished loading. Called on the thread (Looper) that added it.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
