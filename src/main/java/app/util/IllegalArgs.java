/*
 * fail formats a message with String.format and throws it as an IllegalArgumentException, so it
 * never returns normally.
 */
package app.util;

public class IllegalArgs {

    public static void fail(String format, Object... args) {
        throw new IllegalArgumentException(String.format(format, args));
    }

}
