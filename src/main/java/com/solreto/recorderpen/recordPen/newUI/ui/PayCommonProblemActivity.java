/*
 * Shows the fixed activity_pay_common_problem layout. Its one action is the back icon, which
 * finishes the activity; initData and initPresenter do no work.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

public class PayCommonProblemActivity  extends BaseActivity {

    @OnClick(R.id.iv_more_back)
    public void onClick(View view) {
        // Only iv_more_back is bound to this method; any other id falls through with no effect.
        switch (view.getId()){
            case R.id.iv_more_back:
                finish();
                break;
        }
    }




    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay_common_problem;
    }

    @Override
    public void initPresenter() {

    }
}
