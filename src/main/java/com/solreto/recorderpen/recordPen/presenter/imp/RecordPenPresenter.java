/*
 * Posts user feedback text, feedback type and a contact number to the feedback endpoint, along
 * with the login token, uid and interface language. The outcome is reported to the ResultCallback
 * given at construction.
 */
package com.solreto.recorderpen.recordPen.presenter.imp;

import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.presenter.IRecordPenPresenter;

import app.config.ApiUrls;
import app.refresh.SharedPrefs;
import app.request.BaseApiRequest;
import app.request.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RecordPenPresenter extends BaseApiRequest implements IRecordPenPresenter {
    public final ResultCallback baseView;

    public RecordPenPresenter(ResultCallback baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void userFeedback(int requestCode, String feedbackContent, String feedType,String mobile) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        // The raw BaseModel token binds no payload class, so any data in the reply is not mapped
        // to a typed model.
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("lang", lang);
        params.put("feedbackContent", feedbackContent);
        params.put("feedType",feedType);
        // mobile and the other fields are sent as given, with no check here. When logged out,
        // token and uid go as empty strings.
        params.put("mobile", mobile);

        doPostParamsNoLang(type, ApiUrls.feedbackUrl, params, baseView, requestCode);
    }


}
