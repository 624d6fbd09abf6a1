/*
 * Fetches user information and the offline time length, parsing the replies into
 * UserInfoDurationMode and TimeLengthMode. Both requests post the login token, uid and interface
 * language. The saved serial is added only while RecordPenService reports a live BLE connection.
 * Results go to the ResultCallback given at construction with the caller's code.
 */
package com.solreto.recorderpen.recordPen.presenter.imp;

import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.TimeLengthMode;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;
import com.solreto.recorderpen.recordPen.presenter.IUserInformationDurationPresenter;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import app.config.ApiUrls;
import app.refresh.DeviceHelper;
import app.refresh.SharedPrefs;
import app.request.BaseApiRequest;
import app.request.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

public class UserInformationDurationPresenter extends BaseApiRequest implements IUserInformationDurationPresenter {
    public ResultCallback baseView;
    public UserInformationDurationPresenter(ResultCallback baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void getUserInfo(int requestCode) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<UserInfoDurationMode>>(){}.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("lang", lang);

        // The null check runs first, so when no service instance exists the serial is simply left
        // out rather than throwing. isBleConnected is only asked of an existing instance.
        if(RecordPenService.getInstance()!=null&&RecordPenService.getInstance().isBleConnected()){
            String SerialNumber = SharedPrefs.getString("askSpName",  "sp_save_success_check_imei_ble_device","");
            params.put("serialNum", SerialNumber);
        }
        doPostParamsNoLang(type, ApiUrls.personInfoTimeUrl,params, baseView, requestCode);
    }

    @Override
    public void getUserOfflineTimeLength(int requestType) {
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<TimeLengthMode>>(){}.getType();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getLoginModel() != null ? getLoginModel().getToken() : "");
        params.put("uid", getLoginModel() != null ? getLoginModel().getUid() : "");
        params.put("lang", lang);
        // This call also sends deviceSerial, which getUserInfo does not.
        params.put("deviceSerial", String.valueOf(DeviceHelper.getDeviceSerial()));

        if(RecordPenService.getInstance()!=null&&RecordPenService.getInstance().isBleConnected()){
            String serialNumber = SharedPrefs.getString("askSpName",  "sp_save_success_check_imei_ble_device","");
            params.put("serialNum", serialNumber);
        }
        // requestType is passed where the other methods pass requestCode, and it plays the same
        // role for the callback.
        doPostParamsNoLang(type, ApiUrls.onlineOfflineTimeUrl,params, baseView, requestType);
    }
}
