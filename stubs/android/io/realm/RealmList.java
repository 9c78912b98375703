// Stand-in for io.realm.RealmList (Realm Java 3.x), backed by the in-memory Realm stand-in.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of model objects: a plain list when the app creates it, the live to-many field when it
 * belongs to a managed object. Changes to a managed list are stored at the Realm's next query,
 * write or commit; the unmanaged objects added to it are then copied into the Realm.
 */
public class RealmList<E extends RealmModel> extends AbstractList<E> {

    /** The Realm of the managed object that owns the list; null for an unmanaged list. */
    final Realm realm;
    private final List<E> items = new ArrayList<>();

    public RealmList() {
        this.realm = null;
    }

    RealmList(Realm realm, List<E> items) {
        this.realm = realm;
        this.items.addAll(items);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        checkNotNull(object);
        return items.set(location, object);
    }

    @Override
    public void add(int location, E object) {
        checkNotNull(object);
        items.add(location, object);
        modCount++;
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    /** Replaces the contents of a managed list after its row changed. */
    void reset(List<E> objects) {
        items.clear();
        items.addAll(objects);
        modCount++;
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
    }
}
