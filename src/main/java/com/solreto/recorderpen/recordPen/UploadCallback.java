package com.solreto.recorderpen.recordPen;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import f.b.b.a.a.b;
import f.b.b.a.a.f_2;
import f.b.b.a.a.g.a;

/**
 * The upload result callback. Both outcomes are handed to the UI thread, because the handlers
 * change views.
 */
public class UploadCallback implements a<PutObjectRequest, PutObjectResult> {

    public final RecordPenRecordingPlayActivity activity;
    public final boolean tempUpload;

    public UploadCallback(RecordPenRecordingPlayActivity activity, boolean tempUpload) {
        this.activity = activity;
        this.tempUpload = tempUpload;
    }

    @Override
    public void b(PutObjectRequest request, PutObjectResult result) {
        String str = "PutObject UploadSuccess:" + result;
        String str1 = "ETag" + result.getETag();
        String str2 = "RequestId" + result.getRequestId();
        String str3 = "onSuccess" + result.getServerCallbackReturnBody();
        activity.runOnUiThread(new UploadSuccessTask(this, result));
    }

    @Override
    public void a(PutObjectRequest request, b clientException, f_2 serviceException) {
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            serviceException.getErrorCode();
            serviceException.getRequestId();
            serviceException.getHostId();
            serviceException.getRawMessage();
        }
        activity.runOnUiThread(new UploadFailureTask(this));
    }
}
