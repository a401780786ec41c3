// Stand-in for the host app's gson-backed JSON helper.
package com.yy.mobile.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class JsonParser {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseJsonObject(JsonElement element, Class<T> clazz) {
        return GSON.fromJson(element, clazz);
    }
}
