/*
 * Wraps one shared Gson instance that turns objects into JSON strings and JSON back into objects
 * of a given class.
 */
package com.oa8000.base;

import com.google.gson.Gson;

public class GsonUtil {

    private static Gson sGson = new Gson();

    public static String toStr(Object object) {
        return sGson.toJson(object);
    }

    public static <T> T toObj(String json, Class<T> theClass) {
        return sGson.fromJson(json, theClass);
    }

}
