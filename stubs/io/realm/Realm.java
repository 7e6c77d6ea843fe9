// Stand-in for io.realm.Realm of Realm Java (its runtime is native Android code, not available
// here): an object store kept in memory for the life of the process, one per configuration name.
// Objects are RealmObject subclasses; the field marked @PrimaryKey identifies an object. Writes
// happen inside transactions, one at a time per store, and a failed transaction is undone.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

public class Realm implements Closeable {
    private static Context sApplicationContext;
    private static RealmConfiguration sDefaultConfiguration;
    private static final Map<String, Store> sStores = new HashMap<>();
    private static final Map<Class<?>, Schema> sSchemas = new ConcurrentHashMap<>();
    private static final ExecutorService sAsyncExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });

    private final RealmConfiguration configuration;
    final Store store;
    private boolean closed;
    /** Table contents and field values as they were when the running transaction began. */
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> undoTables;
    private IdentityHashMap<RealmObject, Object[]> undoValues;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext();
        sApplicationContext = appContext != null ? appContext : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            checkInit();
            if (sDefaultConfiguration == null) {
                sDefaultConfiguration = new RealmConfiguration.Builder().build();
            }
            configuration = sDefaultConfiguration;
        }
        return getInstance(configuration);
    }

    /**
     * Opens the store named by the configuration. A store opened before with another schema
     * version is wiped when the configuration allows it, else refused.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (Realm.class) {
            checkInit();
            // Stores are looked up here by configuration name alone, while Realm opens a file at
            // the configuration's path.
            Store store = sStores.get(configuration.name);
            if (store != null && store.schemaVersion != configuration.schemaVersion) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    throw new RealmException("Migration is required: schema version " + store.schemaVersion
                            + " of '" + configuration.name + "' differs from " + configuration.schemaVersion);
                }
                store = null;
            }
            if (store == null) {
                store = new Store(configuration.schemaVersion);
                sStores.put(configuration.name, store);
            }
            // Each call here gives a new instance sharing the store. Realm instead hands back the
            // thread's cached instance and counts references to it, so close here marks only this
            // one instance closed.
            return new Realm(configuration, store);
        }
    }

    private static void checkInit() {
        if (sApplicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only closing is checked here. Realm also throws when an instance is used from a thread other
     * than the one that opened it.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Runs the transaction on this thread; an exception undoes its writes and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        if (!configuration.allowWritesOnUiThread && Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by "
                    + "setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Returns nothing here, while Realm returns a RealmAsyncTask through which the pending
     * transaction can be cancelled.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on a background thread with its own Realm, then calls onSuccess or
     * onError on this thread's looper.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        Looper looper = Looper.myLooper();
        if ((onSuccess != null || onError != null) && looper == null) {
            throw new IllegalStateException("Async transaction callbacks must be invoked on a Looper thread.");
        }
        final Handler handler = looper == null ? null : new Handler(looper);
        final RealmConfiguration config = configuration;
        sAsyncExecutor.execute(() -> {
            Throwable failure = null;
            Realm backgroundRealm = null;
            try {
                backgroundRealm = getInstance(config);
                backgroundRealm.executeTransaction(transaction);
            } catch (Throwable t) {
                failure = t;
            } finally {
                if (backgroundRealm != null) {
                    backgroundRealm.close();
                }
            }
            final Throwable error = failure;
            if (error != null && onError == null) {
                Log.e("Realm", "Async transaction failed", error);
            }
            if (handler != null && (error == null ? onSuccess != null : onError != null)) {
                handler.post(() -> {
                    if (error == null) {
                        onSuccess.onSuccess();
                    } else {
                        onError.onError(error);
                    }
                });
            }
        });
    }

    private void beginTransaction() {
        if (undoTables != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.lock.lock();
        undoTables = new HashMap<>();
        undoValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : store.tables.entrySet()) {
            undoTables.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
            Schema schema = schema(table.getKey());
            for (RealmObject object : table.getValue().values()) {
                undoValues.put(object, schema.read(object));
            }
        }
    }

    private void commitTransaction() {
        undoTables = null;
        undoValues = null;
        store.version++;
        store.lock.unlock();
    }

    private void cancelTransaction() {
        store.tables.clear();
        store.tables.putAll(undoTables);
        for (Map.Entry<RealmObject, Object[]> values : undoValues.entrySet()) {
            schema(values.getKey().getClass()).write(values.getKey(), values.getValue());
        }
        undoTables = null;
        undoValues = null;
        store.version++;
        store.lock.unlock();
    }

    private void checkInTransaction() {
        checkOpen();
        if (undoTables == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a new object of clazz with the given primary key; an existing key is refused. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Schema schema = schema(clazz);
        if (schema.primaryKey == null) {
            throw new RealmException("'" + clazz.getSimpleName() + "' does not have a primary key defined");
        }
        Object key = schema.toKeyType(primaryKeyValue);
        LinkedHashMap<Object, RealmObject> table = store.table(clazz);
        if (table.containsKey(key)) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key);
        }
        E object = schema.newInstance(clazz);
        try {
            schema.primaryKey.set(object, key);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot set the primary key of " + clazz.getSimpleName(), e);
        }
        // The stored object is the plain instance handed back, not a managed proxy as in Realm.
        // Later field writes to it land in the store directly, and they are not refused outside a
        // transaction.
        table.put(key, object);
        store.version++;
        return object;
    }

    /**
     * Stores copies of the objects: one with the primary key of a stored object overwrites every
     * field of it, the others are added.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        for (RealmObject object : objects) {
            Schema schema = schema(object.getClass());
            LinkedHashMap<Object, RealmObject> table = store.table(object.getClass());
            Object[] values = schema.read(object);
            Object key = schema.primaryKey == null ? new Object() : schema.key(object);
            RealmObject stored = table.get(key);
            if (stored == null) {
                stored = schema.newInstance(object.getClass());
                table.put(key, stored);
            }
            // Field values are copied by reference, so a linked object or list inside stays shared
            // with the caller's object. Realm instead copies the whole linked graph into the
            // Realm.
            schema.write(stored, values);
        }
        store.version++;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.table(clazz).clear();
        store.version++;
    }

    public void deleteAll() {
        checkInTransaction();
        for (LinkedHashMap<Object, RealmObject> table : store.tables.values()) {
            table.clear();
        }
        store.version++;
    }

    static Schema schema(Class<?> clazz) {
        Schema schema = sSchemas.get(clazz);
        if (schema == null) {
            schema = new Schema(clazz);
            sSchemas.put(clazz, schema);
        }
        return schema;
    }

    /** The objects of one configuration name: per class, primary key (or a unique token) to object. */
    static final class Store {
        final long schemaVersion;
        final ReentrantLock lock = new ReentrantLock();
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        /** Changes with every write, so RealmResults know when to look again. */
        volatile long version;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            return table;
        }
    }

    /** The stored fields of a class (instance fields that are not transient) and its primary key. */
    static final class Schema {
        final List<Field> fields = new ArrayList<>();
        Field primaryKey;

        Schema(Class<?> clazz) {
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are stored here like any other field, unlike Realm,
                    // which leaves them out of the schema.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }

        Field field(String name, Class<?> clazz) {
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }

        <E> E newInstance(Class<E> clazz) {
            try {
                Constructor<E> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Cannot create an object of " + clazz.getSimpleName(), e);
            }
        }

        Object[] read(Object object) {
            Object[] values = new Object[fields.size()];
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = fields.get(i).get(object);
                }
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot read " + object.getClass().getSimpleName(), e);
            }
            return values;
        }

        void write(Object object, Object[] values) {
            try {
                for (int i = 0; i < values.length; i++) {
                    fields.get(i).set(object, values[i]);
                }
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot write " + object.getClass().getSimpleName(), e);
            }
        }

        Object key(Object object) {
            try {
                return primaryKey.get(object);
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot read the primary key of " + object.getClass().getSimpleName(), e);
            }
        }

        /** The primary key value in the field's own type: a string, or a whole number of any width. */
        Object toKeyType(Object value) {
            // Only strings and whole numbers are taken as keys here, while Realm also accepts
            // ObjectId and UUID primary keys.
            Class<?> type = primaryKey.getType();
            if (value == null) {
                if (type.isPrimitive()) {
                    throw new IllegalArgumentException("Primary key field '" + primaryKey.getName() + "' cannot be null.");
                }
                return null;
            }
            if (type == String.class && value instanceof String) {
                return value;
            }
            if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
                long number = ((Number) value).longValue();
                if (type == long.class || type == Long.class) {
                    return number;
                } else if (type == int.class || type == Integer.class) {
                    return (int) number;
                } else if (type == short.class || type == Short.class) {
                    return (short) number;
                } else if (type == byte.class || type == Byte.class) {
                    return (byte) number;
                }
            }
            throw new IllegalArgumentException("Primary key field '" + primaryKey.getName() + "' of type "
                    + type.getSimpleName() + " cannot take the value " + value + ".");
        }
    }
}
