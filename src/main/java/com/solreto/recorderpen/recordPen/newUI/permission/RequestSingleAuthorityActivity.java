package com.solreto.recorderpen.recordPen.newUI.permission;

import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

/**
 * Opened by the discover screen when the BLE client says the scan permissions are missing: asks
 * for the permissions the client names and closes once the user has answered.
 */
public class RequestSingleAuthorityActivity extends BaseActivity {

    private static final int REQUEST_SCAN = 1;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_request_single_authority;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                AskApplication.getRxBleClient(this).getRecommendedScanRuntimePermissions(), REQUEST_SCAN));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_SCAN) {
            setResult(AskApplication.getRxBleClient(this).isScanRuntimePermissionGranted() ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
