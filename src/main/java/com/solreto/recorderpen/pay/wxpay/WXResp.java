/*
 * A minimal concrete WeChat SDK BaseResp whose getType returns the public type field and whose
 * checkArgs always returns false.
 */
package com.solreto.recorderpen.pay.wxpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.Serializable;

public class WXResp extends BaseResp implements Serializable {

    public int type;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean checkArgs() {
        return false;
    }
}
