/*
 * Static logging helpers: the tagged info and debug calls go to no-op methods under one fixed tag,
 * and only logException produces output, as a printed stack trace.
 */
package f.j.a.g.q.l.log;

public class AsrLog {
    public AsrLog() {
    }

    // No-op.
    public static void logInfo(String TAG, String txt) {
    }

    // No-op.
    public static void logDebug(String TAG, String txt) {
    }

    public static void info(String content) {
        logInfo("ASRDemo", content);
    }

    public static void debug(String content) {
        logDebug("ASRDemo", content);
    }

    public static void logException(Throwable ex) {
        if (ex != null) {
            ex.printStackTrace();
        }

    }
}
