// Stand-in for yan framelibrary's com.yan.framelibrary.utils.Convert: JSON to objects through the
// served Gson.
package com.yan.framelibrary.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class Convert {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
