package app.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What a request reports, in order: onBefore, then parseNetworkResponse (on a worker thread)
 * and onResponse, or onFailure when the request fails; onAfter last. Everything but the parse
 * runs on the main thread.
 */
public abstract class BaseCallback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Whether the response is worth parsing; a refused one is reported as a failure.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public void onError(Call call, Exception e, int id) {
    }

    public void onFailure(Call call, Exception e, int id) {
        onError(call, e, id);
    }

    public void onResponse(T response, int id) {
    }
}
