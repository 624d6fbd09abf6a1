package com.solreto.recorderpen.login.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.EmailStatusSwitch;
import com.solreto.recorderpen.login.model.EmailVerifyJosn;

import app.config.ApiUrls;
import app.refresh.SharedPrefs;
import app.request.BaseApiRequest;
import app.request.ResultCallback;

import java.util.HashMap;

/**
 * Sign-up and password reset: e-mailed codes, their check, the verification switch, the new
 * account and the new password. Answers go to the callback given at construction.
 */
public class NewRegisterPresenterImp extends BaseApiRequest {

    public NewRegisterPresenterImp(ResultCallback callback) {
        super(callback);
    }

    private static HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lang", SharedPrefs.getString("askSpName", "defaultLanguage"));
        return params;
    }

    /**
     * Has the server e-mail a code to the address; type "0" for a new account, "1" for a password
     * reset.
     */
    public void getEmailCode(int requestCode, String email, String type) {
        HashMap<String, Object> params = params();
        params.put("email", email);
        params.put("type", type);
        doPostParamsNoLang(BaseModel.class, ApiUrls.getEmailCodeUrl, params, callback, requestCode);
    }

    /**
     * Whether a new account must confirm its e-mail first (EmailStatusSwitch).
     */
    public void getEmailVerifyOnOff(int requestCode) {
        doPostParamsNoLang(new TypeToken<BaseModel<EmailStatusSwitch>>() {}.getType(), ApiUrls.emailVerifyOnOffUrl, params(), callback, requestCode);
    }

    /**
     * Checks the code e-mailed to the address (EmailVerifyJosn: 1 accepted, 3 expired, else wrong).
     */
    public void verifyEmailCode(int requestCode, String email, String code) {
        HashMap<String, Object> params = params();
        params.put("email", email);
        params.put("code", code);
        doPostParamsNoLang(new TypeToken<BaseModel<EmailVerifyJosn>>() {}.getType(), ApiUrls.verifyCodeUrl, params, callback, requestCode);
    }

    /**
     * Creates the account of a (verified) e-mail with its password.
     */
    public void registerByEmail(int requestCode, String email, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        doPostParams(BaseModel.class, ApiUrls.registerEmailUrl, params, callback, requestCode);
    }

    /**
     * Sets a new password for the e-mail whose reset code was just accepted.
     */
    public void updateEmailPassword(int requestCode, String email, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        doPostParams(BaseModel.class, ApiUrls.updateEmailPasswordUrl, params, callback, requestCode);
    }

    /**
     * Sets a new password for a phone number (country code cc).
     */
    public void updatePassword(String cc, int requestCode, String phone, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryCode", cc);
        params.put("phone", phone);
        params.put("password", password);
        doPostParams(BaseModel.class, ApiUrls.updatePasswordUrl, params, callback, requestCode);
    }
}
