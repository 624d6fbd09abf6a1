/*
 * Shows the user's VIP card figures in three text views. initPresenter creates an ImplPayPresenter
 * bound to this activity, initData asks it for the card under request code 839, and onSuccess
 * routes that reply to showVipCard. The back icon closes the screen.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.pay.ImplPayPresenter;
import com.solreto.recorderpen.recordPen.model.VipCardMode;

public class MyPrivilegeActivity extends BaseActivity {

    /**
     * Created only in initPresenter and dereferenced in initData, so initPresenter must have run
     * first or initData throws NullPointerException.
     */
    public ImplPayPresenter payPresenter;

    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvMinute)
    public TextView tvMinute;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;


    /**
     * A null card leaves the three views with whatever text they already held. Otherwise each
     * value is converted with String.valueOf and shown as is, with no units or formatting added.
     */
    public final void showVipCard(VipCardMode modes) {
        if (modes == null) {
            return;
        }
        tvYear.setText(String.valueOf(modes.getValidDateTime()));
        tvMinute.setText(String.valueOf(modes.getTimeLength()));
        tvMonth.setText(String.valueOf(modes.getTimeLengthOfMonth()));


    }

    @Override
    public void onSuccess(BaseModel respond, int requestCode) {
        super.onSuccess(respond, requestCode);
        switch (requestCode) {
            // Must match the code passed to queryVipCard in initData. Other codes get only the
            // base handling.
            case 839:
                // The cast assumes the 839 reply carries a VipCardMode; any other data type throws
                // ClassCastException here.
                VipCardMode vipCard = (VipCardMode) respond.getData();
                showVipCard(vipCard);
                break;

        }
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
    public void initData() {
        payPresenter.queryVipCard(839);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_privilege;
    }

    @Override
    public void initPresenter() {
        payPresenter=new ImplPayPresenter(this);
    }
}
