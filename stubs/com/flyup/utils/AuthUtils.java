// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AuthUtils {
    /** An id made once for this install and kept in its preferences. */
    public static synchronized String getUniqueId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
        String id = preferences.getString("uniqueId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("uniqueId", id).apply();
        }
        return id;
    }
}
