/*
 * Parses a response body with Gson into a BaseListModel and decides whether to hand it on. A model
 * counts as successful when result is 1, or status is 1 or 0. It is returned only when its data
 * list is non-null, and every other outcome yields null. For example, {"status":0,"data":[]} is
 * returned because the empty list is non-null, while a missing data field gives null.
 */
package app.net.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solreto.recorderpen.core.model.BaseListModel;

import app.http.callback.BaseCallback;
import app.refresh.Logger;

import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class JsonListCallback extends BaseCallback<BaseListModel> {

    public Type modelType = null;

    public JsonListCallback(Type type) {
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
    public BaseListModel parseNetworkResponse(Response response, int id) {
        // An IOException can only come from reading the body, which happens before this is
        // assigned, so the final return on that path is always null.
        BaseListModel baseModel = null;
        try {
            String responseStr = response.body().string();
            Logger.print(responseStr);
            Gson gson = new Gson();
            baseModel = gson.fromJson(responseStr, modelType);
            if (baseModel != null && (baseModel.getResult() == 1 || baseModel.getStatus() == 1
                    || baseModel.getStatus() == 0)) {
                ArrayList list = baseModel.getData();
                if (list != null) {

                    return baseModel;
                }
                return null;
            } else if (response.code() == 403) {
                Logger.print("JSONCallBackLIST");

                return null;
            } else {
                String msg = baseModel != null ? baseModel.getMessage() : null;
                TextUtils.isEmpty(msg);
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baseModel;
    }

    public void onSuccess(BaseListModel response, int id) {

    }
}
