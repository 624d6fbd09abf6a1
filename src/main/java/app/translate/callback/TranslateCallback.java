/*
 * Receives a translation result; TranslateTask passes an empty string when translation fails.
 */
package app.translate.callback;

public interface TranslateCallback {
    void onResult(String result);
}
