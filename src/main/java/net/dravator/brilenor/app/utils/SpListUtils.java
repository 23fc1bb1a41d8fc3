/*
 * Saves a list as one Gson JSON string in the private preferences file "sp_list" and reads it back
 * through an array type, since a generic List type is erased at run time.
 */
package net.dravator.brilenor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps a list in shared preferences as JSON under a key.
 */
public class SpListUtils {
    private static final String SP_NAME = "sp_list";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * type is the element array class, e.g. Foo[].class. A missing key gives a new empty list, and
     * the result is always a fresh ArrayList the caller may change.
     */
    public static <T> List<T> getList(Context context, String key, Class<T[]> type) {
        String json = sp(context).getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    public static <T> void putList(Context context, String key, List<T> data) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sp(context).edit().putString(key, new Gson().toJson(data)).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
