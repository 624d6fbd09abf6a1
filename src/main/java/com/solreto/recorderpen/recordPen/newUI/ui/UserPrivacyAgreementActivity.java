/*
 * Shows a privacy dialog that cannot be cancelled as soon as the view is set up. Both the refuse
 * and the agree button dismiss it and finish the activity, so the two choices end the same way
 * here.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

import app.widget.dialog.BaseDialog;

public class UserPrivacyAgreementActivity extends BaseActivity {

    /**
     * The empty id list binds this method to no view.
     */
    @OnClick({})
    public void onClick(View v) {
        v.getId();
    }

    private void showAgreementDialog() {

        final BaseDialog dialog = new BaseDialog(this);
        dialog.setCancelable(false);
        // Inflated with a null parent because the dialog supplies the container through
        // setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_user_privacy, null);
        dialog.setContentView(view);
        // The buttons are looked up through the dialog after setContentView, so both ids must
        // exist in view_dialog_user_privacy.
        View refuseView = dialog.findViewById(R.id.refuse);
        View agreeView = dialog.findViewById(R.id.agree);
        // Dismissing before finish closes the dialog window before the activity goes away.
        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void initView() {
        showAgreementDialog();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_privacy_agreement;
    }

    @Override
    public void initData() {

    }
}
