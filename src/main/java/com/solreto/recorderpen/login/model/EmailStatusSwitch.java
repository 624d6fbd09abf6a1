package com.solreto.recorderpen.login.model;

import java.io.Serializable;

/**
 * The server's e-mail verification switch (emailVerifyOnOff): on means a new account first
 * confirms its address with an e-mailed code.
 */
public class EmailStatusSwitch implements Serializable {

    private boolean onOff;

    public boolean isOnOff() {
        return onOff;
    }
}
