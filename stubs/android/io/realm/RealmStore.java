// Part of the in-memory stand-in for Realm Java 3.x: the storage engine behind one
// RealmConfiguration (Realm's native core does this job in the real library).
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The tables of one configuration, shared by the Realm instances (one per thread) opened with it.
 * A row keeps its field values in an array that is replaced, never changed in place: a link is the
 * linked Row, a RealmList is an unmodifiable List of Rows. Every change stamps the row with a new
 * sequence number, which is how instances, results and listeners notice it. While a write
 * transaction is open the first state of each touched row and table is kept for a rollback.
 */
@SuppressWarnings("unchecked")
final class RealmStore {

    static final int PLAIN = 0;
    static final int LINK = 1;
    static final int LIST = 2;

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    /** Held by the instance that has the write transaction open. */
    final ReentrantLock writeLock = new ReentrantLock();
    /** The open Realm instance of each thread. */
    final Map<Thread, Realm> open = new HashMap<>();
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private long seq;
    private Undo undo;

    static RealmStore of(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(configuration.name, name -> new RealmStore());
        }
    }

    synchronized long seq() {
        return seq;
    }

    synchronized boolean isEmpty() {
        for (Table table : tables.values()) {
            if (!table.rows.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    synchronized List<Row> rows(Class<?> cls) {
        return new ArrayList<>(table(cls).rows);
    }

    synchronized Row find(Class<?> cls, Object key) {
        Table table = table(cls);
        for (Row row : table.rows) {
            if (java.util.Objects.equals(row.values[table.schema.primaryKey], key)) {
                return row;
            }
        }
        return null;
    }

    synchronized Row insert(Class<?> cls, Object[] values) {
        Table table = table(cls);
        saveRows(table);
        Row row = new Row(table, values);
        row.mod = ++seq;
        table.rows.add(row);
        if (undo != null) {
            undo.inserted.add(row);
        }
        return row;
    }

    synchronized void write(Row row, Object[] values) {
        if (!row.valid || Arrays.equals(row.values, values)) {
            return;
        }
        saveValues(row);
        row.values = values;
        row.mod = ++seq;
    }

    /**
     * Removes the rows; links to them become null and RealmLists drop them, as in Realm.
     */
    synchronized void delete(Collection<Row> rows) {
        Set<Row> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Row row : rows) {
            if (row.valid) {
                doomed.add(row);
            }
        }
        if (doomed.isEmpty()) {
            return;
        }
        for (Row row : doomed) {
            saveRows(row.table);
            saveValues(row);
            row.valid = false;
            row.mod = ++seq;
        }
        for (Table table : tables.values()) {
            table.rows.removeIf(doomed::contains);
        }
        for (Table table : tables.values()) {
            int[] kinds = table.schema.kinds;
            for (Row row : table.rows) {
                Object[] next = row.values.clone();
                for (int i = 0; i < kinds.length; i++) {
                    if (kinds[i] == LINK && doomed.contains(next[i])) {
                        next[i] = null;
                    } else if (kinds[i] == LIST) {
                        List<Row> kept = new ArrayList<>((List<Row>) next[i]);
                        if (kept.removeIf(doomed::contains)) {
                            next[i] = Collections.unmodifiableList(kept);
                        }
                    }
                }
                write(row, next);
            }
        }
    }

    synchronized void deleteAll() {
        List<Row> all = new ArrayList<>();
        for (Table table : tables.values()) {
            all.addAll(table.rows);
        }
        delete(all);
    }

    /**
     * The largest stamp of the row and of the rows it reaches through links and lists, so results
     * notice changes to linked objects too.
     */
    synchronized long[] stamps(List<Row> rows) {
        long[] stamps = new long[rows.size()];
        for (int i = 0; i < stamps.length; i++) {
            stamps[i] = stamp(rows.get(i), Collections.newSetFromMap(new IdentityHashMap<>()));
        }
        return stamps;
    }

    private long stamp(Row row, Set<Row> seen) {
        if (row == null || !seen.add(row)) {
            return 0;
        }
        long max = row.mod;
        int[] kinds = row.table.schema.kinds;
        for (int i = 0; i < kinds.length; i++) {
            if (kinds[i] == LINK) {
                max = Math.max(max, stamp((Row) row.values[i], seen));
            } else if (kinds[i] == LIST) {
                for (Row linked : (List<Row>) row.values[i]) {
                    max = Math.max(max, stamp(linked, seen));
                }
            }
        }
        return max;
    }

    synchronized void begin() {
        undo = new Undo();
        undo.start = seq;
    }

    /** Ends the transaction; true if it changed anything. */
    synchronized boolean commit() {
        boolean changed = seq != undo.start;
        undo = null;
        return changed;
    }

    synchronized void rollback() {
        for (Map.Entry<Table, List<Row>> entry : undo.rows.entrySet()) {
            entry.getKey().rows = entry.getValue();
        }
        for (Row row : undo.inserted) {
            row.valid = false;
            row.mod = ++seq;
        }
        for (Map.Entry<Row, Row> entry : undo.values.entrySet()) {
            Row row = entry.getKey();
            row.values = entry.getValue().values;
            row.mod = entry.getValue().mod;
            row.valid = true;
        }
        undo = null;
        seq++;
    }

    private Table table(Class<?> cls) {
        return tables.computeIfAbsent(cls, c -> new Table(Schema.of(c)));
    }

    private void saveRows(Table table) {
        if (undo != null && !undo.rows.containsKey(table)) {
            undo.rows.put(table, new ArrayList<>(table.rows));
        }
    }

    private void saveValues(Row row) {
        if (undo != null && !undo.inserted.contains(row) && !undo.values.containsKey(row)) {
            Row saved = new Row(row.table, row.values);
            saved.mod = row.mod;
            undo.values.put(row, saved);
        }
    }

    /** The first state of what a write transaction touched. */
    private static final class Undo {
        long start;
        final Map<Table, List<Row>> rows = new IdentityHashMap<>();
        final Map<Row, Row> values = new IdentityHashMap<>();
        final Set<Row> inserted = Collections.newSetFromMap(new IdentityHashMap<>());
    }

    static final class Table {
        final Schema schema;
        List<Row> rows = new ArrayList<>();

        Table(Schema schema) {
            this.schema = schema;
        }
    }

    static final class Row {
        final Table table;
        Object[] values;
        long mod;
        boolean valid = true;

        Row(Table table, Object[] values) {
            this.table = table;
            this.values = values;
        }
    }

    /**
     * The persisted fields of a model class: every non-static, non-transient field declared below
     * RealmObject, read and written by reflection.
     */
    static final class Schema {
        private static final Map<Class<?>, Schema> CACHE = new ConcurrentHashMap<>();

        final Class<?> type;
        final Field[] fields;
        final int[] kinds;
        final int primaryKey;
        private final Constructor<?> constructor;

        static Schema of(Class<?> cls) {
            return CACHE.computeIfAbsent(cls, Schema::new);
        }

        private Schema(Class<?> cls) {
            // Only subclasses of RealmObject pass this check. Realm also accepts classes that
            // implement RealmModel and carry @RealmClass, and it rejects any class left out of the
            // configuration's modules, which this check never does.
            if (!RealmObject.class.isAssignableFrom(cls) || cls == RealmObject.class) {
                throw new RealmException(cls.getName() + " is not part of the schema for this Realm.");
            }
            List<Field> list = new ArrayList<>();
            for (Class<?> c = cls; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields with Realm's @Ignore annotation are still persisted here, because
                    // only static, transient and synthetic fields are skipped.
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        list.add(field);
                    }
                }
            }
            type = cls;
            fields = list.toArray(new Field[0]);
            kinds = new int[fields.length];
            int key = -1;
            for (int i = 0; i < fields.length; i++) {
                Class<?> fieldType = fields[i].getType();
                kinds[i] = RealmModel.class.isAssignableFrom(fieldType) ? LINK
                        : RealmList.class.isAssignableFrom(fieldType) ? LIST : PLAIN;
                // If several fields carry @PrimaryKey, the last one wins here, whereas Realm's
                // annotation processor rejects such a class.
                if (fields[i].isAnnotationPresent(PrimaryKey.class)) {
                    key = i;
                }
            }
            primaryKey = key;
            try {
                // A private no-argument constructor is accepted here through setAccessible, while
                // Realm's annotation processor demands a public one.
                constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new RealmException(cls.getName() + " must have a constructor without arguments.", e);
            }
        }

        int index(String fieldName) {
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getName().equals(fieldName)) {
                    return i;
                }
            }
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + type.getSimpleName() + "'.");
        }

        /** The field's type, boxed if primitive. */
        Class<?> boxedType(int i) {
            return MethodType.methodType(fields[i].getType()).wrap().returnType();
        }

        RealmObject newInstance() {
            try {
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create an instance of " + type.getName(), e);
            }
        }

        Object get(Object object, int i) {
            try {
                return fields[i].get(object);
            } catch (IllegalAccessException e) {
                throw new RealmException("Could not read " + fields[i], e);
            }
        }

        void set(Object object, int i, Object value) {
            if (value == null && fields[i].getType().isPrimitive()) {
                return;
            }
            try {
                fields[i].set(object, value);
            } catch (IllegalAccessException e) {
                throw new RealmException("Could not write " + fields[i], e);
            }
        }
    }
}
