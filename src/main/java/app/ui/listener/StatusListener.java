/*
 * Callback pair for reporting progress as an int and status text.
 */
package app.ui.listener;

public interface StatusListener {
    void onProgress(int progress);
    void onMessage(String message);
}
