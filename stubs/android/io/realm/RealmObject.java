// Stand-in for io.realm.RealmObject (Realm Java 3.x), the base class of the app's Realm models,
// backed by the in-memory Realm stand-in.
package io.realm;

import io.realm.RealmStore.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * A model object is unmanaged when the app creates it, and managed when a Realm hands it out (a
 * query result or the return value of copyToRealmOrUpdate). Only managed objects can be deleted,
 * observed or given listeners. The fields below are the managed state; they are transient and
 * declared here so that Gson (which skips fields declared by RealmObject) and the persisted field
 * list leave them out.
 */
public abstract class RealmObject implements RealmModel {

    transient Realm proxyRealm;
    transient Row proxyRow;
    /** The row values the fields were last loaded from or written to. */
    transient Object[] proxySynced;
    transient long proxyMod;
    /** Returned by findFirstAsync() and not loaded yet. */
    transient boolean proxyPending;
    private transient List<Object> listeners;
    /** The row values and stamp the listeners were last told about. */
    private transient Object[] notifiedValues;
    private transient long notifiedMod;

    /**
     * Unmanaged objects are always valid; managed ones while their Realm is open and their row
     * exists. An object from findFirstAsync() is not valid before it is loaded, nor after if no
     * object matched.
     */
    public final boolean isValid() {
        if (proxyRealm == null) {
            return true;
        }
        return proxyRealm.isOpen() && proxyRow != null && proxyRow.valid;
    }

    public final boolean isManaged() {
        return proxyRealm != null;
    }

    /**
     * As Realm's managed objects: equal when they stand for the same row of the same Realm, which
     * for a class with a primary key is the object of that key. Unmanaged objects keep identity.
     */
    @Override
    public boolean equals(Object other) {
        return proxyRow == null ? this == other
                : other instanceof RealmObject && ((RealmObject) other).proxyRow == proxyRow;
    }

    @Override
    public int hashCode() {
        return proxyRow == null ? super.hashCode() : System.identityHashCode(proxyRow);
    }

    /**
     * Deletes the stored object; needs a write transaction. The object is not valid afterwards.
     */
    public final void deleteFromRealm() {
        if (proxyRealm == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        proxyRealm.checkIfValid();
        if (proxyRow == null || !proxyRow.valid) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        proxyRealm.delete(Collections.singletonList(proxyRow));
    }

    /**
     * Called after each commit that changes this object or deletes it, and when findFirstAsync()
     * has loaded it.
     */
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        addListener(listener);
    }

    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        addListener(listener);
    }

    public final void removeAllChangeListeners() {
        if (proxyRealm == null) {
            throw new IllegalArgumentException("Cannot remove listeners from this unmanaged RealmObject (created outside of Realm)");
        }
        listeners = null;
        proxyRealm.unwatch(this);
    }

    /**
     * RxJava 1: emits this object on subscribe and again after each change, never completes. The
     * subscription keeps the Realm open until it is unsubscribed.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Observable<E> asObservable() {
        if (proxyRealm == null) {
            throw new IllegalArgumentException("Cannot create Observables from unmanaged RealmObjects");
        }
        final E self = (E) this;
        return Observable.unsafeCreate(subscriber -> {
            RealmChangeListener<E> listener = object -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(object);
                }
            };
            addChangeListener(listener);
            Realm held = Realm.getInstance(proxyRealm.configuration);
            subscriber.add(Subscriptions.create(() -> {
                removeListener(listener);
                held.release();
            }));
            subscriber.onNext(self);
        });
    }

    private void addListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (proxyRealm == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        proxyRealm.watch(this);
        if (listeners == null) {
            listeners = new ArrayList<>();
            if (proxyRow != null) {
                synchronized (proxyRealm.store) {
                    notifiedValues = proxyRow.valid ? proxyRow.values : null;
                    notifiedMod = proxyRow.mod;
                }
            }
        }
        listeners.add(listener);
    }

    private void removeListener(Object listener) {
        if (listeners != null) {
            listeners.removeIf(known -> known == listener);
            if (listeners.isEmpty()) {
                listeners = null;
                proxyRealm.unwatch(this);
            }
        }
    }

    /** After a commit: tells the listeners if the row changed or was deleted. */
    void notifyChanged() {
        if (listeners == null || proxyPending || proxyRow == null) {
            return;
        }
        Object[] values;
        boolean deleted;
        synchronized (proxyRealm.store) {
            if (proxyRow.mod == notifiedMod) {
                return;
            }
            notifiedMod = proxyRow.mod;
            deleted = !proxyRow.valid;
            values = proxyRow.values;
        }
        if (deleted) {
            if (notifiedValues != null) {
                notifiedValues = null;
                fire(changeSet(true, new String[0]));
            }
            return;
        }
        List<String> changed = new ArrayList<>();
        for (int i = 0; notifiedValues != null && i < values.length; i++) {
            if (!Objects.equals(values[i], notifiedValues[i])) {
                changed.add(proxyRow.table.schema.fields[i].getName());
            }
        }
        notifiedValues = values;
        if (!changed.isEmpty()) {
            fire(changeSet(false, changed.toArray(new String[0])));
        }
    }

    /** findFirstAsync() has run: the listeners are called with a null change set. */
    void loaded() {
        if (listeners == null) {
            return;
        }
        if (proxyRow != null) {
            synchronized (proxyRealm.store) {
                notifiedValues = proxyRow.values;
                notifiedMod = proxyRow.mod;
            }
        }
        fire(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fire(ObjectChangeSet changeSet) {
        for (Object listener : new ArrayList<>(listeners)) {
            if (listeners == null || !listeners.contains(listener) || !proxyRealm.isOpen()) {
                continue;
            }
            if (listener instanceof RealmObjectChangeListener) {
                ((RealmObjectChangeListener) listener).onChange(this, changeSet);
            } else {
                ((RealmChangeListener) listener).onChange(this);
            }
        }
    }

    private static ObjectChangeSet changeSet(boolean deleted, String[] fields) {
        return new ObjectChangeSet() {
            @Override
            public boolean isDeleted() {
                return deleted;
            }

            @Override
            public String[] getChangedFields() {
                return fields.clone();
            }
        };
    }
}
