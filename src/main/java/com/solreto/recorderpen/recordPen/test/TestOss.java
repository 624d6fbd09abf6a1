/*
 * Test screen that uploads a recording's MP3 to OSS cloud storage through
 * AllRecordFragmentPresenter. The first button builds an OSS client on a background thread, with
 * credentials obtained from ApiUrls.ossTokenUrl. The second button passes that client, the
 * recording from the launching intent and its MP3 path to the presenter. The two must be pressed
 * in that order, and the client thread must have finished, because the upload reads whatever
 * ossClient holds at that moment. The presenter's list callbacks are accepted but ignored. Any
 * upload still running is cancelled when the screen is destroyed.
 */
package com.solreto.recorderpen.recordPen.test;

import android.os.Bundle;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseListModel;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.presenter.imp.AllRecordFragmentPresenter;

import app.config.ApiUrls;
import app.refresh.FileUtils;
import app.request.ListResultCallback;

import java.util.ArrayList;

public class TestOss extends BaseActivity implements ListResultCallback {
    /**
     * Read from the intent extra "bean". The screen must be started with a serialized
     * RecordMessage there, since the upload dereferences it.
     */
    private RecordMessage recordMessage;
    /**
     * Only the most recent upload is kept, so onDestroy can cancel just that one.
     */
    private OSSAsyncTask uploadTask;
    OSS ossClient;
    AllRecordFragmentPresenter presenter;

    @Override
    protected void onDestroy() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The screen registers itself as the presenter's list-result callback.
        presenter = new AllRecordFragmentPresenter(this);
        recordMessage = (RecordMessage) getIntent().getSerializableExtra("bean");
    }


    @Override
    protected void initView() {
        this.findViewById(R.id.btn_init_oss).setOnClickListener(v -> initOssClient());
        this.findViewById(R.id.btn_upload_oss).setOnClickListener(v -> uploadRecordFile());
    }

    @Override
    public void onListSuccess(int listType, BaseListModel data) {

    }

    @Override
    public void onListEmpty(int listType) {

    }

    @Override
    public void onListLoaded(ArrayList data) {

    }


    private void initOssClient() {
        OSSLog.enableLog();
        // The provider asks the token URL for temporary credentials whenever the client needs
        // them.
        OSSCredentialProvider endpoint = new OSSAuthCredentialsProvider(ApiUrls.ossTokenUrl);
        ClientConfiguration config = new ClientConfiguration();
        // 15 * 1000 = 15000 ms for both the connection and socket timeouts, with at most 5
        // parallel requests and 2 retries per failing request.
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);
        // 在子线程中创建 OSS 客户端
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Written on the worker thread and read later on the UI thread by
                // uploadRecordFile().
                ossClient = new OSSClient(getApplicationContext(), ApiUrls.ossEndpoint, endpoint, config);
            }
        }).start();

    }

    private void uploadRecordFile() {
        // The MP3 location is derived from the recording's client id through FileUtils.
        String path = FileUtils.getMp3Path(recordMessage.getCliendId(), AskApplication.getContext());
        uploadTask = presenter.uploadRecordFile(ossClient, recordMessage, path, true,
                new OSSProgressCallback() {
                    @Override
                    public void onProgress(Object request, long currentSize, long totalSize) {
                        String message = "currentSize: " + currentSize + " totalSize: " + totalSize;
                    }
                }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        // The SDK reports either kind of error. A ClientException covers local or
                        // network failures, a ServiceException an error answer from OSS. Either
                        // may be null.
                        if (clientException != null) {
                            clientException.printStackTrace();
                        }

                        if (serviceException != null) {
                            serviceException.getErrorCode();
                            serviceException.getRequestId();
                            serviceException.getHostId();
                            serviceException.getRawMessage();
                        }
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        result.getETag();
                        result.getRequestId();
                        result.getServerCallbackReturnBody();
                    }
                });
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_test_oss;
    }
}
