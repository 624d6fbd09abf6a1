/*
 * Receives the end of the OSS MP3 upload started in uploadRecordFile. The SDK may call it off the
 * UI thread, so both outcomes are passed to the activity through runOnUiThread. Success carries
 * the put result and the tempUpload flag to handleUploadResult; failure shows the save-failure
 * message and the saved layout.
 */
package com.solreto.recorderpen.recordPen;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

public class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    public final RecordPenRecordingPlayActivity activity;
    public final boolean tempUpload;

    public UploadCallback(RecordPenRecordingPlayActivity activity, boolean tempUpload) {
        this.activity = activity;
        this.tempUpload = tempUpload;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        activity.runOnUiThread(new UploadSuccessTask(this, result));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // The client and service exceptions may each be null depending on where the failure arose.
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
