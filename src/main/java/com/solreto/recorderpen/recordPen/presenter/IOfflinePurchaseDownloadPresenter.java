/*
 * Declares the recharge-package, payment, offline-language download and exchange requests. The wx
 * and ali pay methods take a package id, price and source, while the google ones take totals and a
 * Play Billing Purchase.
 */
package com.solreto.recorderpen.recordPen.presenter;

import com.android.billingclient.api.Purchase;

public interface IOfflinePurchaseDownloadPresenter {

    void getRechargePackage(int requestId);

    void uploadDownloadData(int requestId, String data);

    void loadOfflineLangList(int requestId);

    /**
     * The V2 variant adds a source string to the package request.
     */
    void getRechargePackageV2(int requestId, String source);

    /**
     * Braintree payment takes the client nonce plus order totals, currency code and order number.
     */
    void braintreePay(int requestId, String nonce,String grand_total, String amount, String currency_code, String order_sn);

    void getBraintreeToken(int requestId);

    void wxOfflinePay(int requestId, final String packageId,final String price, final String source);

    void aliOfflinePay(int requestId, final String packageId,final String price, final String source);

    void googleOfflinePay(int requestId, final String packageId, final String grand_total, final String amount, Purchase purchase);

    void wxOnlinePay(int requestId, final String packageId, final String price, final String source);

    void aliOnlinePay(int requestId, final String packageId, final String price, final String source);

    void googleOnlinePay(int requestId, final String packageId, final String grand_total, final String amount, Purchase purchase);

    void getDownloadLangInfo(int requestId, String langCode);

    void offlineLangExchange(int requestId, String downloadId,String code);

    void exchangeInvitationCode(int requestId, String userId);

    void tansExchange(int requestId,String code);
}
