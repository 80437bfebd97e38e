/*
 * Gives static access to one private SharedPreferences file named "settings", reached through a
 * stored application context. init must run before any other method, because every accessor goes
 * through getSharedPreferences. Setters write with commit and ignore its result. putObject and
 * getObject keep whole objects as Base64 text of their Java-serialized bytes.
 */
package com.data.pref;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PrefManager {
    static Context context;

    public static void init(Application app) {
        // Until this runs, context is null and getSharedPreferences throws NullPointerException.
        context = app.getApplicationContext();
    }

    public static SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSharedPreferencesEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * If a key holds a value of another type, SharedPreferences throws ClassCastException; this
     * holds for every typed getter here.
     */
    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    /**
     * When the key is absent, the one-argument getters return false, "", 0, 0f or 0 for their
     * type.
     */
    public static boolean getPrefBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    public static void setPrefBoolean(String key, boolean value) {
        // commit writes to disk before returning, so a call on the main thread waits for the
        // write.
        getSharedPreferences().edit().putBoolean(key, value).commit();
    }

    public static String getPrefString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static String getPrefString(String key) {
        return getSharedPreferences().getString(key, "");
    }

    public static void setPrefString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).commit();
    }

    public static int getPrefInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static int getPrefInt(String key) {
        return getSharedPreferences().getInt(key, 0);
    }

    public static void setPrefInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).commit();
    }

    public static float getPrefFloat(String key, float defaultValue) {
        return getSharedPreferences().getFloat(key, defaultValue);
    }

    public static float getPrefFloat(String key) {
        return getSharedPreferences().getFloat(key, 0f);
    }

    public static void setPrefFloat(String key, float value) {
        getSharedPreferences().edit().putFloat(key, value).commit();
    }

    public static long getPrefLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public static long getPrefLong(String key) {
        return getSharedPreferences().getLong(key, 0);
    }

    public static void setPrefLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).commit();
    }

    public static boolean containKey(String key) {
        return getSharedPreferences().contains(key);
    }

    /**
     * Serializes obj with ObjectOutputStream, Base64-encodes the bytes and stores the text under
     * key. obj must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException, which is printed here, and nothing is stored.
     */
    public static void putObject(String key, Object obj) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // 将对象放到OutputStream中
        // 将对象转换成byte数组，并将其进行base64编码
        // 将编码后的字符串推入Editor中
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            editor.putString(key,
                    new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT)));
            // Runs only when serialization succeeded, so a failed write leaves any earlier value
            // under key unchanged.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Decodes the Base64 text under key and deserializes it. Returns null when the key is absent
     * or when reading fails with one of the caught exceptions.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences.contains(key)) {
            // This decode sits outside the try, so text that is not valid Base64 throws
            // IllegalArgumentException to the caller instead of yielding null.
            byte[] base64Bytes = Base64.decode(preferences.getString(key, null),
                    Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bis);
                Object obj = ois.readObject();
                @SuppressWarnings("unchecked")
                T t = (T) obj;
                return t;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

}
