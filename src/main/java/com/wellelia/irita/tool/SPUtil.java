/*
 * Keeps app settings and serialized objects together in one private SharedPreferences file named
 * by FILE. Every public method reaches that file through sp(), which finds the running application
 * by reflection on each call, so callers never pass a Context. Plain values go through put and
 * get, which choose the typed accessor from the runtime class of the value or the default. Objects
 * go through the two serializable helpers as Base64 text in the same file, so clear wipes both
 * kinds.
 */
package com.wellelia.irita.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * App-wide key/value settings kept in one SharedPreferences file. Callers pass no Context, so the
 * running application is looked up.
 */
public class SPUtil {

    /**
     * Plain values and serialized objects share this file, so one key must not serve both kinds.
     */
    private static final String FILE = "sp_util";

    /**
     * The lookup is repeated on every call. A reflection failure is rethrown unchecked, so callers
     * see IllegalStateException, never a checked exception.
     */
    private static SharedPreferences sp() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a value of the type of defaultValue (String, Boolean, Integer, Long or Float). */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // The default's class picks the getter. Other types, such as a Double 1.5, fall through to
        // getString and yield the stored text or "1.5". The typed getters throw ClassCastException
        // when the key holds another type.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Double, Character and other objects are stored as their toString text (2.5 becomes
        // "2.5"), so they must be read back with a String default.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply changes the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static void clear() {
        // Removes every key in FILE, serialized objects included. The "waiter" file that Waiter
        // uses is not affected.
        sp().edit().clear().apply();
    }

    /** Stores a Serializable object as Base64 text; an object that cannot be serialized is not stored. */
    public static void putSerializableObject(String key, Object obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // An object that is not Serializable throws NotSerializableException, an IOException,
            // so nothing is written and any old value under the key stays.
            out.writeObject(obj);
            out.close();
            sp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The object stored under key, or null. */
    public static Object getSerializableObject(String key) {
        String text = sp().getString(key, null);
        if (text == null) {
            return null;
        }
        // Text written by put is not a serialized stream, so reading it fails and yields null
        // after the stack trace. Try-with-resources closes the stream in either case.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
