/*
 * Carries two strings, payinfo and message, as plain public fields with getters and setters and no
 * checks or defaults.
 */
package com.solreto.recorderpen.recordPen.model;

public class PayInfoMode {
    public String payinfo;
    public String message;

    public String getMessage() {
        return message;
    }

    public String getPayinfo() {
        return payinfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayinfo(String payinfo) {
        this.payinfo = payinfo;
    }
}
