/*
 * Callbacks a recognizer uses to report engine creation, start, audio begin and resource loading,
 * plus text results, errors and stop.
 */
package f.j.a.g.q.l.log.callback;

public interface RecognizerListener {
    void onEngineCreated(boolean success);

    void onStarted(boolean success);

    void onAudioBegin();

    void onResourceLoaded(boolean success);

    void onResult(String text, boolean isLast);

    void onError(int code);

    void onStopped();
}
