package com.solreto.recorderpen.login.presenter;

import com.solreto.recorderpen.login.model.LoginModel;

public interface ILoginPresenter {

    /**
     * Signs in with the view's account and password; the answer (a LoginModel) comes back under
     * requestCode. Nothing is stored here.
     */
    void login(int requestCode);

    /**
     * Keeps the signed-in account ("askLoginModel" in "askSpName").
     */
    void saveLoginModel(LoginModel loginModel);
}
