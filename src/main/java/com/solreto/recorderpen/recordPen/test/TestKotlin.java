package com.solreto.recorderpen.recordPen.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

/**
 * Test screen with one button; a tap shows the button's text.
 */
public class TestKotlin extends BaseActivity {

    Button btn;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_test_kotlin;
    }

    public void onClick(View v) {
        showToast(btn.getText().toString());
    }
}
