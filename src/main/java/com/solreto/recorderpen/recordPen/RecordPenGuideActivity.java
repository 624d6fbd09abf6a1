package com.solreto.recorderpen.recordPen;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

/**
 * Opened by the discover screen while Bluetooth is off: asks the system to turn it on and hands
 * the answer back (RESULT_OK once it is on), so the search can start.
 */
public class RecordPenGuideActivity extends BaseActivity {

    private static final int REQUEST_ENABLE = 1;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_record_pen_guide;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v ->
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            setResult(adapter != null && adapter.isEnabled() ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
