// Stand-in for io.realm.RealmModel (Realm Java 3.x): the marker interface of Realm model classes.
package io.realm;

/**
 * Marks a class whose objects can be stored in a Realm. Every model of the app extends RealmObject,
 * which implements this.
 */
public interface RealmModel {
}
