/*
 * Requests paged account history for the logged-in user: consumption records filtered by a type
 * code, recharge records and membership records. Each method builds a token, uid, lang and pageNum
 * map, picks the Gson type for its bean, and passes both to doGetParamsNoLang with the shared
 * callback and the request code.
 */
package com.solreto.recorderpen.recordPen.presenter.imp;

import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.newUI.bean.RechargeRecordBean;
import com.solreto.recorderpen.recordPen.newUI.bean.ResumeRecordBean;
import com.solreto.recorderpen.recordPen.newUI.bean.VIPRecordBean;
import com.solreto.recorderpen.recordPen.presenter.IConsumePresenter;

import app.request.BaseApiRequest;
import app.request.ResultCallback;
import app.refresh.SharedPrefs;
import app.config.ApiUrls;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ConsumePresenter extends BaseApiRequest implements IConsumePresenter {

    /**
     * This final callback is given to the superclass and to every request together with its
     * request code.
     */
    public final ResultCallback baseView;

    public ConsumePresenter(ResultCallback baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void consumeRecord(int requestCode, int page, int type) {
        Type type1 = new TypeToken<BaseModel<ResumeRecordBean>>() {
        }.getType();
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        HashMap<String, Object> map = new HashMap<>();
        // A missing login model sends an empty token and uid instead of throwing, which differs
        // from AllRecordFragmentPresenter.
        map.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        map.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        map.put("lang", language);
        map.put("pageNum", String.valueOf(page));
        // type defaults to "1" and is overwritten only for two codes: 222 sends "2" and 333 sends
        // "3". Any other value, such as 0 or 111, keeps "1".
        map.put("type", String.valueOf(1));
        if (type == 222) {
            map.put("type", String.valueOf(2));
        } else if (type == 333) {
            map.put("type", String.valueOf(3));
        }
        doGetParamsNoLang(type1, ApiUrls.consumeListUrl, map, baseView, requestCode);

    }

    @Override
    public void rechargeRecord(int requestCode, int page) {
        Type type1 = new TypeToken<BaseModel<RechargeRecordBean>>() {
        }.getType();
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        map.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        map.put("lang", language);
        map.put("pageNum", String.valueOf(page));

        // rechargeRecord uses the same parameters as consumeRecord, without type, against the
        // recharge list endpoint.
        doGetParamsNoLang(type1, ApiUrls.rechargeListUrl, map, baseView, requestCode);
    }

    @Override
    public void vipRecord(int requestCode, int page) {
        Type type1 = new TypeToken<BaseModel<VIPRecordBean>>() {
        }.getType();
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        map.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        map.put("lang", language);
        map.put("pageNum", String.valueOf(page));

        doGetParamsNoLang(type1, ApiUrls.memberRechargeListUrl, map, baseView, requestCode);
    }
}
