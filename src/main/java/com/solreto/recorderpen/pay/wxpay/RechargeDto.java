package com.solreto.recorderpen.pay.wxpay;

/**
 * A WeChat pay order as the server signs it (rechargeByWeChat): the fields of a PayReq.
 */
public class RechargeDto {
    public String appid;
    public String mch_id;
    public String prepay_id;
    public String nonce_str;
    public String timeStamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
