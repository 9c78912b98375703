// Stand-in for io.realm.RealmResults (Realm Java 3.x), backed by the in-memory Realm stand-in.
package io.realm;

import io.realm.RealmStore.Row;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * The live, read-only result of a query: it runs the query again whenever the Realm's data has
 * changed since it last looked, so it always shows the current matches (objects still matched keep
 * their managed instance). Reading it needs its Realm open and the Realm's thread.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private boolean loaded;
    private long seenSeq = -1;
    private List<Row> rows = Collections.emptyList();
    private List<E> items = Collections.emptyList();
    private final List<Object> listeners = new ArrayList<>();
    /** The rows and their stamps the listeners were last told about. */
    private List<Row> notifiedRows;
    private long[] notifiedStamps;

    RealmResults(Realm realm, RealmQuery<E> query, boolean loaded) {
        this.realm = realm;
        this.query = query;
        this.loaded = loaded;
    }

    @Override
    public E get(int location) {
        return items().get(location);
    }

    @Override
    public int size() {
        return items().size();
    }

    /**
     * Iterates over the results as they are now, like Realm's iterators, so objects deleted or
     * changed in the loop do not shift it.
     */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(items())).iterator();
    }

    /**
     * @throws IndexOutOfBoundsException when there are no results
     */
    public E first() {
        List<E> list = items();
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return list.get(0);
    }

    /**
     * @throws IndexOutOfBoundsException when there are no results
     */
    public E last() {
        List<E> list = items();
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return list.get(list.size() - 1);
    }

    /** False once the Realm is closed. */
    public boolean isValid() {
        return realm.isOpen();
    }

    /**
     * Deletes every object in the results; needs a write transaction unless there is nothing to
     * delete. Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        if (items().isEmpty()) {
            return false;
        }
        realm.delete(new ArrayList<>(rows));
        return true;
    }

    /**
     * Called after each commit that changes the results or the objects in them (also through
     * their links), and when findAllAsync() has loaded them.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.unwatch(this);
    }

    /**
     * RxJava 1: emits these results on subscribe and again after each change, never completes.
     * The subscription keeps the Realm open until it is unsubscribed.
     */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.unsafeCreate(subscriber -> {
            RealmChangeListener<RealmResults<E>> listener = results -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(results);
                }
            };
            addChangeListener(listener);
            Realm held = Realm.getInstance(realm.configuration);
            subscriber.add(Subscriptions.create(() -> {
                removeListener(listener);
                held.release();
            }));
            subscriber.onNext(this);
        });
    }

    /** findAllAsync() has run: the listeners are called with a null change set. */
    void load() {
        if (!realm.isOpen()) {
            return;
        }
        loaded = true;
        seenSeq = -1;
        if (!listeners.isEmpty()) {
            remember();
            fire(null);
        }
    }

    /** After a commit: tells the listeners what changed, if anything. */
    void notifyChanged() {
        if (!loaded || listeners.isEmpty()) {
            return;
        }
        List<Row> oldRows = notifiedRows;
        Map<Row, Long> oldStamps = new IdentityHashMap<>();
        for (int i = 0; i < oldRows.size(); i++) {
            oldStamps.put(oldRows.get(i), notifiedStamps[i]);
        }
        remember();
        Map<Row, Boolean> now = new IdentityHashMap<>();
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        List<Integer> deletions = new ArrayList<>();
        for (int i = 0; i < notifiedRows.size(); i++) {
            Row row = notifiedRows.get(i);
            now.put(row, true);
            Long stamp = oldStamps.get(row);
            if (stamp == null) {
                insertions.add(i);
            } else if (stamp != notifiedStamps[i]) {
                changes.add(i);
            }
        }
        for (int i = 0; i < oldRows.size(); i++) {
            if (!now.containsKey(oldRows.get(i))) {
                deletions.add(i);
            }
        }
        if (!insertions.isEmpty() || !changes.isEmpty() || !deletions.isEmpty()) {
            fire(changeSet(deletions, insertions, changes));
        }
    }

    private List<E> items() {
        realm.checkIfValid();
        if (!loaded) {
            return Collections.emptyList();
        }
        if (seenSeq != realm.store.seq()) {
            realm.sync();
            seenSeq = realm.store.seq();
            List<Row> next = query.rows();
            Map<Row, E> known = new IdentityHashMap<>();
            for (int i = 0; i < rows.size(); i++) {
                known.put(rows.get(i), items.get(i));
            }
            Map<Row, RealmObject> memo = new IdentityHashMap<>();
            List<E> objects = new ArrayList<>(next.size());
            for (Row row : next) {
                E object = known.get(row);
                objects.add(object != null ? object : realm.proxy(row, memo));
            }
            rows = next;
            items = objects;
        }
        return items;
    }

    private void addListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.watch(this);
        if (listeners.isEmpty() && loaded) {
            remember();
        }
        listeners.add(listener);
    }

    private void removeListener(Object listener) {
        listeners.removeIf(known -> known == listener);
        if (listeners.isEmpty()) {
            realm.unwatch(this);
        }
    }

    private void remember() {
        items();
        notifiedRows = rows;
        notifiedStamps = realm.store.stamps(rows);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fire(OrderedCollectionChangeSet changeSet) {
        for (Object listener : new ArrayList<>(listeners)) {
            if (!listeners.contains(listener) || !realm.isOpen()) {
                continue;
            }
            if (listener instanceof OrderedRealmCollectionChangeListener) {
                ((OrderedRealmCollectionChangeListener) listener).onChange(this, changeSet);
            } else {
                ((RealmChangeListener) listener).onChange(this);
            }
        }
    }

    private static OrderedCollectionChangeSet changeSet(List<Integer> deletions, List<Integer> insertions, List<Integer> changes) {
        return new OrderedCollectionChangeSet() {
            @Override
            public int[] getDeletions() {
                return deletions.stream().mapToInt(Integer::intValue).toArray();
            }

            @Override
            public int[] getInsertions() {
                return insertions.stream().mapToInt(Integer::intValue).toArray();
            }

            @Override
            public int[] getChanges() {
                return changes.stream().mapToInt(Integer::intValue).toArray();
            }
        };
    }
}
