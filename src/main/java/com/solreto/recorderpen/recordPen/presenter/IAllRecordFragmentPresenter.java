/*
 * Declares record requests: listing, details, sharing, deleting and recovery, transcription and
 * language lookup, editing and user info. The void methods return nothing to the caller.
 * uploadRecordFile instead returns the OSS SDK's async task, through which the caller can wait on
 * or cancel the upload.
 */
package com.solreto.recorderpen.recordPen.presenter;

import com.solreto.recorderpen.recordPen.model.RecordMessage;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import app.message.store.MessageDatabaseHelper;

/**
 * Record operations; every method takes a requestId except uploadRecordFile, which returns an
 * OSSAsyncTask instead.
 */
public interface IAllRecordFragmentPresenter {

    void getRecordAllList(int requestId, int pageIndex);

    /**
     * The caller supplies the local message database to query.
     */
    void queryLocalRecord(int requestId, MessageDatabaseHelper mDatabase);

    void getRecordShareInfo(int requestId, String mRecordId);

    void delete(int requestId, String recordId);

    void foreverSave(int requestId, String mRecordId);

    void physicalDeleteFile(int requestId, String recordId);

    void physicalDeleteAllFile(int requestId);

    void getRecordDetail(int requestId, String recordId);

    void getFilesOnRecycle(int requestId, int pageIndex);

    void recoveryRecycleBin(int requestId, String recordId);

    void getTransferLang(int requestId);

    /**
     * The progress callback reports bytes sent and the completed callback reports success or
     * failure, both typed on the OSS put request.
     */
    OSSAsyncTask<PutObjectResult> uploadRecordFile(OSS ossClient, RecordMessage recordMessage, String file_name, boolean isAfresh, OSSProgressCallback<PutObjectRequest> listener, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callbackInterface);

    /**
     * isRequestTranslation is a flag passed along with the transcribed words and their language
     * code.
     */
    void uploadTransferWords(int requestId, String recordId, String words, String langCode, boolean isRequestTranslation);

    void getTransferResult(int requestId, String recordId, String lang_code);

    void edit(int requestId, String recordId, String title, String scene);

    void getUserInfo(int requestId);

    void editContent(int requestId, String recordId, String content, String scene, int page);

    void fileTransferOnline(int requestId, String recordId, String lang_code);
}
