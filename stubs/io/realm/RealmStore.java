/*
 * Holds every stored object in memory, one table per model class keyed by its simple class name,
 * and rewrites the whole store as one JSON document when it opens and at each outermost commit,
 * where Realm keeps its own native file format. Nested model objects are embedded inside their
 * parent's row rather than linked as rows of their own table, so two parents never share one
 * stored child.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The storage of the Realm stand-in (stubs/io/realm replaces Realm, whose native core does not load
 * on the JVM). Objects are kept per model class, in insertion order; the whole store is written to
 * one JSON file in the app's files dir, with its schema version and each table's fields, at the end
 * of every write transaction. A file of an older schema version is handed to the configured
 * migration, as rows and fields, before any model reads it.
 */
final class RealmStore {

    private static RealmStore defaultStore;

    final ReentrantLock lock = new ReentrantLock();
    private final File file;
    private long version;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private int transactionDepth;
    private String snapshot;

    /** One class of stored objects: raw rows until a model class first reads them. */
    static final class Table {
        final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        String primaryKey;
        List<JSONObject> rows = new ArrayList<>();
        Class<?> type;
        List<Object> objects;
    }

    private RealmStore(File file) {
        this.file = file;
    }

    static synchronized RealmStore getDefault() {
        if (defaultStore == null) {
            throw new IllegalStateException("Call Realm.init(Context) and set a default configuration first.");
        }
        return defaultStore;
    }

    /**
     * Opens the configuration's file, migrating an older schema version, and makes it the default.
     */
    static synchronized void openDefault(RealmConfiguration configuration) {
        RealmStore store = new RealmStore(configuration.getFile());
        long storedVersion = configuration.getSchemaVersion();
        if (store.file.exists()) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(store.file.toPath()), StandardCharsets.UTF_8));
                storedVersion = json.getLong("schemaVersion");
                store.load(json);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Could not read " + store.file, e);
            }
        }
        // A stored version lower than the configured one with no migration fails here with
        // IllegalStateException, where Realm throws RealmMigrationNeededException. A stored
        // version higher than the configured one is not rejected but overwritten, while Realm
        // refuses a schema version lower than the one on disk.
        if (storedVersion < configuration.getSchemaVersion()) {
            if (configuration.getMigration() == null) {
                throw new IllegalStateException("Migration is required from version " + storedVersion);
            }
            configuration.getMigration().migrate(new DynamicRealm(store), storedVersion, configuration.getSchemaVersion());
        }
        store.version = configuration.getSchemaVersion();
        store.save();
        defaultStore = store;
    }

    Map<String, Table> tables() {
        return tables;
    }

    // ---- transactions

    void begin() {
        lock.lock();
        // Nested begin calls only count depth, so only the outermost commit saves and only the
        // outermost rollback restores. Realm instead throws IllegalStateException when a
        // transaction is begun inside one that is already open.
        if (transactionDepth++ == 0) {
            snapshot = toJson().toString();
        }
    }

    void commit() {
        checkInTransaction();
        try {
            if (--transactionDepth == 0) {
                snapshot = null;
                save();
            }
        } finally {
            lock.unlock();
        }
    }

    void rollback() {
        checkInTransaction();
        try {
            if (--transactionDepth == 0) {
                tables.clear();
                // The rollback rebuilds every table from the JSON snapshot as raw rows, so objects
                // read before it are no longer the stored ones and later reads create new
                // instances. In Realm, managed objects stay valid and show the reverted data.
                load(new JSONObject(snapshot));
                snapshot = null;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            lock.unlock();
        }
    }

    void checkInTransaction() {
        if (transactionDepth == 0 || !lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- objects

    /** The live stored objects of a model class. */
    List<Object> objects(Class<?> type) {
        Table table = tables.get(type.getSimpleName());
        if (table == null) {
            table = new Table();
            tables.put(type.getSimpleName(), table);
        }
        if (table.objects == null) {
            table.type = type;
            table.objects = new ArrayList<>();
            for (JSONObject row : table.rows) {
                table.objects.add(fromRow(type, row));
            }
            table.rows = null;
        }
        return table.objects;
    }

    void insertOrUpdate(Collection<?> models) {
        checkInTransaction();
        for (Object model : models) {
            List<Object> objects = objects(model.getClass());
            Object copy = copy(model);
            Field key = primaryKey(model.getClass());
            int index = -1;
            if (key != null) {
                Object value = get(copy, key);
                for (int i = 0; i < objects.size() && index < 0; i++) {
                    if (value != null && value.equals(get(objects.get(i), key))) {
                        index = i;
                    }
                }
            }
            if (index >= 0) {
                objects.set(index, copy);
            } else {
                objects.add(copy);
            }
        }
    }

    void deleteAll(Class<?> type) {
        checkInTransaction();
        objects(type).clear();
    }

    boolean delete(Collection<?> models) {
        checkInTransaction();
        boolean deleted = false;
        for (Object model : models) {
            List<Object> objects = objects(model.getClass());
            for (int i = 0; i < objects.size(); i++) {
                if (objects.get(i) == model) {
                    objects.remove(i);
                    deleted = true;
                    break;
                }
            }
        }
        return deleted;
    }

    /** A detached copy of a model, nested models and lists included. */
    static Object copy(Object model) {
        try {
            return fromRow(model.getClass(), toRow(model));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- fields

    /** The stored fields of a model class: not static, transient or @Ignore. */
    static List<Field> persistentFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isAnnotationPresent(Ignore.class) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : persistentFields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : persistentFields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Object model, Field field) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object get(Object model, String name) {
        return get(model, field(model.getClass(), name));
    }

    // ---- file

    private void load(JSONObject json) throws JSONException {
        JSONObject stored = json.getJSONObject("tables");
        JSONArray names = stored.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            JSONObject tableJson = stored.getJSONObject(names.getString(i));
            Table table = new Table();
            JSONObject fields = tableJson.getJSONObject("fields");
            JSONArray fieldNames = fields.names();
            for (int f = 0; fieldNames != null && f < fieldNames.length(); f++) {
                table.fields.put(fieldNames.getString(f), fields.getString(fieldNames.getString(f)));
            }
            table.primaryKey = tableJson.optString("primaryKey", null);
            JSONArray rows = tableJson.getJSONArray("rows");
            for (int r = 0; r < rows.length(); r++) {
                table.rows.add(rows.getJSONObject(r));
            }
            tables.put(names.getString(i), table);
        }
    }

    private JSONObject toJson() {
        try {
            JSONObject stored = new JSONObject();
            for (Map.Entry<String, Table> entry : tables.entrySet()) {
                Table table = entry.getValue();
                JSONObject tableJson = new JSONObject();
                JSONArray rows = new JSONArray();
                if (table.objects != null) {
                    table.fields.clear();
                    table.primaryKey = null;
                    for (Field field : persistentFields(table.type)) {
                        table.fields.put(field.getName(), typeName(field));
                        if (field.isAnnotationPresent(PrimaryKey.class)) {
                            table.primaryKey = field.getName();
                        }
                    }
                    for (Object model : table.objects) {
                        rows.put(toRow(model));
                    }
                } else {
                    for (JSONObject row : table.rows) {
                        rows.put(row);
                    }
                }
                tableJson.put("fields", new JSONObject(table.fields));
                tableJson.put("primaryKey", table.primaryKey == null ? JSONObject.NULL : table.primaryKey);
                tableJson.put("rows", rows);
                stored.put(entry.getKey(), tableJson);
            }
            return new JSONObject().put("schemaVersion", version).put("tables", stored);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save() {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    static String typeName(Field field) {
        if (List.class.isAssignableFrom(field.getType())) {
            return "List<" + elementType(field).getSimpleName() + ">";
        }
        return field.getType().getSimpleName();
    }

    static String typeName(Class<?> type) {
        return type.getSimpleName();
    }

    private static Class<?> elementType(Field field) {
        return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    private static JSONObject toRow(Object model) throws JSONException {
        JSONObject row = new JSONObject();
        for (Field field : persistentFields(model.getClass())) {
            Object value = get(model, field);
            if (value instanceof List) {
                JSONArray array = new JSONArray();
                for (Object element : (List<?>) value) {
                    array.put(element instanceof RealmObject ? toRow(element) : element);
                }
                value = array;
            } else if (value instanceof RealmObject) {
                value = toRow(value);
            }
            row.put(field.getName(), value == null ? JSONObject.NULL : value);
        }
        return row;
    }

    private static Object fromRow(Class<?> type, JSONObject row) {
        try {
            Object model = type.getDeclaredConstructor().newInstance();
            for (Field field : persistentFields(type)) {
                if (row.has(field.getName()) && !row.isNull(field.getName())) {
                    field.set(model, value(field, row.get(field.getName())));
                }
            }
            return model;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("Could not read a " + type.getSimpleName(), e);
        }
    }

    private static Object value(Field field, Object stored) throws JSONException {
        Class<?> type = field.getType();
        if (List.class.isAssignableFrom(type)) {
            Class<?> element = elementType(field);
            JSONArray array = (JSONArray) stored;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(RealmObject.class.isAssignableFrom(element) ? fromRow(element, array.getJSONObject(i)) : array.get(i));
            }
            return list;
        }
        if (RealmObject.class.isAssignableFrom(type)) {
            return fromRow(type, (JSONObject) stored);
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) stored).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) stored).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) stored).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) stored).floatValue();
        }
        return stored;
    }
}
