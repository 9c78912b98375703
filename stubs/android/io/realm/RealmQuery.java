// Stand-in for io.realm.RealmQuery (Realm Java 3.x), run over the in-memory Realm stand-in.
package io.realm;

import io.realm.RealmStore.Row;
import io.realm.RealmStore.Schema;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Conditions on the fields of one model class. Consecutive conditions are ANDed; or() starts a
 * new group, so a.b.or().c.d matches (a AND b) OR (c AND d), as in Realm. Unknown fields and
 * values of the wrong type throw IllegalArgumentException. Results keep the order the objects
 * were added in.
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Schema schema;
    private final List<List<Predicate<Object[]>>> groups = new ArrayList<>();
    private int distinctField = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.schema = Schema.of(clazz);
        groups.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, value, false);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        realm.sync();
        return new RealmResults<>(realm, this, true);
    }

    /**
     * The results are empty until the query has run on the next turn of this thread's Looper;
     * their listeners are then called with a null change set.
     */
    public RealmResults<E> findAllAsync() {
        realm.checkIfValid();
        RealmResults<E> results = new RealmResults<>(realm, this, false);
        realm.post(results::load);
        return results;
    }

    /**
     * Returns one object per distinct value of the field, the first one found.
     */
    public RealmResults<E> distinct(String fieldName) {
        distinctField = schema.index(fieldName);
        return findAll();
    }

    public E findFirst() {
        realm.checkIfValid();
        realm.sync();
        List<Row> rows = rows();
        return rows.isEmpty() ? null : realm.proxy(rows.get(0), new java.util.IdentityHashMap<>());
    }

    /**
     * Returns an unloaded object at once; see Realm's loadAsync.
     */
    @SuppressWarnings("unchecked")
    public E findFirstAsync() {
        realm.checkIfValid();
        E object = (E) schema.newInstance();
        realm.loadAsync((RealmObject) object, this);
        return object;
    }

    public long count() {
        realm.checkIfValid();
        realm.sync();
        return rows().size();
    }

    /** The matching rows, in table order. */
    List<Row> rows() {
        boolean any = false;
        for (List<Predicate<Object[]>> group : groups) {
            any |= !group.isEmpty();
        }
        List<Row> matches = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        synchronized (realm.store) {
            for (Row row : realm.store.rows(clazz)) {
                if (any && !matches(row.values)) {
                    continue;
                }
                if (distinctField >= 0 && !seen.add(row.values[distinctField])) {
                    continue;
                }
                matches.add(row);
            }
        }
        return matches;
    }

    private boolean matches(Object[] values) {
        for (List<Predicate<Object[]>> group : groups) {
            if (group.isEmpty()) {
                continue;
            }
            boolean all = true;
            for (Predicate<Object[]> condition : group) {
                all &= condition.test(values);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> condition(String fieldName, Object value, boolean equal) {
        int index = schema.index(fieldName);
        Class<?> type = schema.boxedType(index);
        if (schema.kinds[index] != RealmStore.PLAIN || (value != null && !type.isInstance(value))) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + (value == null ? "null" : value.getClass().getSimpleName()) + ", expected " + type.getSimpleName() + ".");
        }
        groups.get(groups.size() - 1).add(values -> Objects.equals(values[index], value) == equal);
        return this;
    }
}
