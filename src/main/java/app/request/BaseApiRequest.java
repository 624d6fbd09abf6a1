/*
 * Supplies subclasses with helpers that send GET, POST and multipart POST calls through
 * HttpClient. Each decodes the JSON reply into a BaseModel of the given Type via JsonModelCallback
 * and routes the outcome to a ResultCallback as onSuccess, onError or onFailed, passing the
 * caller's requestCode. The helpers differ in whether they append the stored language to the URL,
 * attach a file or a Purchase, and in the rule that makes a reply count as success. A transport
 * failure goes to onFailed in every helper, and the base handler runs after the result callback.
 * The class also reads and writes the user, login and duration models in the "askSpName"
 * SharedPrefs store.
 */
package app.request;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.recordPen.model.GooglePayResult;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;
import com.solreto.recorderpen.user.model.UserModel;

import app.http.HttpClient;
import app.http.builder.PostRequestBuilder;
import app.refresh.Logger;
import app.refresh.SharedPrefs;
import app.net.callback.JsonModelCallback;

import okhttp3.Call;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

public abstract class BaseApiRequest {

    /**
     * Holds the simple name of the concrete subclass, because getClass() is evaluated on the
     * runtime instance rather than on this abstract class.
     */
    public String mTag = getClass().getSimpleName();
    /**
     * Every helper below uses this field as the HTTP tag, whichever ResultCallback is passed in to
     * receive the result.
     */
    public ResultCallback callback;

    public BaseApiRequest(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends a GET to url as given, with no language suffix. Any result other than -1 counts as
     * success, so result 0 goes to onSuccess. Result -1 with message "busy" goes to onError with
     * the request id, not the server result, as its code. Result -1 with a null or blank message,
     * or a null reply, goes to onFailed.
     */
    public void doGetParamsNoLang(final Type type, String url, HashMap<String, Object> params, final ResultCallback resultCallback, final int requestCode) {
        Logger.log("Request: " + url + " " + params.toString());
        HttpClient.get().url(url).params(params).tag(callback).build().execute(new JsonModelCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                resultCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseModel response, int id) {
                if (response != null && response.getResult() != -1) {
                    if (response.getResult() != -1) {
                        resultCallback.onSuccess(response, requestCode);
                    } else {
                        resultCallback.onError(id, response.getMessage(), requestCode);
                    }
                } else if (response != null && response.getMessage() != null && !"".equals(response.getMessage().trim())) {
                    resultCallback.onError(id, response.getMessage(), requestCode);
                } else {
                    resultCallback.onFailed(requestCode);
                }
                super.onResponse(response, id);
            }
        });
    }

    /**
     * Success means result == 1 or status == 1, so result 0 with status 1 still succeeds. In that
     * case the caller's tag is stored on the response before onSuccess. Any other non-null reply
     * goes to onError with the server result code, and a null reply reaches only the base handler.
     */
    public void doPost(final Type type, String url, HashMap<String, Object> params, final Object tag, final ResultCallback resultCallback, final int requestCode) {
        Logger.log("Request: " + url + "  " + params.toString());
        HttpClient.post().url(url).params(params).tag(callback).build().execute(new JsonModelCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                resultCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseModel response, int id) {
                if (response != null) {
                    if (response.getResult() == 1 || response.getStatus() == 1) {
                        response.setTag(tag);
                        resultCallback.onSuccess(response, requestCode);
                    } else {
                        resultCallback.onError(response.getResult(), response.getMessage(), requestCode);
                    }
                }
                super.onResponse(response, id);
            }
        });
    }

    /**
     * Posts params and adds one part named "file", carrying the file's own name, only when
     * filePath is non-empty and names an existing file. Otherwise the params are posted alone.
     * Replies are classified as in doGetParamsNoLang.
     */
    public void doPostFile(Type type, String url, String filePath, HashMap<String, Object> params, final ResultCallback resultCallback, final int requestCode) {
        Logger.log(url + "    " + params.toString());
        PostRequestBuilder postRequestBuilder = HttpClient.post().url(url);
        postRequestBuilder.params(params);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                postRequestBuilder.addFile("file", file.getName(), file);
            }
        }
        postRequestBuilder.tag(callback).build().execute(new JsonModelCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                resultCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseModel response, int id) {
                if (response != null && response.getResult() != -1) {
                    if (response.getResult() != -1) {
                        resultCallback.onSuccess(response, requestCode);
                    } else {
                        resultCallback.onError(id, response.getMessage(), requestCode);
                    }
                } else if (response != null && response.getMessage() != null && !"".equals(response.getMessage().trim())) {
                    resultCallback.onError(id, response.getMessage(), requestCode);
                } else {
                    resultCallback.onFailed(requestCode);
                }
                super.onResponse(response, id);
            }
        });
    }

    /**
     * Appends the language stored under "defaultLanguage" to url before posting. For example, url
     * "note/list?lang=" with stored "en" posts to "note/list?lang=en". Success requires result or
     * status equal to 1.
     */
    public void doPostParams(final Type type, String url, HashMap<String, Object> params, final ResultCallback resultCallback, final int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String par = url + lang;
        Logger.log("Request: " + par + "  " + params.toString());
        HttpClient.post().url(par).params(params).tag(callback).build().execute(new JsonModelCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                resultCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseModel response, int id) {
                if (response != null) {
                    if (response.getResult() == 1 || response.getStatus() == 1) {
                        resultCallback.onSuccess(response, requestCode);
                    } else {
                        resultCallback.onError(response.getResult(), response.getMessage(), requestCode);
                    }
                }
                super.onResponse(response, id);
            }
        });
    }

    /**
     * Precondition: type must decode the reply's data into a GooglePayResult. On success the data
     * is cast to that class and given the Purchase before onSuccess, so data of any other type
     * makes the cast fail.
     */
    public void doPostParamsGooglePay(final Type type, String url, HashMap<String, Object> params, final ResultCallback resultCallback, final int requestCode, final Purchase purchase) {
        Logger.log("Request: " + url + "  " + params.toString());
        HttpClient.post().url(url).params(params).tag(callback).build().execute(new JsonModelCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                resultCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseModel response, int id) {
                if (response != null) {
                    if (response.getResult() == 1 || response.getStatus() == 1) {
                        ((GooglePayResult)response.getData()).setPurchase(purchase);
                        resultCallback.onSuccess(response, requestCode);
                    } else {
                        resultCallback.onError(response.getResult(), response.getMessage(),requestCode);
                    }
                }
                super.onResponse(response, id);
            }
        });
    }


    //无语言参数的post请求
    public void doPostParamsNoLang(final Type type, String url, HashMap<String, Object> params, final ResultCallback resultCallback, final int requestCode) {
        // Applies the result-or-status-equals-1 rule of doPostParams and reports other non-null
        // replies to onError with the server result code.
        Logger.log("Request: " + url + "  " + params.toString());
        HttpClient.post().url(url).params(params).tag(callback).build().execute(new JsonModelCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                resultCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseModel response, int id) {
                if (response != null) {
                    if (response.getResult() == 1 || response.getStatus() == 1) {
                        resultCallback.onSuccess(response, requestCode);
                    } else {
                        resultCallback.onError(response.getResult(), response.getMessage(),requestCode);
                    }
                }
                super.onResponse(response, id);
            }
        });
    }

    /**
     * These save/get pairs share the "askSpName" store, each model under its own key. Each getter
     * casts whatever putObject stored under that key, so a key must only ever hold its own model
     * type.
     */
    public void saveUserInfo(UserModel userModel) {
        SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askUserModel", userModel);
    }

    public UserModel getUserModel() {
        return (UserModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "askUserModel");
    }

    public void saveLoginModel(LoginModel loginModel) {
        SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", loginModel);
    }

    public LoginModel getLoginModel() {
        return (LoginModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "askLoginModel");
    }

    /**
     * The duration model is kept under "userInfoTimeLength", separate from the user and login
     * models.
     */
    public void saveInfoAndTimeLength(UserInfoDurationMode timeLength) {
        SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "userInfoTimeLength", timeLength);
    }

    public UserInfoDurationMode getInfoAndTimeLength() {
        return (UserInfoDurationMode) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "userInfoTimeLength");
    }

}
