package com.solreto.recorderpen.user.presenter.presenterImp;

import com.solreto.recorderpen.core.model.BaseModel;

import app.config.ApiUrls;
import app.refresh.SharedPrefs;
import app.request.BaseApiRequest;
import app.request.ResultCallback;

import java.util.HashMap;

/**
 * The account's requests: whether an account is registered, the nickname and avatar change, and
 * cancelling the account. Answers go to the callback given at construction.
 */
public class UserPresenterImp extends BaseApiRequest {

    public UserPresenterImp(ResultCallback callback) {
        super(callback);
    }

    /**
     * Succeeds when an account with this e-mail exists (getUser/, the language glued on like the
     * other "…/" URLs).
     */
    public void checkUserIsRegister(int requestCode, String account) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        doPostParams(BaseModel.class, ApiUrls.getUserUrl, params, callback, requestCode);
    }

    /**
     * Sends the nickname, and the picture at path as the new avatar when path names a file.
     */
    public void postUserInfo(String path, String nickName, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("lang", SharedPrefs.getString("askSpName", "defaultLanguage"));
        params.put("nickName", nickName);
        doPostFile(BaseModel.class, ApiUrls.updateNickNameUrl, path, params, callback, requestCode);
    }

    /**
     * Cancels the signed-in account.
     */
    public void cancellation(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("lang", SharedPrefs.getString("askSpName", "defaultLanguage"));
        doPostParamsNoLang(BaseModel.class, ApiUrls.cancelAccountUrl, params, callback, requestCode);
    }
}
