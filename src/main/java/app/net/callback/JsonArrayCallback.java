/*
 * Parses an HTTP response body as a JSON array with Gson into an ArrayList of the configured type.
 * Both the error path and the parse path post message 1 to an Android Handler. The Handler's
 * handleMessage then runs dispatchFinish, which calls finish on the looper thread.
 */
package app.net.callback;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import app.http.callback.BaseCallback;
import app.refresh.Logger;

import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class JsonArrayCallback extends BaseCallback<ArrayList> {

    /**
     * Gson target type; it must describe a list type, because the parsed value is assigned to
     * ArrayList and any other type fails with a ClassCastException.
     */
    public Type modelType = null;

    public JsonArrayCallback(Type type) {
        this.modelType = type;

    }

    public static void dispatchFinish(JsonArrayCallback jsonCb) {
        jsonCb.finish();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        handler.sendEmptyMessage(1);
        e.printStackTrace();
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        return true;
    }

    public final void finish() {
    }

    @Override
    public ArrayList parseNetworkResponse(Response response, int id) {
        // The message is posted before the body is read, so the finish dispatch happens even when
        // reading fails and null is returned.
        handler.sendEmptyMessage(1);
        try {
            String responseStr = response.body().string();
            Logger.print(responseStr);
            Gson gson = new Gson();
            ArrayList list = gson.fromJson(responseStr, modelType);// 这一步为数组模型转换
            return list;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this callback, so
     * construction must happen on a thread that has a Looper, or Android throws.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dispatchFinish(JsonArrayCallback.this);
            super.handleMessage(msg);
        }

    };
}
