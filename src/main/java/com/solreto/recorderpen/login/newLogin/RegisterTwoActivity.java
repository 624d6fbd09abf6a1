/*
 * Takes the account from the intent and checks the typed password locally. Only a password that
 * passes is posted, with REQUEST_REGISTER. On success, onSuccess opens Ac_Login with the account
 * under "userName" and closes this screen. A local check failure shows a TipDialog with one
 * confirm button instead of a toast. Server errors are left to the inherited callback handling.
 */
package com.solreto.recorderpen.login.newLogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.presenter.impl.NewRegisterPresenterImp;
import com.solreto.recorderpen.login.ui.Ac_Login;

import app.widget.dialog.TipDialog;

/**
 * Sign-up, last step: the password (6 to 20 characters) for "account"; the account is created
 * through registerEmailUrl and the login screen opens with the e-mail filled in. The server's
 * refusal (e.g. an e-mail already registered) is shown as it comes.
 */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_REGISTER = 1037;

    public String account;
    public EditText etPassword;
    public NewRegisterPresenterImp presenter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // initView shows the account and the submit sends it; a missing extra leaves it null.
        account = getIntent().getStringExtra("account");
        return R.layout.activity_register_two;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(account);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.rlNext).setOnClickListener(this);
        findViewById(R.id.ivPasswordClose).setOnClickListener(this);
        findViewById(R.id.img_left_arrow).setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new NewRegisterPresenterImp(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_arrow:
                finish();
                break;
            case R.id.ivPasswordClose:
                // Only clears the field; nothing else is reset.
                etPassword.setText("");
                break;
            case R.id.rlNext:
                onSubmitClick();
                break;
        }
    }

    private void onSubmitClick() {
        // Trimmed before the checks and the send. For example, "  abc123  " becomes "abc123",
        // which has 6 characters and passes.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showErrorDialog(getString(R.string.oppo_empty_password));
            return;
        }
        // The bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail.
        if (password.length() < 6 || password.length() > 20) {
            showErrorDialog(getString(R.string.oppo_error_new_password_warn));
            return;
        }
        hideKeyboard();
        showLoading();
        presenter.registerByEmail(REQUEST_REGISTER, account, password);
    }

    private void showErrorDialog(String content) {
        // A new dialog is built for each error. Its title is hidden, and confirm cancels it.
        TipDialog dialog = new TipDialog(context);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(content);
        dialog.getConfirmView().setText(getString(R.string.device_str_ok));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        // Only the registration answer is handled here. finish() means going back from the login
        // screen does not return to this step.
        if (requestCode == REQUEST_REGISTER) {
            showToast(getString(R.string.register_success));
            Intent intent = new Intent(this, Ac_Login.class);
            intent.putExtra("userName", account);
            startActivity(intent);
            finish();
        }
    }
}
