// Stand-in for io.realm.Realm (Realm Java 3.x): an in-memory Realm, since the served Realm 10
// lacks this API and its native library does not load outside a device.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.RealmStore.Row;
import io.realm.RealmStore.Schema;
import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One thread's view of a Realm. getDefaultInstance() hands the same instance back on the same
 * thread and counts the calls; close() undoes one of them, and the instance is closed when the
 * count reaches zero. Objects read from it are "managed": instances of the model classes bound to
 * a stored row. Their fields are copied from the row; what the app sets on them is written back
 * to the row at the next query, write or commit of this instance, and they are reloaded when the
 * row changes. Writes need a write transaction (one per store at a time, across threads). After
 * a commit, change listeners are called on their own thread's Looper.
 */
public class Realm implements Closeable {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final RealmConfiguration configuration;
    final RealmStore store;
    private final Thread thread = Thread.currentThread();
    private int refCount = 1;
    private boolean inTransaction;
    private volatile Handler handler;
    private final List<WeakReference<RealmObject>> proxies = new ArrayList<>();
    private final List<Object> watched = new ArrayList<>();

    /**
     * The work of executeTransaction(), run inside the write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * Must run before any RealmConfiguration is built; sets a default configuration.
     */
    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            if (context == null) {
                throw new IllegalArgumentException("Non-null context required.");
            }
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
    }

    static synchronized Context applicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(configuration);
    }

    static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.of(configuration);
        synchronized (store) {
            Realm realm = store.open.get(Thread.currentThread());
            if (realm != null) {
                realm.refCount++;
                return realm;
            }
            realm = new Realm(configuration, store);
            store.open.put(realm.thread, realm);
            return realm;
        }
    }

    /**
     * There is no file to compact; like Realm, this fails (returns false) while any instance of
     * the configuration is open.
     */
    public static boolean compactRealm(RealmConfiguration configuration) {
        RealmStore store = RealmStore.of(configuration);
        synchronized (store) {
            return store.open.isEmpty();
        }
    }

    @Override
    public void close() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        release();
    }

    public boolean isClosed() {
        checkThread();
        return !isOpen();
    }

    /** True if no object of any class is stored. */
    public boolean isEmpty() {
        checkIfValid();
        return store.isEmpty();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction and commits it; if it throws, everything it wrote is rolled back and
     * the exception is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Waits while another thread has a write transaction open on the same configuration.
     */
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.name
                    + ". Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        store.writeLock.lock();
        store.begin();
        inTransaction = true;
        sync();
    }

    public void commitTransaction() {
        checkIfValid();
        checkInTransaction();
        sync();
        boolean changed = store.commit();
        inTransaction = false;
        store.writeLock.unlock();
        if (changed) {
            notifyInstances();
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void cancelTransaction() {
        store.rollback();
        inTransaction = false;
        store.writeLock.unlock();
        // Reloading every object also drops values set on them that were not written yet.
        reload(true);
    }

    /**
     * Stores the object and the objects it links to, replacing stored objects with the same
     * primary key. Returns the stored (managed) copy.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkInTransaction();
        return copyToRealmOrUpdate(Collections.singletonList(object)).get(0);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkIfValid();
        checkInTransaction();
        List<E> list = new ArrayList<>();
        if (objects == null) {
            return list;
        }
        for (E object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            if (Schema.of(object.getClass()).primaryKey < 0) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
            }
            list.add(object);
        }
        List<Row> rows = upsertAll(list);
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            Map<Row, RealmObject> memo = new IdentityHashMap<>();
            for (int i = 0; i < list.size(); i++) {
                RealmObject object = (RealmObject) list.get(i);
                copies.add(object.proxyRealm == this && object.proxyRow == rows.get(i) ? list.get(i) : proxy(rows.get(i), memo));
            }
        }
        return copies;
    }

    /** An unmanaged copy of a managed object and of the objects it links to. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkIfValid();
        return copyOf(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copyOf(E object, Map<Object, Object> done) {
        if (object == null || done.containsKey(object)) {
            return (E) done.get(object);
        }
        Schema schema = Schema.of(((RealmObject) object).getClass());
        RealmObject copy = schema.newInstance();
        done.put(object, copy);
        for (int i = 0; i < schema.fields.length; i++) {
            Object value = schema.get(object, i);
            if (schema.kinds[i] == RealmStore.LINK) {
                value = copyOf(value, done);
            } else if (schema.kinds[i] == RealmStore.LIST && value != null) {
                RealmList<RealmModel> items = new RealmList<>();
                for (Object item : (List<?>) value) {
                    items.add(copyOf((RealmModel) item, done));
                }
                value = items;
            }
            schema.set(copy, i, value);
        }
        return (E) copy;
    }

    /**
     * Like copyToRealmOrUpdate without returning the copy; objects of classes without a primary
     * key are added.
     */
    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        upsertAll(Collections.singletonList(object));
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValid();
        checkInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        if (objects.stream().anyMatch(Objects::isNull)) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        upsertAll(objects);
    }

    public void deleteAll() {
        checkIfValid();
        checkInTransaction();
        sync();
        store.deleteAll();
        sync();
    }

    // ---- used by the other classes of the package ----

    boolean isOpen() {
        return refCount > 0;
    }

    void checkIfValid() {
        checkThread();
        if (!isOpen()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Undoes one getInstance(); the last one closes the instance and rolls back its transaction. */
    void release() {
        synchronized (store) {
            if (refCount <= 0 || --refCount > 0) {
                return;
            }
            store.open.remove(thread, this);
        }
        if (inTransaction) {
            cancelTransaction();
        }
        watched.clear();
        proxies.clear();
    }

    /** Starts sending change notifications for a RealmObject or RealmResults with listeners. */
    void watch(Object target) {
        checkIfValid();
        handler();
        for (Object known : watched) {
            if (known == target) {
                return;
            }
        }
        watched.add(target);
    }

    void unwatch(Object target) {
        watched.removeIf(known -> known == target);
    }

    /** Runs the task later on this instance's thread. */
    void post(Runnable task) {
        handler().post(task);
    }

    void delete(Collection<Row> rows) {
        checkIfValid();
        checkInTransaction();
        sync();
        store.delete(rows);
        sync();
    }

    /**
     * Writes what the app set on this instance's managed objects into their rows, then reloads
     * the objects whose rows changed.
     */
    void sync() {
        boolean wrote = false;
        synchronized (store) {
            Map<Object, Row> done = new IdentityHashMap<>();
            for (RealmObject proxy : live()) {
                wrote |= flush(proxy, done);
            }
        }
        reload(false);
        if (wrote && !inTransaction) {
            notifyInstances();
        }
    }

    /** Reloads the managed objects whose rows changed, or all of them. */
    private void reload(boolean all) {
        synchronized (store) {
            Map<Row, RealmObject> memo = new IdentityHashMap<>();
            for (RealmObject proxy : live()) {
                Row row = proxy.proxyRow;
                if (row != null && row.valid && (all || row.mod != proxy.proxyMod)) {
                    load(proxy, memo);
                }
            }
        }
    }

    /** A new managed object for the row; memo keeps one object per row within one read. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E proxy(Row row, Map<Row, RealmObject> memo) {
        synchronized (store) {
            RealmObject proxy = memo.get(row);
            if (proxy == null) {
                proxy = row.table.schema.newInstance();
                bind(proxy, row);
                memo.put(row, proxy);
                load(proxy, memo);
            }
            return (E) proxy;
        }
    }

    /**
     * findFirstAsync(): the object stays unloaded (not valid) until the query runs on the next
     * Looper turn; then it is bound to the first match, if any, and its listeners are called.
     */
    void loadAsync(RealmObject object, RealmQuery<?> query) {
        object.proxyRealm = this;
        object.proxyPending = true;
        post(() -> {
            if (!isOpen()) {
                return;
            }
            sync();
            synchronized (store) {
                List<Row> rows = query.rows();
                object.proxyPending = false;
                if (!rows.isEmpty()) {
                    bind(object, rows.get(0));
                    load(object, new IdentityHashMap<>());
                }
            }
            object.loaded();
        });
    }

    // ---- internals ----

    private void checkThread() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    private Handler handler() {
        if (handler == null) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
            }
            handler = new Handler(looper);
        }
        return handler;
    }

    private void notifyInstances() {
        List<Realm> instances;
        synchronized (store) {
            instances = new ArrayList<>(store.open.values());
        }
        for (Realm realm : instances) {
            Handler target = realm.handler;
            if (target != null) {
                target.post(realm::deliver);
            }
        }
    }

    /** Runs on this instance's thread after a commit: reloads objects and calls listeners. */
    private void deliver() {
        if (!isOpen()) {
            return;
        }
        sync();
        for (Object target : new ArrayList<>(watched)) {
            if (!isOpen()) {
                return;
            }
            if (target instanceof RealmResults) {
                ((RealmResults<?>) target).notifyChanged();
            } else {
                ((RealmObject) target).notifyChanged();
            }
        }
    }

    private List<RealmObject> live() {
        List<RealmObject> list = new ArrayList<>(proxies.size());
        proxies.removeIf(ref -> ref.get() == null);
        for (WeakReference<RealmObject> ref : proxies) {
            RealmObject proxy = ref.get();
            if (proxy != null) {
                list.add(proxy);
            }
        }
        return list;
    }

    private void bind(RealmObject proxy, Row row) {
        proxy.proxyRealm = this;
        proxy.proxyRow = row;
        proxy.proxyPending = false;
        proxies.add(new WeakReference<>(proxy));
    }

    /** Sets the object's fields from its row, keeping the field values that already match. */
    private void load(RealmObject proxy, Map<Row, RealmObject> memo) {
        Row row = proxy.proxyRow;
        Schema schema = row.table.schema;
        Object[] values = row.values;
        for (int i = 0; i < values.length; i++) {
            Object current = schema.get(proxy, i);
            if (!matches(current, values[i], schema.kinds[i])) {
                schema.set(proxy, i, fromRow(current, values[i], schema.kinds[i], memo));
            }
        }
        proxy.proxySynced = values;
        proxy.proxyMod = row.mod;
    }

    /** Writes the fields the app changed on a managed object since it was loaded. */
    private boolean flush(RealmObject proxy, Map<Object, Row> done) {
        Row row = proxy.proxyRow;
        if (proxy.proxyPending || row == null || !row.valid) {
            return false;
        }
        Schema schema = row.table.schema;
        Object[] next = null;
        for (int i = 0; i < schema.fields.length; i++) {
            Object current = schema.get(proxy, i);
            if (!matches(current, proxy.proxySynced[i], schema.kinds[i])) {
                if (next == null) {
                    next = row.values.clone();
                }
                next[i] = toRow(current, schema.kinds[i], done);
            }
        }
        if (next == null) {
            return false;
        }
        store.write(row, next);
        proxy.proxySynced = row.values;
        proxy.proxyMod = -1; // reload, so new linked objects become managed ones
        return true;
    }

    private List<Row> upsertAll(Collection<? extends RealmModel> objects) {
        sync();
        List<Row> rows = new ArrayList<>();
        synchronized (store) {
            Map<Object, Row> done = new IdentityHashMap<>();
            for (RealmModel object : objects) {
                rows.add(upsert(object, done));
            }
        }
        sync();
        return rows;
    }

    /**
     * The row of a managed object, or the row the unmanaged object was copied into: the row with
     * the same primary key is updated, otherwise a row is added. Linked objects are copied the
     * same way.
     */
    private Row upsert(RealmModel model, Map<Object, Row> done) {
        if (!(model instanceof RealmObject)) {
            throw new RealmException(model.getClass().getName() + " is not part of the schema for this Realm.");
        }
        RealmObject object = (RealmObject) model;
        if (object.proxyRealm != null && object.proxyRealm.store == store && object.proxyRow != null && object.proxyRow.valid) {
            return object.proxyRow;
        }
        Row row = done.get(object);
        if (row != null) {
            return row;
        }
        Schema schema = Schema.of(object.getClass());
        Object[] values = new Object[schema.fields.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = schema.kinds[i] == RealmStore.PLAIN ? schema.get(object, i)
                    : schema.kinds[i] == RealmStore.LIST ? Collections.emptyList() : null;
        }
        row = schema.primaryKey >= 0 ? store.find(schema.type, values[schema.primaryKey]) : null;
        if (row == null) {
            row = store.insert(schema.type, values.clone());
        }
        done.put(object, row);
        for (int i = 0; i < values.length; i++) {
            if (schema.kinds[i] != RealmStore.PLAIN) {
                values[i] = toRow(schema.get(object, i), schema.kinds[i], done);
            }
        }
        store.write(row, values);
        return row;
    }

    private Object toRow(Object value, int kind, Map<Object, Row> done) {
        if (kind == RealmStore.LINK) {
            return value == null ? null : upsert((RealmModel) value, done);
        }
        if (kind == RealmStore.LIST) {
            List<Row> rows = new ArrayList<>();
            if (value != null) {
                for (Object item : (List<?>) value) {
                    if (item != null) {
                        rows.add(upsert((RealmModel) item, done));
                    }
                }
            }
            return Collections.unmodifiableList(rows);
        }
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object fromRow(Object current, Object stored, int kind, Map<Row, RealmObject> memo) {
        if (kind == RealmStore.LINK) {
            return stored == null ? null : proxy((Row) stored, memo);
        }
        if (kind == RealmStore.LIST) {
            List<RealmModel> items = new ArrayList<>();
            for (Row row : (List<Row>) stored) {
                items.add(proxy(row, memo));
            }
            if (current instanceof RealmList && ((RealmList<?>) current).realm == this) {
                ((RealmList) current).reset(items);
                return current;
            }
            return new RealmList<>(this, items);
        }
        return stored;
    }

    /** Whether a field value of a managed object still stands for the stored value. */
    private boolean matches(Object current, Object stored, int kind) {
        if (kind == RealmStore.PLAIN) {
            return Objects.equals(current, stored);
        }
        if (kind == RealmStore.LINK) {
            return current == null ? stored == null : stored != null && rowOf(current) == stored;
        }
        if (!(current instanceof RealmList) || ((RealmList<?>) current).realm != this) {
            return false;
        }
        List<?> items = (List<?>) current;
        List<?> rows = (List<?>) stored;
        if (items.size() != rows.size()) {
            return false;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (rowOf(items.get(i)) != rows.get(i)) {
                return false;
            }
        }
        return true;
    }

    private Row rowOf(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).proxyRealm == this
                ? ((RealmObject) object).proxyRow : null;
    }
}
