/*
 * log writes at debug level and print at info level, both under one tag. String.valueOf turns a
 * null message into "null".
 */
package app.refresh;

import android.util.Log;

/**
 * The app's debug log.
 */
public class Logger {

    private static final String TAG = "RecorderPen";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
