/*
 * A singleton that sends Volley POST requests to ApiUrls endpoints and turns the replies into
 * SharedPrefs entries and app-wide broadcasts. Each request method reads the stored login model
 * for the uid, puts its parameters in the query string, and adds a StringRequest to a RequestQueue
 * that is created lazily. The response lambdas parse JSON with Gson. The engine config goes to a
 * ResultCallback and is cached. Binding a serial number and deducting fees report their outcome by
 * broadcast Intents. Fee failures increment AppConstants.status, which a status-1 deduction reply
 * resets.
 */
package speech.service;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.recordPen.model.ConfigEngineMode;
import com.solreto.recorderpen.recordPen.model.MacAddressMode;
import com.solreto.recorderpen.recordPen.model.SIRechargeMode;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;

import app.config.AppConstants;
import app.config.ApiUrls;
import app.refresh.SharedPrefs;

public class ApiClient {

    public static String TAG = "k";
    public static ApiClient INSTANCE = new ApiClient();
    /**
     * Null until getRequestQueue or ensureRequestQueue first runs; all requests then share it.
     */
    public RequestQueue requestQueue;


    public static ApiClient getInstance() {
        return INSTANCE;
    }


    /**
     * 获取引擎配置信息
     */
    public void requestEngineConfig(final ResultCallback<ConfigEngineMode> callback) {
        // Without a stored login a fixed placeholder uid is sent.
        LoginModel loginModel = getLoginModel();
        String uid = "0000000000";
        if (loginModel != null) {
            uid = "" + loginModel.getUid();
        }
        String url = ApiUrls.engineerUrl + "?type=1&uid=" + uid;

        StringRequest configRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        Gson gson = new Gson();
                        ConfigEngineMode configEngineMode = gson.fromJson(response, ConfigEngineMode.class);
                        // The callback runs before caching, so an exception thrown inside it skips
                        // both preference writes (it is caught below).
                        if (configEngineMode != null && configEngineMode.getData() != null) {
                            if (callback != null)
                                callback.onResult(configEngineMode);
                            // 保存配置信息
                            String saveValue = response;
                            // The raw JSON text is stored, not the parsed object.
                            SharedPrefs.putString("askSpName", "sp_save_config_engine", saveValue);
                            //保存 ip 归属地
                            SharedPrefs.putBoolean("askSpName", "sp_save_ip_location", configEngineMode.getData().isChina());
                        }

                    } catch (Exception e) {
                        // Parse failures are only printed; the callback is not called.
                        e.printStackTrace();
                    }
                },
                error -> {
                    error.printStackTrace();
                });
        getRequestQueue().add(configRequest);
    }

    /**
     * 扣费失败
     */
    public final void recordFeeDeductionFailure() {
        // Each failure adds one; from the third failure on, every further failure broadcasts again
        // until a status-1 deduction resets the count to 0.
        ++AppConstants.status;
        if (AppConstants.status >= 3) {
            broadcastAction("action_failure_times_of_fee_deduction");
        }
    }

    public UserInfoDurationMode getUserInfoDuration() {
        UserInfoDurationMode userInfo = (UserInfoDurationMode) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "userInfoTimeLength");
        return userInfo;
    }

    /**
     * 获取用户登录信息
     */
    public LoginModel getLoginModel() {
        return (LoginModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "askLoginModel");
    }

    /**
     * Built from the application context on first use and reused afterward.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AskApplication.getContext());
        }
        return requestQueue;
    }

    public void ensureRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AskApplication.getContext());
        }
    }

    /**
     * 机身码与用户 绑定
     */
    public void checkAndBindUser(String serialNumber) {
        LoginModel loginModel = getLoginModel();

        int uid = 123;
        if (loginModel != null) {
            uid = loginModel.getUid();
        }
        String bindingUserUrl = ApiUrls.bindDeviceUrl + "?serialNum=" + serialNumber + "&uid=" + uid + "&token=" + getLoginModel().getToken() +
                "&lang=" + SharedPrefs.getString("askSpName", "defaultLanguage");

        StringRequest bindingUserRequest = new StringRequest(Request.Method.POST, bindingUserUrl,
                response -> {
                    try {
                        Gson gson = new Gson();
                        MacAddressMode macAddressMode = gson.fromJson(response, MacAddressMode.class);
                        if (macAddressMode != null && macAddressMode.getData() != null) {
                            MacAddressMode.DataBean dataBean = macAddressMode.getData();
                            // The encrypted serial is saved whatever the status turns out to be.
                            SharedPrefs.putString("askSpName", "sp_encry_serial_number", dataBean.getEncrySerialNumber());
                            // Only statuses other than 0 and 4 count as success; 0 and 4 fall
                            // through to the failure broadcast.
                            if (dataBean.getStatus() != 0)
                                if (dataBean.getStatus() != 4) {
                                    //机身码与用户绑定成功，保存机身码并发广播
                                    SharedPrefs.putString("askSpName", "sp_save_success_check_imei_ble_device", serialNumber);
                                    broadcastAction("ACTION_RECORD_PEN_IMEI_CHECK_SUCCSESS");

                                    // Returning here keeps the failure broadcast below from also
                                    // firing.
                                    return;
                                }
                            broadcastAction("ACTION_RECORD_PEN_IMEI_CHECK_FAIL");

                        } else {
                            broadcastAction("ACTION_RECORD_PEN_IMEI_CHECK_FAIL");
                        }
                    } catch (Exception e) {
                        // Unparseable replies count as a binding failure.
                        broadcastAction("ACTION_RECORD_PEN_IMEI_CHECK_FAIL");
                    }
                },
                error -> {
                    //机身码与用户绑定失败
                    broadcastAction("ACTION_RECORD_PEN_IMEI_CHECK_FAIL");
                    error.getMessage();

                });
        getRequestQueue().add(bindingUserRequest);
    }

    /**
     * 发广播
     */
    public final void broadcastAction(String action) {
        // The Intent carries only an action; receivers match on that string.
        Intent intent = new Intent(action);
        AskApplication.getContext().sendBroadcast(intent);
    }

    /**
     * 发 广播
     */
    public final void sendBroadcastWithExtra(String action, String name, String langKind) {
        Intent intent = new Intent(action);
        intent.putExtra(name, langKind);
        AskApplication.getContext().sendBroadcast(intent);
    }

    /**
     * 回调接口
     */
    public interface ResultCallback<T> {
        void onResult(T t);
    }

    /**
     * 开始翻译扣费
     */
    public void deductTranscribeFee(final String langKind, String isContinue) {

        int uid = getLoginModel().getUid();
        //机器码
        String serialNumber = SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device", "");
        String deductSimultaneousInterpretationFeeUrl = ApiUrls.simultaneousInterpretationUrl + "?uid=" + uid + "&langKind=" + langKind
                + "&isContinue=" + isContinue + "&serialNum=" + serialNumber;

        StringRequest deductSIFeeRequest = new StringRequest(Request.Method.POST, deductSimultaneousInterpretationFeeUrl,
                response -> {
                    try {
                        Gson gson = new Gson();
                        SIRechargeMode siRechargeMode = gson.fromJson(response, SIRechargeMode.class);
                        if (siRechargeMode != null && siRechargeMode.getData() != null) {
                            SIRechargeMode.DataBean data = siRechargeMode.getData();
                            // Status 0 broadcasts that no time is left, tagged with langKind;
                            // status 1 clears the failure counter; other statuses do neither. The
                            // remaining time is updated in every case where data is present.
                            if (data.getStatus() == 0) {
                                // 剩余时长不足
                                sendBroadcastWithExtra("action_transcribe_no_time", "langKind", langKind);
                            } else if (data.getStatus() == 1) {
                                // 重置次数
                                AppConstants.status = 0;
                            }
                            updateTimeLength(data.getTimeLength());
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed counts toward the failure threshold, like
                        // a network error.
                        recordFeeDeductionFailure();
                    }
                },
                error -> {
                    error.getMessage();
                    recordFeeDeductionFailure();
                });
        getRequestQueue().add(deductSIFeeRequest);
    }

    /**
     * 更新剩余翻译时长
     */
    public void updateTimeLength(int timeLength) {
        // Nothing is written when no cached user info exists; otherwise the whole object is stored
        // back with the new length.
        UserInfoDurationMode userInfo = getUserInfoDuration();
        if (userInfo != null && userInfo.getInfo() != null) {
            userInfo.getInfo().setTimeLength(timeLength);
            SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "userInfoTimeLength", userInfo);
        }
    }


}
