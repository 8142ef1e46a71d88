/*
 * getValue reads one top-level key of a JSON object: primitives as plain strings, objects and
 * arrays as JSON text, and missing keys as null. fromJson wraps a new Gson.
 */
package com.briderel.util;

import com.google.gson.*;

public class JsonUtil {
    public static String getValue(String key, String json) {
        JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
        return value == null ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
