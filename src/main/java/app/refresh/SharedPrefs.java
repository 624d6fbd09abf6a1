/*
 * Reads and writes values in named private preference files through static helpers. Helpers
 * without a Context parameter use AskApplication's context. putObject serializes a value with Java
 * serialization and stores it as one-line Base64 text, and getObject reverses that. Writes use
 * apply, so a value is readable at once but reaches disk later.
 */
package app.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.solreto.recorderpen.AskApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Named preference files of the app (always "askSpName" today). Objects are stored serialized,
 * as Base64 text.
 */
public class SharedPrefs {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(String name) {
        return prefs(AskApplication.getContext(), name);
    }

    public static String getString(String name, String key) {
        // A missing key reads as the empty string here, not null.
        return getString(name, key, "");
    }

    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int defValue) {
        // Like the other typed getters, this throws ClassCastException if the key holds a value of
        // another type.
        return prefs(name).getInt(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static float getFloat(Context context, String name, String key, float defValue) {
        return prefs(context, name).getFloat(key, defValue);
    }

    public static void putObject(Context context, String name, String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the Base64 on one line, and getObject decodes with the same flag.
            prefs(context, name).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A value that is not Serializable fails in writeObject and is only logged: nothing is
            // stored, and any earlier value stays.
            Logger.log("putObject " + key + ": " + e);
        }
    }

    public static Object getObject(Context context, String name, String key) {
        String text = prefs(context, name).getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            // Text that is not valid Base64, or whose class cannot be read back (for example after
            // the class changed), is logged and reads as null, just like a missing key.
            Logger.log("getObject " + key + ": " + e);
            return null;
        }
    }
}
