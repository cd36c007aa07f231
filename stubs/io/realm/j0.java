package io.realm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Realm's RealmObjectSchema (minified name j0): one stored table's fields; adding
 * or removing a field changes every stored row.
 */
public class j0 {

    private final RealmStore.Table table;

    j0(RealmStore.Table table) {
        this.table = table;
    }

    /** hasField(String) */
    public boolean j(String field) {
        return table.fields.containsKey(field);
    }

    /** removeField(String) */
    public j0 l(String field) {
        if (table.fields.remove(field) == null) {
            throw new IllegalArgumentException("Field name doesn't exist: " + field);
        }
        if (field.equals(table.primaryKey)) {
            table.primaryKey = null;
        }
        for (JSONObject row : table.rows) {
            row.remove(field);
        }
        return this;
    }

    /** addField(String, Class, FieldAttribute...): stored rows get the type's default value */
    public j0 a(String field, Class<?> type, j... attributes) {
        if (table.fields.containsKey(field)) {
            throw new IllegalArgumentException("Field already exists: " + field);
        }
        table.fields.put(field, RealmStore.typeName(type));
        for (j attribute : attributes) {
            if (attribute == j.PRIMARY_KEY) {
                table.primaryKey = field;
            }
        }
        Object initial = type == boolean.class ? Boolean.FALSE : type.isPrimitive() ? (Object) 0 : JSONObject.NULL;
        try {
            for (JSONObject row : table.rows) {
                row.put(field, initial);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
