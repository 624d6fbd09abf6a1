/*
 * Asks the server whether app or firmware updates exist, using GET requests rather than the POSTs
 * the other presenters use. Each reply is parsed into its own BaseModel payload and delivered with
 * the caller's request code to the ResultCallback given at construction.
 */
package com.solreto.recorderpen.recordPen.presenter.imp;

import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.AppUpdateMode;
import com.solreto.recorderpen.recordPen.model.FirmwareUpdateMode;
import com.solreto.recorderpen.recordPen.presenter.IRecordPenHomePresenter;

import app.config.ApiUrls;
import app.refresh.SharedPrefs;
import app.request.BaseApiRequest;
import app.request.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RecordPenHomePresenter extends BaseApiRequest implements IRecordPenHomePresenter {
    public ResultCallback baseView;
    public RecordPenHomePresenter(ResultCallback baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void checkAppUpdate(int requestCode, long versionCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<AppUpdateMode>>(){}.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("versionCode", String.valueOf(versionCode));
        // Token and uid are read with no null check, unlike the purchase presenters, so a login
        // model must exist before either update check is called.
        params.put("token",getLoginModel().getToken());
        params.put("uid",getLoginModel().getUid());
        params.put("lang", lang);
        // appType is "Android" here, while the purchase requests send "1".
        params.put("appType","Android");
        doGetParamsNoLang(type, ApiUrls.checkVersionUrl,params, baseView, requestCode);
    }

    @Override
    public void checkFirmwareUpdate(int requestCode, String versionCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String serialNumber = SharedPrefs.getString("askSpName",  "sp_save_success_check_imei_ble_device","");
        Type type = new TypeToken<BaseModel<FirmwareUpdateMode>>(){}.getType();
        HashMap<String, Object> params = new HashMap<>();
        // The firmware version goes out as the caller's string, while checkAppUpdate turns a long
        // into text. serialNum is sent even when empty.
        params.put("versionCode", versionCode);
        params.put("token",getLoginModel().getToken());
        params.put("uid",getLoginModel().getUid());
        params.put("lang", lang);
        params.put("serialNum", serialNumber);
        doGetParamsNoLang(type, ApiUrls.upgradeFirmwaresUrl,params, baseView, requestCode);
    }


}
