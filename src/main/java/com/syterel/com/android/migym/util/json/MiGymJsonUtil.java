package com.syterel.com.android.migym.util.json;

import org.json.JSONObject;

/**
 * Null-safe JSONObject getters: a missing key, or a JSON null, gives the default value.
 */
public class MiGymJsonUtil {

    /**
     * @return the value as a string, or "" when the key is missing or null
     */
    public static String getString(JSONObject jsonObject, String key) {
        // isNull is checked first because optString turns a JSON null into the text "null".
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key);
    }

    /**
     * @return the value, or false when the key is missing or not a boolean
     */
    public static boolean getBoolean(JSONObject jsonObject, String key) {
        return jsonObject.optBoolean(key);
    }

    /**
     * @return the value, or 0 when the key is missing or not a number
     */
    public static int getInt(JSONObject jsonObject, String key) {
        // Both numbers and numeric strings are read, and a fraction is cut toward zero, so 2.9
        // gives 2.
        return jsonObject.optInt(key);
    }

    /**
     * Never returns null: a missing object gives an empty one, so callers can check its length.
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        JSONObject value = jsonObject.optJSONObject(key);
        return value != null ? value : new JSONObject();
    }
}
