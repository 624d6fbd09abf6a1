/*
 * Parses a response body with Gson into a BaseModel of the configured type and returns it as is.
 * It never checks result, status or HTTP code. The code is only logged next to the body, so error
 * bodies are parsed the same way as successes.
 */
package app.net.callback;

import com.google.gson.Gson;
import com.solreto.recorderpen.core.model.BaseModel;

import app.http.callback.BaseCallback;
import app.refresh.Logger;

import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class JsonModelCallback extends BaseCallback<BaseModel> {

    public Type modelType = null;

    public JsonModelCallback(Type type) {
        this.modelType = type;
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
        e.printStackTrace();
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        return true;
    }

    @Override
    public BaseModel parseNetworkResponse(Response response, int id) {
        BaseModel baseModel = null;
        try {
            String responseStr = response.body().string();
            Logger.log(responseStr + "    " + response.code());
            Gson gson = new Gson();
            // Gson returns null for an empty body, so an empty reply comes back as null rather
            // than raising an error.
            baseModel = gson.fromJson(responseStr, modelType);
            if (baseModel != null) {
                return baseModel;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baseModel;
    }

    public void onSuccess(BaseModel response, int id) {

    }

}
