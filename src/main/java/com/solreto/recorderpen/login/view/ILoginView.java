package com.solreto.recorderpen.login.view;

import app.request.ResultCallback;

/**
 * The sign-in screen as its presenter sees it: the typed account and password, and the way on
 * once signed in.
 */
public interface ILoginView extends ResultCallback {

    String getUsername();

    String getPassword();

    void navigateToHome();
}
