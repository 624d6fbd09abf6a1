package com.solreto.recorderpen.login.model;

import java.io.Serializable;

/**
 * The signed-in account as the login answer gives it; kept in SharedPrefs under "askLoginModel".
 */
public class LoginModel implements Serializable {

    private int uid;
    private String token;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
