package io.realm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Realm's RealmObjectSchema: one stored table's fields; adding
 * or removing a field changes every stored row.
 */
public class RealmObjectSchema {

    private final RealmStore.Table table;

    RealmObjectSchema(RealmStore.Table table) {
        this.table = table;
    }

    public boolean hasField(String field) {
        return table.fields.containsKey(field);
    }

    public RealmObjectSchema removeField(String field) {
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

    /** Stored rows get the type's default value */
    public RealmObjectSchema addField(String field, Class<?> type, FieldAttribute... attributes) {
        if (table.fields.containsKey(field)) {
            throw new IllegalArgumentException("Field already exists: " + field);
        }
        table.fields.put(field, RealmStore.typeName(type));
        // Only PRIMARY_KEY counts here, with no check that stored rows hold distinct values, which
        // Realm makes; REQUIRED is ignored, so a required boxed field's rows get null, not Realm's
        // non-null default.
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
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
