/*
 * Builds form-parameter maps for recharge, card-query and payment requests and posts them through
 * the inherited BaseApiRequest helpers. Each request goes to its own ApiUrls endpoint, with a Gson
 * TypeToken naming the BaseModel payload expected back. Results go to the ResultCallback given at
 * construction, tagged with the caller's requestCode. The uid and token come from getLoginModel().
 * BraintreePay, rechargeMenu, wxPay and aliPay send nothing when there is no login model. The
 * three card queries send empty uid and token instead, and googlePay still posts without them.
 */
package com.solreto.recorderpen.pay;

import com.android.billingclient.api.Purchase;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.pay.wxpay.RechargeDto;
import com.solreto.recorderpen.recordPen.model.AllPrepaidCardMode;
import com.solreto.recorderpen.recordPen.model.GooglePayResult;
import com.solreto.recorderpen.recordPen.model.PayInfoMode;
import com.solreto.recorderpen.recordPen.model.TimeRechargeMenuMode;
import com.solreto.recorderpen.recordPen.model.VipCardMode;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import app.config.ApiUrls;
import app.refresh.SharedPrefs;
import app.request.BaseApiRequest;
import app.request.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ImplPayPresenter extends BaseApiRequest implements IPayPresenter {
    /**
     * Same callback given to the superclass; every post in this class passes it along with the
     * requestCode.
     */
    public ResultCallback baseView;

    public ImplPayPresenter(ResultCallback baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void BraintreePay(int requestCode,String payment_method_nonce, String amount, String deviceDataFromTheClient, String setmealId, String unit) {
        // The anonymous TypeToken subclass keeps the generic type at runtime so Gson can
        // deserialize into BaseModel; here the payload is left untyped as Object.
        Type type = new TypeToken<BaseModel<Object>>() {
        }.getType();
        HashMap<String, Object> mapParams = new HashMap<>();
        // With no login model the method returns without posting, so the callback is never invoked
        // for this requestCode.
        if (getLoginModel() != null) {
            mapParams.put("uid", getLoginModel().getUid() + "");
            mapParams.put("token", getLoginModel().getToken() + "");
            // String concatenation turns a null amount into the text "null" rather than leaving it
            // out of the map.
            mapParams.put("amount", amount+"");
            mapParams.put("unit", unit);
            mapParams.put("setmealId", setmealId);
            mapParams.put("payment_method_nonce", payment_method_nonce+"");
            mapParams.put("deviceDataFromTheClient", deviceDataFromTheClient+"");
            mapParams.put("lang", SharedPrefs.getString("askSpName","defaultLanguage"));
            doPostParamsNoLang(type, ApiUrls.rechargeBraintreeUrl, mapParams, baseView, requestCode);
        }
    }

    @Override
    public void queryMyAllPrepaidCard(int requestCode) {
        Type type = new TypeToken<BaseModel<AllPrepaidCardMode>>() {
        }.getType();
        HashMap<String, Object> mapParams = new HashMap<>();
        // Unlike the payment methods, a missing login sends empty uid and token strings instead of
        // skipping the request.
        mapParams.put("uid", getLoginModel() != null ? "" + getLoginModel().getUid() : "");
        mapParams.put("token", getLoginModel() != null ? "" + getLoginModel().getToken() : "");
        mapParams.put("lang", SharedPrefs.getString("askSpName","defaultLanguage"));
        //录音笔已连接时附带设备序列号
        if(RecordPenService.getInstance() != null
                && RecordPenService.getInstance().isBleConnected()){
            // serialNum is added only while RecordPenService reports a BLE connection; the stored
            // value falls back to an empty string.
            mapParams.put("serialNum", SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device",""));
        }
        doPostParamsNoLang(type, ApiUrls.prepaidCardByTypeUrl, mapParams, baseView, requestCode);
    }

    @Override
    public void queryMyFreeCard(int requestCode) {
        Type type = new TypeToken<BaseModel<AllPrepaidCardMode>>() {
        }.getType();
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("uid", getLoginModel() != null ? "" + getLoginModel().getUid() : "");
        mapParams.put("token", getLoginModel() != null ? "" + getLoginModel().getToken() : "");
        // The only difference from queryMyAllPrepaidCard is this cardType "0" field; both post to
        // prepaidCardByTypeUrl with the same result type.
        mapParams.put("cardType", "0");
        mapParams.put("lang", SharedPrefs.getString("askSpName","defaultLanguage"));
        //录音笔已连接时附带设备序列号
        if(RecordPenService.getInstance() != null
                && RecordPenService.getInstance().isBleConnected()){
            mapParams.put("serialNum", SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device",""));
        }
        doPostParamsNoLang(type, ApiUrls.prepaidCardByTypeUrl, mapParams, baseView, requestCode);
    }

    @Override
    public void queryVipCard(int requestCode) {
        Type type = new TypeToken<BaseModel<VipCardMode>>() {
        }.getType();
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("uid", getLoginModel() != null ? "" + getLoginModel().getUid() : "");
        mapParams.put("token", getLoginModel() != null ? "" + getLoginModel().getToken() : "");
        mapParams.put("lang", SharedPrefs.getString("askSpName","defaultLanguage"));
        //录音笔已连接时附带设备序列号
        if(RecordPenService.getInstance() != null
                && RecordPenService.getInstance().isBleConnected()){
            mapParams.put("serialNum", SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device",""));
        }
        // Same parameters as the card queries, but posted to raisePrepaidCardsUrl and decoded as
        // VipCardMode.
        doPostParamsNoLang(type, ApiUrls.raisePrepaidCardsUrl, mapParams, baseView, requestCode);
    }

    @Override
    public void rechargeMenu(int requestCode) {
        Type type = new TypeToken<BaseModel<TimeRechargeMenuMode>>() {
        }.getType();
        HashMap<String, Object> mapParams = new HashMap<>();
        if (getLoginModel() != null) {
            mapParams.put("uid", getLoginModel().getUid() + "");
            mapParams.put("token", getLoginModel().getToken() + "");
            mapParams.put("lang", SharedPrefs.getString("askSpName","defaultLanguage"));
            // Fetches the recharge package list; its setmealId values are what the pay methods
            // send back.
            doPostParamsNoLang(type, ApiUrls.setmealListUrl, mapParams, baseView, requestCode);
        }
    }

    @Override
    public void wxPay(int requestCode, String amount, String setmealId, String unit) {
        Type type = new TypeToken<BaseModel<RechargeDto>>() {
        }.getType();
        HashMap<String, Object> mapParams = new HashMap<>();
        if (getLoginModel() != null) {
            mapParams.put("uid", getLoginModel().getUid() + "");
            mapParams.put("token", getLoginModel().getToken() + "");
            mapParams.put("amount", amount+"");
            mapParams.put("lang", SharedPrefs.getString("askSpName","defaultLanguage"));
            mapParams.put("setmealId", setmealId);
            mapParams.put("unit", unit);
            // WeChat recharge; the response payload is decoded as RechargeDto.
            doPostParamsNoLang(type, ApiUrls.rechargeWechatUrl, mapParams, baseView, requestCode);
        }
    }

    @Override
    public void aliPay(int requestCode, String amount, String setmealId, String unit) {
        Type type = new TypeToken<BaseModel<PayInfoMode>>() {
        }.getType();
        HashMap<String, Object> mapParams = new HashMap<>();
        if (getLoginModel() != null) {
            mapParams.put("uid", getLoginModel().getUid() + "");
            mapParams.put("token", getLoginModel().getToken() + "");
            mapParams.put("amount", amount+"");
            mapParams.put("setmealId", setmealId);
            mapParams.put("unit", unit);
            mapParams.put("lang", SharedPrefs.getString("askSpName","defaultLanguage"));
            // Alipay recharge; same fields as wxPay, but decoded as PayInfoMode and sent to a
            // different endpoint.
            doPostParamsNoLang(type, ApiUrls.rechargeAlipayUrl, mapParams, baseView, requestCode);
        }
    }

    @Override
    public void getBraintreeToken(int requestCode) {
        Type type = new TypeToken<BaseModel<String>>() {
        }.getType();
        HashMap<String, Object> mapParams = new HashMap<>();
        // Posts an empty map with no uid, token or lang; the payload is decoded as a plain String.
        doPostParamsNoLang(type, ApiUrls.clientTokenUrl, mapParams, baseView, requestCode);
    }

    @Override
    public void googlePay(int requestCode, String amount, String setmealId, String unit, Purchase purchase) {
        Type type = new TypeToken<BaseModel<GooglePayResult>>() {
        }.getType();
        HashMap<String, Object> mapParams = new HashMap<>();
        // The login check wraps only uid and token here, so the purchase is still reported when no
        // login model exists.
        if (getLoginModel() != null) {
            mapParams.put("uid", getLoginModel().getUid() + "");
            mapParams.put("token", getLoginModel().getToken() + "");
        }
        mapParams.put("amount", amount+"");
        mapParams.put("lang", SharedPrefs.getString("askSpName","defaultLanguage"));
        mapParams.put("setmealId", setmealId);
        mapParams.put("unit", unit);
        // Only the first SKU is sent. The purchase must be non-null and have at least one SKU, or
        // this line throws.
        mapParams.put("productId", purchase.getSkus().get(0) + "");
        mapParams.put("googleToken", purchase.getPurchaseToken() + "");
        mapParams.put("packageName", purchase.getPackageName());

        // The endpoint is built from ApiUrls.payHost plus a fixed path. The Purchase object itself
        // goes to doPostParamsGooglePay together with the callback.
        doPostParamsGooglePay(type, ApiUrls.payHost + "purchasing/rechargeByGoogleInAppPurchasesWithRrcordingPenOnline", mapParams, baseView, requestCode, purchase);
    }
}
