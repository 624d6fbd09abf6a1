/*
 * Static instruction screen whose two pairs of switch views are put into fixed modes at setup. The
 * off_ views get true and the on_ views get false, for both the OnOfflineSwitchView and
 * SIOnOfflineSwitchView kinds. Nothing is fetched, and the back icon closes the screen.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.weight.OnOfflineSwitchView;
import com.solreto.recorderpen.weight.SIOnOfflineSwitchView;

public class OfflineDetailedInstructionsActivity extends BaseActivity {

    @BindView(R.id.off_switch_view)
    public OnOfflineSwitchView offlineSwitchView;

    @BindView(R.id.on_switch_view)
    public OnOfflineSwitchView onlineSwitchView;

    @BindView(R.id.si_off_switch_view)
    public SIOnOfflineSwitchView siOfflineSwitchView;
    @BindView(R.id.si_on__switch_view)
    public SIOnOfflineSwitchView siOnlineSwitchView;


    /**
     * Adds nothing to the base handling; no request is started from this screen.
     */
    @Override
    public void onSuccess(BaseModel respond, int requestCode) {
        super.onSuccess(respond, requestCode);
    }

    @OnClick(R.id.iv_more_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more_back:
                finish();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_offline_detailed_instructions;
    }

    /**
     * Uses the four bound switch views, so view binding must have run before this; a still-null
     * field here throws NullPointerException.
     */
    @Override
    public void initPresenter() {

      offlineSwitchView.setCurrentMode(true);
      onlineSwitchView.setCurrentMode(false);

        siOfflineSwitchView.setCurrentMode(true);
        siOnlineSwitchView.setCurrentMode(false);

    }
}
