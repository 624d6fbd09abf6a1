/*
 * Builds request parameters for the offline-language, redemption and recharge endpoints and posts
 * them through the inherited BaseApiRequest helpers. Most methods read the interface language and,
 * for device-bound calls, a saved serial from the "askSpName" preferences, then add the login
 * token and uid. Each method pairs its request with a Gson TypeToken so the reply is parsed into
 * the matching BaseModel payload. Results go to the one ResultCallback given at construction,
 * tagged with the caller's request code. The class itself keeps no state besides that callback.
 */
package com.solreto.recorderpen.recordPen.presenter.imp;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.pay.wxpay.RechargeDto;
import com.solreto.recorderpen.recordPen.model.CardExchangeMode;
import com.solreto.recorderpen.recordPen.model.ExchangeInvitationCodeMode;
import com.solreto.recorderpen.recordPen.model.GooglePayResult;
import com.solreto.recorderpen.recordPen.model.PayInfoMode;
import com.solreto.recorderpen.recordPen.model.PurchaseDownloadMode;
import com.solreto.recorderpen.recordPen.model.PurchaseResultMode;
import com.solreto.recorderpen.recordPen.model.RechargePackageMode;
import com.solreto.recorderpen.recordPen.model.RechargePackageV2Mode;
import com.solreto.recorderpen.recordPen.presenter.IOfflinePurchaseDownloadPresenter;

import app.config.ApiUrls;
import app.refresh.DeviceHelper;
import app.refresh.SharedPrefs;
import app.request.BaseApiRequest;
import app.request.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

public class OfflinePurchaseDownloadPresenter extends BaseApiRequest implements IOfflinePurchaseDownloadPresenter {
    /**
     * Stored here as well as passed to the superclass because every request and the immediate
     * reply in getDownloadLangInfo are routed to it.
     */
    public final ResultCallback baseView;

    public OfflinePurchaseDownloadPresenter(ResultCallback baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void uploadDownloadData(int requestCode, String langCode) {
        // The interface language and the pen serial are both read from the "askSpName"
        // preferences. Without a login, empty token and uid strings are sent.
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String serialNum=  SharedPrefs.getString("askSpName",  "sp_save_success_check_imei_ble_device");
        Type type = new TypeToken<BaseModel<PurchaseResultMode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("appType", "1");
        params.put("lang", lang);
        params.put("langCode", langCode);
        // deviceSerial comes from DeviceHelper and is separate from serialNum, which is read from
        // preferences. String.valueOf converts the value to text.
        params.put("deviceSerial", String.valueOf(DeviceHelper.getDeviceSerial()));

        // TextUtils.isEmpty treats both null and "" as empty, so serialNum is left out of the map
        // entirely rather than sent blank.
        if(!TextUtils.isEmpty(serialNum)) params.put("serialNum",serialNum);
        // The reply is parsed as BaseModel<PurchaseResultMode>, the same payload type that
        // offlineLangExchange uses.
        doPostParamsNoLang(type, ApiUrls.uploadDownloadDataUrl, params, baseView, requestCode);
    }



    /**
     * Fetches the offline language file list into PurchaseDownloadMode. It sends the same identity
     * fields as uploadDownloadData but no serialNum or langCode.
     */
    @Override
    public void loadOfflineLangList(int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<PurchaseDownloadMode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("lang", lang);
        params.put("appType", "1");
        params.put("deviceSerial", String.valueOf(DeviceHelper.getDeviceSerial()));
        doPostParamsNoLang(type, ApiUrls.offlineFileInfoUrl, params, baseView, requestCode);
    }

    /**
     * Makes no request. onSuccess runs at once on the calling thread with null data, so handlers
     * for this request code must accept a null result.
     */
    @Override
    public void getDownloadLangInfo(int requestCode, String uuid) {
        baseView.onSuccess(null, requestCode);
    }


    /**
     * langCode and price are passed through exactly as the caller gives them, with no check here.
     * The reply is read as PurchaseResultMode.
     */
    @Override
    public void offlineLangExchange(int requestCode, String langCode, String price) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<PurchaseResultMode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("appType", "1");
        params.put("lang", lang);
        //语言包code
        params.put("langCode", langCode);
        //价格
        params.put("price", price);
        params.put("deviceSerial", String.valueOf(DeviceHelper.getDeviceSerial()));
        doPostParamsNoLang(type, ApiUrls.exchangeLangUrl, params, baseView, requestCode);
    }


    /**
     * The code is sent unchanged, unlike tansExchange, which upper-cases its code. No deviceSerial
     * is included, and the reply is parsed as ExchangeInvitationCodeMode.
     */
    @Override
    public void exchangeInvitationCode(int requestCode, String code) {
        Type type = new TypeToken<BaseModel<ExchangeInvitationCodeMode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("appType", "1");
        params.put("lang", SharedPrefs.getString("askSpName", "defaultLanguage"));
        params.put("code", code);
        doPostParamsNoLang(type, ApiUrls.exchangeInvitationCodeUrl, params, baseView, requestCode);
    }

    
    /**
     * 获取充值套餐
     *
     * @param requestCode
     */
    @Override
    public void getRechargePackage(int requestCode) {
        // Sends only identity, appType and language to setmealUrl. getRechargePackageV2 also sends
        // deviceSerial and serialNum.
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<RechargePackageMode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("appType", "1");
        params.put("lang", lang);
        doPostParamsNoLang(type, ApiUrls.setmealUrl, params, baseView, requestCode);
    }

    @Override
    public void aliOfflinePay(int requestCode, String amount, String setmealId, String setmealName) {
        Type type = new TypeToken<BaseModel<PayInfoMode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        String sn= SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device");
        // Without a login model nothing is posted and baseView is never called, so the caller gets
        // neither success nor failure for this request code. The same holds for wxOfflinePay,
        // braintreePay, aliOnlinePay and wxOnlinePay.
        if (getLoginModel() != null) {
            // Concatenating with "" turns a null uid or token into the text "null" rather than
            // leaving the value absent.
            params.put("uid", getLoginModel().getUid() + "");
            params.put("token", getLoginModel().getToken() + "");
            params.put("amount", String.valueOf(amount));
            params.put("setmealId", setmealId);
            params.put("unit", setmealName);
            params.put("lang",  SharedPrefs.getString("askSpName", "defaultLanguage"));
            // If sn is null, String.valueOf sends the text "null". These offline pay methods add
            // serialNum and deviceSerial, which the online Alipay and WeChat methods leave out.
            params.put("serialNum", String.valueOf(sn));
            params.put("deviceSerial", String.valueOf(DeviceHelper.getDeviceSerial()));
            doPostParamsNoLang(type, ApiUrls.rechargeAlipayExtUrl, params, baseView, requestCode);
        }

    }

    @Override
    public void googleOfflinePay(int requestCode, String amount, String setmealId, String setmealName, Purchase purchase) {
        Type type = new TypeToken<BaseModel<GooglePayResult>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        String sn= SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device");
        // Unlike the Alipay and WeChat paths, the Google request is still sent when logged out,
        // just without uid and token.
        if (getLoginModel() != null) {
            params.put("uid", getLoginModel().getUid() + "");
            params.put("token", getLoginModel().getToken() + "");
        }
        params.put("appType", "1");
        params.put("amount", String.valueOf(amount));
        params.put("lang",  SharedPrefs.getString("askSpName", "defaultLanguage"));
        params.put("setmealId", setmealId);
        params.put("unit", setmealName);
        // Only the first SKU is used, so purchase must be non-null and list at least one SKU, or
        // this line throws. A purchase whose SKU list is ["x"] sends productId "x".
        params.put("productId", purchase.getSkus().get(0) + "");
        params.put("googleToken", purchase.getPurchaseToken() + "");
        params.put("packageName", purchase.getPackageName());

        params.put("serialNum", String.valueOf(sn));
        params.put("deviceSerial", String.valueOf(DeviceHelper.getDeviceSerial()));
        // The URL is payHost plus a fixed path rather than an ApiUrls constant. The Purchase
        // object itself is handed to doPostParamsGooglePay along with the map.
        doPostParamsGooglePay(type, ApiUrls.payHost + "purchasing/rechargeByGoogleInAppPurchasesWithRpVersion2", params,
                baseView, requestCode, purchase);
    }

    @Override
    public void wxOfflinePay(int requestCode, String amount, String setmealId, String setmealName) {
        String sn= SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device");
        Type type = new TypeToken<BaseModel<RechargeDto>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        if (getLoginModel() != null) {
            params.put("uid", getLoginModel().getUid() + "");
            params.put("token", getLoginModel().getToken() + "");
            params.put("appType", "1");
            params.put("amount", String.valueOf(amount));
            params.put("lang",  SharedPrefs.getString("askSpName", "defaultLanguage"));
            params.put("setmealId", setmealId);
            params.put("unit", setmealName);

            params.put("serialNum", String.valueOf(sn));
            params.put("deviceSerial", String.valueOf(DeviceHelper.getDeviceSerial()));
            // This reply is parsed as RechargeDto, whereas the Alipay methods use PayInfoMode.
            doPostParamsNoLang(type, ApiUrls.rechargeWechatExtUrl, params, baseView, requestCode);
        }
    }

    @Override
    public void getBraintreeToken(int requestCode) {
        // Sends an empty parameter map, with no token, uid or language. The reply's data is read
        // as a plain String.
        Type type = new TypeToken<BaseModel<String>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();

        doPostParamsNoLang(type, ApiUrls.braintreeTokenUrl, params, baseView, requestCode);
    }

    @Override
    public void braintreePay(int requestCode, String paymentMethodNonce, String amount, String deviceDataFromTheClient, String setmealId, String unit) {
        // With BaseModel<Object>, Gson leaves the payload as a generic object. String.valueOf
        // sends a null nonce or null device data as the text "null".
        Type type = new TypeToken<BaseModel<Object>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        if (getLoginModel() != null) {
            params.put("uid", getLoginModel().getUid() + "");
            params.put("token", getLoginModel().getToken() + "");
            params.put("amount", String.valueOf(amount));
            params.put("unit", unit);
            params.put("appType", "1");
            params.put("setmealId", setmealId);
            params.put("payment_method_nonce", String.valueOf(paymentMethodNonce));
            params.put("deviceDataFromTheClient", String.valueOf(deviceDataFromTheClient));
            params.put("lang", SharedPrefs.getString("askSpName", "defaultLanguage"));
            doPostParamsNoLang(type, ApiUrls.rechargeBraintreeOfflineUrl, params, baseView, requestCode);
        }
    }

    //在线支付





    @Override
    public void aliOnlinePay(int resultCode, String amount, String setmealId, String setmealName) {
        // Posts to rechargeAlipayUrl and, unlike aliOfflinePay, sends no serialNum or
        // deviceSerial. The resultCode parameter is passed in the request-code position of the
        // call.
        Type type = new TypeToken<BaseModel<PayInfoMode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        if (getLoginModel() != null) {
            params.put("uid", getLoginModel().getUid() + "");
            params.put("token", getLoginModel().getToken() + "");
            params.put("amount", String.valueOf(amount));
            params.put("setmealId", setmealId);
            params.put("unit", setmealName);
            params.put("lang",  SharedPrefs.getString("askSpName", "defaultLanguage"));
            doPostParamsNoLang(type, ApiUrls.rechargeAlipayUrl, params, baseView, resultCode);
        }
    }

    @Override
    public void googleOnlinePay(int resultCode, String amount, String setmealId, String setmealName, Purchase purchase) {
        Type type = new TypeToken<BaseModel<GooglePayResult>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();

        if (getLoginModel() != null) {
            params.put("uid", getLoginModel().getUid() + "");
            params.put("token", getLoginModel().getToken() + "");
        }
        params.put("amount", String.valueOf(amount));
        params.put("lang",  SharedPrefs.getString("askSpName", "defaultLanguage"));
        params.put("setmealId", setmealId);
        params.put("unit", setmealName);
        // Same fields as googleOfflinePay minus appType, serialNum and deviceSerial, posted to a
        // different fixed path under payHost. purchase must again carry at least one SKU.
        params.put("productId", purchase.getSkus().get(0) + "");
        params.put("googleToken", purchase.getPurchaseToken() + "");
        params.put("packageName", purchase.getPackageName());
        doPostParamsGooglePay(type, ApiUrls.payHost + "purchasing/rechargeByGoogleInAppPurchasesWithRrcordingPenOnline", params,
                baseView, resultCode, purchase);
    }

    @Override
    public void wxOnlinePay(int resultCode, String amount, String setmealId, String setmealName) {
        // Mirrors wxOfflinePay without appType and the serial fields. The reply is still read as
        // RechargeDto.
        Type type = new TypeToken<BaseModel<RechargeDto>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        if (getLoginModel() != null) {
            params.put("uid", getLoginModel().getUid() + "");
            params.put("token", getLoginModel().getToken() + "");
            params.put("amount", String.valueOf(amount));
            params.put("lang",  SharedPrefs.getString("askSpName", "defaultLanguage"));
            params.put("setmealId", setmealId);
            params.put("unit", setmealName);
            doPostParamsNoLang(type, ApiUrls.rechargeWechatUrl, params, baseView, resultCode);
        }
    }

    /**
     * 换卡
     * @param requestCode requestCode
     * @param exchangeCode exchangeCode
     */
    @Override
    public void tansExchange(int requestCode, String exchangeCode) {

        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<CardExchangeMode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("appType", "1");
        params.put("lang", lang);
        // The code is upper-cased with the default locale before sending, so "ab12cd" goes out as
        // "AB12CD". A null exchangeCode throws here before any request is made.
        params.put("pinNum", exchangeCode.toUpperCase());
        params.put("deviceSerial", String.valueOf(DeviceHelper.getDeviceSerial()));
        doPostParamsNoLang(type, ApiUrls.transExchangeUrl, params, baseView, requestCode);
    }

    /**
     * 获取充值套餐新接口
     * @param requestCode requestCode
     */
    @Override
    public void getRechargePackageV2(int requestCode,String langCode) {
        // serialNum is always put in this map, even when empty, whereas uploadDownloadData drops
        // it when empty.
        String sn=  SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device","");
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<RechargePackageV2Mode>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("appType", "1");
        params.put("lang", lang);
        params.put("deviceSerial", String.valueOf(DeviceHelper.getDeviceSerial()));
        params.put("serialNum", String.valueOf(sn));
        doPostParamsNoLang(type, ApiUrls.onlineOfflineSetmealListUrl, params, baseView, requestCode);
    }

}
