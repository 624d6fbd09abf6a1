/*
 * Builds and sends the recording-related server requests for the logged-in user: listing, detail,
 * title and text edits, deletion, recycle-bin handling, transcription submission and status
 * polling, account duration info and permanent saving. Most methods put the current token, uid and
 * stored language into a map, choose the Gson response type for the reply, and hand both to a
 * BaseApiRequest helper together with the shared ResultCallback and the caller's action code. The
 * caller can use that code to tell its requests apart within one callback. queryLocalRecord
 * instead reads the local message database on a worker thread. uploadRecordFile builds an OSS put
 * request whose server-side callback carries the recording's metadata.
 */
package com.solreto.recorderpen.recordPen.presenter.imp;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.recordPen.model.FileConvertResult;
import com.solreto.recorderpen.recordPen.model.OnlineRecordMessage;
import com.solreto.recorderpen.recordPen.model.RecordDetail;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.model.SubmitTransferResultMode;
import com.solreto.recorderpen.recordPen.model.TransferLangMode;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;
import com.solreto.recorderpen.recordPen.presenter.IAllRecordFragmentPresenter;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import app.request.BaseApiRequest;
import app.request.ResultCallback;
import app.message.store.MessageDatabaseHelper;
import app.config.ApiUrls;
import app.refresh.SharedPrefs;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AllRecordFragmentPresenter extends BaseApiRequest implements IAllRecordFragmentPresenter {
    /**
     * Receives the results of this presenter's requests. It is also given to the superclass, and
     * each request passes it along with the caller's action code.
     */
    public ResultCallback baseView;

    public AllRecordFragmentPresenter(ResultCallback baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void getRecordAllList(int action, int page) {
        // The stored language is reread on every call, so a changed language applies to the next
        // request without recreating the presenter.
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the reply can
        // be parsed into BaseModel<OnlineRecordMessage>.
        Type type = new TypeToken<BaseModel<OnlineRecordMessage>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        // getLoginModel() is dereferenced without a null check here and in the other requests of
        // this class, so these calls require a logged-in model.
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        // pageNum goes in as an Integer, whereas ConsumePresenter sends its page number as a
        // String.
        map.put("pageNum", page);
        doPostParamsNoLang(type, ApiUrls.queryFilesUrl, map, baseView, action);
    }

    @Override
    public void getRecordDetail(int action, String id) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<RecordDetail>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        map.put("fileid", id);
        doPostParamsNoLang(type, ApiUrls.querySingleFileUrl, map, baseView, action);
    }

    @Override
    public void queryLocalRecord(int action, MessageDatabaseHelper messageDatabaseHelper) {
        // A plain thread keeps the database work off the caller's thread. As a result,
        // baseView.onSuccess runs on this worker thread, and a UI callback has to switch threads
        // itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Marked messages are purged only while RecordPenService reports no active
                // recording; otherwise the purge is skipped for this query.
                if(!RecordPenService.recording){
                    messageDatabaseHelper.deleteMarkedMessages();
                }
                // The uid is turned into a String by concatenation for the query. The list, which
                // may be empty, is wrapped in a BaseModel so that local results reach the callback
                // in the same shape as network replies.
                List<RecordMessage> list = messageDatabaseHelper.queryMessages(getLoginModel().getUid() + "", 0);
                BaseModel<List<RecordMessage>> baseModel = new BaseModel<>();
                baseModel.setData(list);
                baseView.onSuccess(baseModel, action);
            }
        }).start();
    }

    @Override
    public void edit(int action, String id, String title, String address) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        // The reply is parsed as a raw BaseModel with no typed data payload.
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        map.put("fileid", id);
        map.put("title", title);
        map.put("place", address);
        doPostParamsNoLang(type, ApiUrls.editFileTitleUrl, map, baseView, action);
    }

    @Override
    public void delete(int action, String fileId) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel<OnlineRecordMessage>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        map.put("fileid", fileId);
        doPostParamsNoLang(type, ApiUrls.batchDeleteUrl, map, baseView, action);
    }

    @Override
    public void editContent(int action, String fileId, String content, String trsContent, int type) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        map.put("fileid", fileId);
        // type is sent as a string. Type 1 sends only content, and any other value, for example 2,
        // sends only translateContent, so the other text key is absent from the request.
        map.put("type", String.valueOf(type));
        if(type == 1){
            map.put("content", content);
        }else {
            map.put("translateContent", trsContent);
        }
        doPostParamsNoLang(loadType, ApiUrls.editAudioContentUrl, map, baseView, action);
    }

    @Override
    public void uploadTransferWords(int action, String id, String content, String translateContent, boolean type) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        map.put("fileid", id);
        // Null or empty texts become empty strings, so both text keys are always present.
        map.put("content", TextUtils.isEmpty(content) ? "" : content);
        map.put("translateContent", TextUtils.isEmpty(translateContent) ? "" : translateContent);
        // Unlike the other requests, this one goes through doPost and forwards the boolean flag to
        // it unchanged.
        doPost(loadType, ApiUrls.uploadConBeforeOssUrl, map, type, baseView, action);
    }

    @Override
    public void getRecordShareInfo(int action, String fileId) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel<TransferLangMode>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        map.put("fileid", fileId);
        doPostParamsNoLang(loadType, ApiUrls.shareInfoUrl, map, baseView, action);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> uploadRecordFile(OSS ossClient, RecordMessage recordMessage, String recordFilePath, boolean useOssPhoneTime,
                                                 OSSProgressCallback<PutObjectRequest> progressListener, OSSCompletedCallback<PutObjectRequest, PutObjectResult> uploadCallbackInterface1) {
        LoginModel loginModel = getLoginModel();
        // Recordings go into one fixed bucket under a per-user prefix: uid 42 with client id 7
        // gives the key 42/7.mp3.
        String bucketName = "voicepen";
        String objectKey = loginModel.getUid() + "/" + recordMessage.getCliendId() + ".mp3";
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, recordFilePath);
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The uploaded object is labelled as generic binary content.
        objectMetadata.setContentType("application/octet-stream");
        put.setMetadata(objectMetadata);

        // After the upload, OSS posts callbackBody to callbackUrl. It replaces ${object} and
        // ${size} with the stored object's name and size, and each ${x:...} placeholder with the
        // matching variable set below.
        put.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", ApiUrls.callbackUrl);
            // 配置回调使用的HttpBody 内容
            put("callbackBodyType", "application/json");
            put("callbackBody", "{\"object\":${object},\"size\":${size},\"uid\":${x:uid},\"token\":${x:token}," +
                    "\"lang\":${x:lang},\"title\":${x:title},\"createtime\":${x:createtime},\"place\":${x:place}," +
                    "\"filesize\":${x:filesize},\"timelength\":${x:timelength},\"fromble\":${x:fromble}," +
                    "\"id\":${x:id},\"isTemporary\":${x:isTemporary},\"type\":${x:type},\"isconvert\":${x:isconvert}}");
        }});

        // 变量
        put.setCallbackVars(new HashMap<String, String>() {{
            // These variables are evaluated once, when the request is built, so the language, file
            // size and record fields are a snapshot taken before the upload starts.
            String curLanguage = SharedPrefs.getString("askSpName", "defaultLanguage");
            put("x:uid", String.valueOf(loginModel.getUid()));
            put("x:token", loginModel.getToken());
            put("x:lang", curLanguage);

            put("x:title", recordMessage.getName());
            put("x:createtime", recordMessage.getCreateTime());
            put("x:place", recordMessage.getAddress());

            // File.length() is read at this point, and a file that does not exist yields 0 instead
            // of an error.
            put("x:filesize", String.valueOf(new File(recordFilePath).length()));
            put("x:timelength", String.valueOf(recordMessage.getSeconds()));
            put("x:fromble", String.valueOf(recordMessage.getFromBle()));
            put("x:id", String.valueOf(recordMessage.getCliendId()));
            put("x:isconvert", String.valueOf(recordMessage.getIsConvert()));
            // useOssPhoneTime true sends isTemporary "0", and false sends "1".
            if (useOssPhoneTime) {
                put("x:isTemporary", "0");
            } else {
                put("x:isTemporary", "1");
            }
            put("x:type", String.valueOf(recordMessage.getType()));
        }});

        // Without a progress listener no upload is started and null is returned, so callers must
        // check the returned task before using it.
        if (progressListener != null) {
            put.setProgressCallback(progressListener);
            // asyncPutObject returns a task at once, and completion or failure is reported to
            // uploadCallbackInterface1.
            return ossClient.asyncPutObject(put, uploadCallbackInterface1);
        }else{
            return null;
        }
    }

    @Override
    public void fileTransferOnline(int action, String fileId, String convertLanguageId) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel<SubmitTransferResultMode>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        map.put("fileid", fileId);
        map.put("convertLanguageId", convertLanguageId);
        // serialNum is added only when the service instance exists and reports a BLE connection.
        // The stored identifier falls back to an empty string if it was never saved.
        if(RecordPenService.getInstance() != null && RecordPenService.getInstance().isBleConnected()) {
            String imeiStr = SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device", "");
            map.put("serialNum", imeiStr);
        }
        doPostParamsNoLang(loadType, ApiUrls.convertSubmitUrl, map, baseView, action);
    }

    @Override
    public void getTransferLang(int action) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel<TransferLangMode>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        doPostParamsNoLang(loadType, ApiUrls.asrLanguageUrl, map, baseView, action);
    }

    @Override
    public void getTransferResult(int action, String taskId, String fileId) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel<FileConvertResult>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        map.put("fileid", fileId);
        // Status is queried with both the taskId and the fileid it belongs to.
        map.put("taskId", taskId);
        doPostParamsNoLang(loadType, ApiUrls.convertStatusUrl, map, baseView, action);
    }

    @Override
    public void physicalDeleteFile(int action, String ids) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        // With a null or empty ids string, fileIds is left out, and the request is then the same
        // as the one physicalDeleteAllFile sends.
        if(!TextUtils.isEmpty(ids)) {
            map.put("fileIds", ids);
        }
        doPostParamsNoLang(loadType, ApiUrls.batchClearRecycleBinUrl, map, baseView, action);
    }

    @Override
    public void physicalDeleteAllFile(int action) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        doPostParamsNoLang(loadType, ApiUrls.batchClearRecycleBinUrl, map, baseView, action);
    }

    @Override
    public void getFilesOnRecycle(int action, int pageNum) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel<OnlineRecordMessage>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        map.put("pageNum", pageNum);
        doPostParamsNoLang(loadType, ApiUrls.recycleBinFilesUrl, map, baseView, action);
    }

    @Override
    public void getUserInfo(int action) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel<UserInfoDurationMode>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        // serialNum follows the same BLE-gated rule as in fileTransferOnline.
        if(RecordPenService.getInstance() != null && RecordPenService.getInstance().isBleConnected()) {
            String imeiStr = SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device", "");
            map.put("serialNum", imeiStr);
        }
        doPostParamsNoLang(loadType, ApiUrls.personInfoTimeUrl, map, baseView, action);
    }

    @Override
    public void foreverSave(int action, String cliendId) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        // Only the client id and isTemporary "1" go to the upload endpoint, with no file attached.
        // "1" is the value uploadRecordFile sends when useOssPhoneTime is false.
        map.put("id", cliendId);
        map.put("isTemporary", "1");
        doPostParamsNoLang(type, ApiUrls.uploadFilesUrl, map, baseView, action);
    }

    @Override
    public void recoveryRecycleBin(int action, String fileIds) {
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Type loadType = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginModel().getToken());
        map.put("uid", getLoginModel().getUid());
        map.put("lang", language);
        // As in physicalDeleteFile, an empty fileIds string leaves the key out entirely.
        if(!TextUtils.isEmpty(fileIds)) {
            map.put("fileIds", fileIds);
        }
        doPostParamsNoLang(loadType, ApiUrls.recoverRecycleBinFileUrl, map, baseView, action);
    }
}
