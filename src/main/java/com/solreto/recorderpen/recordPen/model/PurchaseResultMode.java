/*
 * Wraps a purchase result: a balance, a status and a nested PurchaseDownloadMode. The getters box
 * the primitive fields, so they never return null. The setters unbox, so a null Double or Integer
 * throws NullPointerException.
 */
package com.solreto.recorderpen.recordPen.model;

public class PurchaseResultMode {

    public double accountBalance;
    public PurchaseDownloadMode offlineFileInfo;
    public int status;

    public Double getAccountBalance() {
        return accountBalance;
    }



    public PurchaseDownloadMode getOfflineFileInfo() {
        return offlineFileInfo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }



    public void setOfflineFileInfo(PurchaseDownloadMode offlineFileInfo) {
        this.offlineFileInfo = offlineFileInfo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
