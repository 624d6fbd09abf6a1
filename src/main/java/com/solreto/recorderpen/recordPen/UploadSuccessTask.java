/*
 * Runs on the UI thread after an upload, passing the put result and tempUpload to
 * handleUploadResult for the server verdict.
 */
package com.solreto.recorderpen.recordPen;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class UploadSuccessTask implements Runnable {

    public final UploadCallback callback;
    public final PutObjectResult result;

    public UploadSuccessTask(UploadCallback callback, PutObjectResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.activity.handleUploadResult(result, callback.tempUpload);
    }
}
