/*
 * Delegates straight to TranslateApi.translate, which blocks on the network and returns null on
 * failure, so call it off the main thread.
 */
package app.translate2;

public class TranslateHelper {
    public static String translate(String text, String from, String to) {
        return TranslateApi.translate(text, from, to);
    }
}
