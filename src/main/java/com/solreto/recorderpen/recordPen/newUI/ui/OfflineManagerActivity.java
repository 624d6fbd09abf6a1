/*
 * Lets the user turn the offline engine on and off, and opens the purchase, card exchange and
 * recharge screens. The on/off state lives both in offlineEnabled and in the preference
 * sp_use_offline_engine under askSpName. initData loads it through refreshSwitchIcon.
 * toggleOffline flips it, saves it, updates the switch icon and passes it to
 * OfflineOpenManager.notifyService. When OfflineOpenManager reports offline use unavailable,
 * turning it on is refused and RechargeNewActivity opens instead.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.utils.OfflineOpenManager;

import app.refresh.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class OfflineManagerActivity extends BaseActivity {

    /**
     * Mirrors the stored preference: set by refreshSwitchIcon and toggleOffline, and read by
     * toggleOffline to decide which way to flip.
     */
    public boolean offlineEnabled;
    
    @BindView(R.id.ivOfflineSwitch)
    public ImageView ivOfflineSwitch;
    
    @Override
    public void onFailed(int requestCode) {
        super.onFailed(requestCode);
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
        super.onError(code, msg, requestCode);
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_more_back, R.id.ivOfflineSwitch, R.id.iv_reserved, R.id.tv_offline_purchase,
            R.id.cl_card_exchange, R.id.tv_offline_recharge, R.id.cl_offline_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more_back:
                finish();
                break;
            case R.id.ivOfflineSwitch:
                // ignore taps that come within 700 ms of the last toggle
                if (System.currentTimeMillis() - lastClickTime < 700) {
                    return;
                }
                toggleOffline();
                // Stamped after toggleOffline even when it only opened the recharge screen, so
                // that redirect also starts a 700 ms window. Example: a tap stamped at 1000 ms
                // makes a tap at 1500 ms get ignored, while one at 1800 ms goes through.
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.iv_reserved:
                reserved();
                break;
            case R.id.tv_offline_purchase:
                startActivity(new Intent(this, OfflinePurchaseDownloadActivity.class));
                break;
            case R.id.cl_card_exchange:
                startActivity(new Intent(this, CardExchangeActivity.class));
                break;
            case R.id.tv_offline_recharge:
                startActivity(new Intent(this, RechargeNewActivity.class));
                break;
            case R.id.cl_offline_settings:
                break;
        }
    }

    /**
     * Starts at 0, so the first switch tap always passes the 700 ms check; volatile makes each
     * write visible to any thread that reads it.
     */
    public volatile long lastClickTime = 0;

    public final synchronized void reserved() {

    }

    /**
     * Runs under the activity's monitor, so two callers cannot interleave the flip, save and
     * notify steps.
     */
    public final synchronized void toggleOffline() {
        List<String> strings = new ArrayList<>();
        // turning offline mode on requires the offline engine to be available
        if(!offlineEnabled&&!OfflineOpenManager.getInstance().canUsedOffline()){
            startActivityForResult(new Intent(this,RechargeNewActivity.class),102);
            return;
        }
        offlineEnabled = !offlineEnabled;
        // Saved before the service is told, so a later refreshSwitchIcon from initData reads the
        // new value.
        SharedPrefs.putBoolean("askSpName", "sp_use_offline_engine", offlineEnabled);
        if (offlineEnabled) {
            ivOfflineSwitch.setImageResource(R.drawable.offline_on);
            // Only the switch-on path calls openOfflineChangeLang; switching off also skips the
            // availability check above.
            OfflineOpenManager.getInstance().openOfflineChangeLang();
        } else {
            ivOfflineSwitch.setImageResource(R.drawable.offline_off);
        }
        OfflineOpenManager.getInstance().notifyService(offlineEnabled);
    }

    public final void refreshSwitchIcon() {
        // A preference that was never saved reads as false and shows the off icon.
        offlineEnabled = SharedPrefs.getBoolean("askSpName", "sp_use_offline_engine", false);
        if (offlineEnabled) {
            ivOfflineSwitch.setImageResource(R.drawable.offline_on);
        } else {
            ivOfflineSwitch.setImageResource(R.drawable.offline_off);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        refreshSwitchIcon();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_offline_manager;
    }

    @Override
    public void initPresenter() {

    }
}
