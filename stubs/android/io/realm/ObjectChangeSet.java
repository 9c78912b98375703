// Stand-in for io.realm.ObjectChangeSet (Realm Java 3.x).
package io.realm;

/**
 * What happened to an object since its RealmObjectChangeListener was last called.
 */
public interface ObjectChangeSet {
    boolean isDeleted();

    /**
     * Names of the fields whose stored value changed; empty when the object was deleted.
     */
    String[] getChangedFields();
}
