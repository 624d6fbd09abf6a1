/*
 * Builds and sends HTTP requests over one shared OkHttp client. get() or post() returns a builder,
 * whose build() wraps the finished Request in a RequestCall, and execute(callback) queues that
 * request. onBefore runs on the thread that calls execute. The network work and
 * parseNetworkResponse run on OkHttp's worker thread. onResponse or onFailure, then onAfter, are
 * posted to the main looper through mainHandler.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.http.builder.GetRequestBuilder;
import app.http.builder.PostRequestBuilder;
import app.http.callback.BaseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client: get() and post() build a request, execute(callback) sends it and
 * reports to the callback on the main thread.
 */
public class HttpClient {

    /**
     * Every request uses this one client, so connections and threads are pooled. A connect that
     * takes over 15 s, or a read that stalls over 30 s, ends in onFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GetRequestBuilder get() {
        return new GetRequestBuilder();
    }

    public static PostRequestBuilder post() {
        return new PostRequestBuilder();
    }

    /**
     * A built request, ready to send.
     */
    public static class RequestCall {

        private final Request request;

        public RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final BaseCallback<T> callback) {
            // Every call reports id 0 to its callback.
            final int id = 0;
            callback.onBefore(request, id);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(callback, call, e, id);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // try-with-resources closes the response once parsing is done, so
                    // parseNetworkResponse must read the body before it returns.
                    try (Response r = response) {
                        if (!callback.validateReponse(r, id)) {
                            // A refused response, such as a 404 when validateReponse keeps its
                            // default, is turned into an exception here. The catch below then
                            // reports it through the same failure path as a network error.
                            throw new IOException("HTTP " + r.code() + " from " + request.url());
                        }
                        final T result = callback.parseNetworkResponse(r, id);
                        mainHandler.post(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    } catch (Exception e) {
                        fail(callback, call, e, id);
                    }
                }
            });
        }

        /**
         * All failure paths end here: a dropped connection, a refused response, or an exception
         * thrown while parsing.
         */
        private static <T> void fail(final BaseCallback<T> callback, final Call call, final Exception e, final int id) {
            mainHandler.post(() -> {
                callback.onFailure(call, e, id);
                callback.onAfter(id);
            });
        }
    }
}
