/*
 * Gives subclasses request helpers that send GET or POST calls through HttpClient and hand the
 * decoded reply to callbacks. Single objects go through JsonModelCallback to a ResultCallback,
 * wrapped lists through JsonListCallback to onListSuccess, and bare JSON arrays through
 * JsonArrayCallback to onListLoaded. Most helpers append the language kept in SharedPrefs under
 * "defaultLanguage" to the URL, while the NoLang and NoLong variants send the URL unchanged and
 * two list helpers add a Cookie header. A transport failure goes to onFailed with the request code
 * in every helper. The same "askSpName" store holds the saved user and login models.
 */
package app.request;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.core.model.BaseListModel;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.user.model.UserModel;

import app.http.HttpClient;
import app.refresh.Logger;
import app.refresh.SharedPrefs;
import app.net.callback.JsonArrayCallback;
import app.net.callback.JsonListCallback;
import app.net.callback.JsonModelCallback;

import okhttp3.Call;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseRequest {

    /**
     * Holds the simple name of the runtime subclass, since getClass() is resolved on the actual
     * instance.
     */
    public String mTag = getClass().getSimpleName();
    /**
     * Serves as the HTTP tag of every request except doGet, which tags by its final URL. Because
     * ListResultCallback extends ResultCallback, this one object can receive both list and
     * single-object results.
     */
    public ListResultCallback callback;


    public BaseRequest(ListResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Any non-null reply goes to onSuccess whatever its result code, and only a null reply or a
     * transport error reaches onFailed. The request is tagged with the full URL, so "news?lang="
     * plus stored "en" gives both URL and tag "news?lang=en".
     */
    public void doGet(final Type type, String url, final ResultCallback resultCallback, final int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String par = url + lang;
        HttpClient.get().url(par).tag(par).build().execute(new JsonModelCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                resultCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseModel response, int id) {
                if (response != null) {
                    resultCallback.onSuccess(response, requestCode);
                } else {
                    resultCallback.onFailed(requestCode);
                }
                super.onResponse(response, id);
            }
        });
    }


    /**
     * Works like doGet but sends params and uses the callback field as its tag. A non-null reply
     * always counts as success here.
     */
    public void doGetParams(final Type type, String url, HashMap<String, Object> params, final ResultCallback resultCallback, final int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String par = url + lang;
        HttpClient.get().url(par).tag(callback).params(params).build().execute(new JsonModelCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                resultCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseModel response, int id) {
                if (response != null) {
                    resultCallback.onSuccess(response, requestCode);
                } else {
                    resultCallback.onFailed(requestCode);
                }
                super.onResponse(response, id);
            }
        });
    }

    //无参数时简单的列表加载请求
    public void doGetList(final Type type, String url, final ListResultCallback listCallback, final int requestCode) {
        // A null list reply is reported through onListEmpty, so the caller sees "no data" rather
        // than a failure.
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String par = url + lang;
        HttpClient.get().url(par).tag(callback).build().execute(new JsonListCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                listCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseListModel response, int id) {
                if (response != null) {
                    listCallback.onListSuccess(requestCode, response);
                } else {
                    listCallback.onListEmpty(requestCode);
                }
                super.onResponse(response, id);
            }
        });
    }


    /**
     * Sends url without a language suffix and with a fixed Cookie header string. Unlike doGetList,
     * a null reply goes to onFailed, not onListEmpty.
     */
    public void doGetListNoLongParams(final Type type, String url, HashMap<String, Object> params, final ListResultCallback listCallback, final int requestCode) {
        HttpClient.get().url(url).addHeader("Cookie", "lang=en_US;token=YOUR_TOKEN;uid=YOUR_UID;wkwebview=1").params(params).tag(callback).build().execute(new JsonListCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                listCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseListModel response, int id) {
                if (response != null) {
                    listCallback.onListSuccess(requestCode, response);
                } else {
                    listCallback.onFailed(requestCode);
                }
                super.onResponse(response, id);
            }
        });
    }

    /**
     * Matches doGetListNoLongParams except that the caller supplies the whole Cookie header value,
     * for example "lang=en_US;uid=42".
     */
    public void doGetListNoLongHeaderParams(final Type type, String url, HashMap<String, Object> params, String cookie, final ListResultCallback listCallback, final int requestCode) {
        HttpClient.get().url(url).addHeader("Cookie", cookie).params(params).tag(callback).build().execute(new JsonListCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                listCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseListModel response, int id) {
                if (response != null) {
                    listCallback.onListSuccess(requestCode, response);
                } else {
                    listCallback.onFailed(requestCode);
                }
                super.onResponse(response, id);
            }
        });
    }

    /**
     * Posts to the language-suffixed URL with no params. Only result == 1 counts as success and
     * status is not checked, so result 0 with status 1 goes to onError with code 0.
     */
    public void doPost(final Type type, String url, final ResultCallback resultCallback, final int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String par = url + lang;
        Logger.log("Request: " + par);
        HttpClient.post().url(par).tag(callback).build().execute(new JsonModelCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                resultCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseModel response, int id) {
                if (response == null) {
                    resultCallback.onFailed(requestCode);
                } else if (response.getResult() == 1) {
                    resultCallback.onSuccess(response, requestCode);
                } else {
                    resultCallback.onError(response.getResult(), response.getMessage(), requestCode);
                }
            }
        });
    }


    /**
     * Success is result == 1 or status == 1. Any other non-null reply goes to onError with the
     * server's result code, not the request id.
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


    //无语言参数的post请求
    public void doPostParamsNoLang(final Type type, String url, HashMap<String, Object> params, final ResultCallback resultCallback, final int requestCode) {
        // Uses the same success rule as doPostParams but posts to url exactly as given.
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
                        resultCallback.onError(response.getResult(), response.getMessage(), requestCode);
                    }
                }
                super.onResponse(response, id);
            }
        });
    }

    /**
     * Posts to the language-suffixed URL without params and delivers the decoded BaseListModel
     * with its request code. A null reply is logged and reported as empty.
     */
    public void doPostList(final Type type, String url, final ListResultCallback listCallback, final int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String par = url + lang;
        Logger.log("Request: " + par);
        HttpClient.post().url(par).tag(callback).build().execute(new JsonListCallback(type) {

            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                listCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseListModel response, int id) {
                if (response != null) {
                    listCallback.onListSuccess(requestCode, response);
                } else {
                    Logger.log("onRequestError");
                    listCallback.onListEmpty(requestCode);
                }
            }
        });
    }

    /**
     * Works like doPostList, but url is used unchanged and params are posted.
     */
    public void doPostListNoLangParams(final Type type, String url, HashMap<String, Object> params, final ListResultCallback listCallback, final int requestCode) {
        Logger.log("Request: " + url + " " + params.toString());
        HttpClient.post().url(url).params(params).tag(callback).build().execute(new JsonListCallback(type) {

            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                listCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseListModel response, int id) {
                if (response != null) {
                    listCallback.onListSuccess(requestCode, response);
                } else {
                    Logger.log("onRequestError");
                    listCallback.onListEmpty(requestCode);
                }
            }
        });
    }

    /**
     * Puts the language in both the URL suffix and a "lang" entry of params. The put writes into
     * the caller's own map and replaces any "lang" it already held, so {page=1} becomes {page=1,
     * lang=en} when the stored language is "en".
     */
    public void doPostListParams(final Type type, String url, HashMap<String, Object> params, final ListResultCallback listCallback, final int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String par = url + lang;
        params.put("lang", SharedPrefs.getString("askSpName", "defaultLanguage"));
        Logger.log("Request: " + par + " " + params.toString());
        HttpClient.post().url(par).params(params).tag(callback).build().execute(new JsonListCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                listCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(BaseListModel response, int id) {
                if (response != null) {
                    listCallback.onListSuccess(requestCode, response);
                } else {
                    Logger.log("onRequestError");
                    listCallback.onListEmpty(requestCode);
                }
            }
        });
    }

    /**
     * Handles replies that are a bare JSON array. JsonArrayCallback yields an ArrayList, which is
     * passed to onListLoaded without the request code. A null reply still goes to onListEmpty with
     * the code.
     */
    public void doPostListNoModel(final Type type, String url, final ListResultCallback listCallback, final int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String par = url + lang;
        Logger.log("Request: " + par);
        HttpClient.post().url(par).tag(callback).build().execute(new JsonArrayCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                listCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(ArrayList arrayList, int id) {
                if (arrayList != null) {
                    listCallback.onListLoaded(arrayList);
                } else {
                    Logger.log("onRequestError");
                    listCallback.onListEmpty(requestCode);
                }
            }
        });
    }


    /**
     * Works like doPostListNoModel but also posts params to the language-suffixed URL.
     */
    public void doPostListNoModelParams(final Type type, String url, HashMap<String, Object> params, final ListResultCallback listCallback, final int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String par = url + lang;
        Logger.log("Request: " + par + " " + params.toString());
        HttpClient.post().url(par).params(params).tag(callback).build().execute(new JsonArrayCallback(type) {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                super.onFailure(call, e, id);
                listCallback.onFailed(requestCode);
            }

            @Override
            public void onResponse(ArrayList arrayList, int id) {
                if (arrayList != null) {
                    listCallback.onListLoaded(arrayList);
                } else {
                    Logger.log("onRequestError");
                    listCallback.onListEmpty(requestCode);
                }
            }
        });
    }

    /**
     * Each model lives under its own key in the "askSpName" store, and each getter casts the
     * stored object back to that model's type.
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
}
