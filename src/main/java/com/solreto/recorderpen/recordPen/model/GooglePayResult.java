/*
 * Pairs a Google Play Billing Purchase with an int status and a message so a purchase outcome
 * travels as one object; purchase stays null until setPurchase is called.
 */
package com.solreto.recorderpen.recordPen.model;

import com.android.billingclient.api.Purchase;

public class GooglePayResult {
    public int status;
    public Purchase purchase;
    public String msg;

    public String getMsg() {
        return msg;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
