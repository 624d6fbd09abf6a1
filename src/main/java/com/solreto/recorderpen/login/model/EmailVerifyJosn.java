package com.solreto.recorderpen.login.model;

import java.io.Serializable;

/**
 * The answer to an e-mail code check (verifyCode): code 1 accepted, 3 expired, anything else
 * wrong.
 */
public class EmailVerifyJosn implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
