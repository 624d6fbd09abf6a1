/*
 * Holds a static enabled switch, false by default, and a trace method that reads it.
 */
package app.util;

public class Debug {
     public static boolean enabled = false;

    public static void trace(String msg) {
        boolean isEnabled = enabled;
    }
}
