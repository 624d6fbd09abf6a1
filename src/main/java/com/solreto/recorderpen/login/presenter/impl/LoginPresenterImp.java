/*
 * Builds the sign-in request from the view's current fields and posts it to loginUrl. The answer
 * is parsed as BaseModel<LoginModel> and delivered to the same view under the caller's request
 * code. The view is both the callback passed to BaseApiRequest and the source of the credentials.
 */
package com.solreto.recorderpen.login.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.login.presenter.ILoginPresenter;
import com.solreto.recorderpen.login.view.ILoginView;

import app.config.ApiUrls;
import app.request.BaseApiRequest;

import java.util.HashMap;

/**
 * Sign-in by account (e-mail) and password; the answers go to the login view.
 */
public class LoginPresenterImp extends BaseApiRequest implements ILoginPresenter {

    public ILoginView loginView;

    public LoginPresenterImp(ILoginView loginView) {
        super(loginView);
        this.loginView = loginView;
    }

    @Override
    public void login(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", loginView.getUsername().trim());
        params.put("password", loginView.getPassword().trim());
        // The anonymous TypeToken subclass keeps the generic argument LoginModel, which a plain
        // class literal would lose.
        doPostParams(new TypeToken<BaseModel<LoginModel>>() {}.getType(), ApiUrls.loginUrl, params, loginView, requestCode);
    }
}
