// Stand-in for io.realm.OrderedCollectionChangeSet (Realm Java 3.x).
package io.realm;

/**
 * What happened to RealmResults since its OrderedRealmCollectionChangeListener was last called.
 * Deletions index the previous contents; insertions and changes index the new contents.
 */
public interface OrderedCollectionChangeSet {
    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();
}
