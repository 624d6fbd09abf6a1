/*
 * Declares the payment, recharge-menu and card-query requests a pay presenter offers. Each method
 * takes a requestCode, which the implementation hands to the request layer with its callback so
 * results from different calls can be told apart.
 */
package com.solreto.recorderpen.pay;

import com.android.billingclient.api.Purchase;

public interface IPayPresenter {

    void BraintreePay(int requestCode, String payment_method_nonce, String amount, String deviceDataFromTheClient, String setmealId, String unit);

    void queryMyAllPrepaidCard(int requestCode);

    void queryMyFreeCard(int requestCode);

    void queryVipCard(int requestCode);

    void rechargeMenu(int requestCode);

    void wxPay(int requestCode, String amount, String setmealId, String unit);

    void aliPay(int requestCode, String amount, String setmealId, String unit);

    void googlePay(int requestCode, String amount, String setmealId, String unit, Purchase purchase);

    void getBraintreeToken(int requestCode);
}
