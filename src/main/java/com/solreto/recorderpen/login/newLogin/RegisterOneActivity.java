/*
 * The e-mail address comes from the intent and appears underlined in the title. Each complete code
 * is sent for checking under REQUEST_VERIFY_CODE. A resend tap restarts the countdown and asks for
 * a new code of type "0". Both answers come back to onSuccess, which tells them apart by request
 * code. onDestroy cancels the timer so its ticks stop updating the views of a closed screen.
 */
package com.solreto.recorderpen.login.newLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.EmailVerifyJosn;
import com.solreto.recorderpen.login.presenter.impl.NewRegisterPresenterImp;
import com.solreto.recorderpen.weight.VerificationCodeInput;

/**
 * Sign-up, step one (e-mail verification on): the code e-mailed to "email" is typed in and checked;
 * once accepted, RegisterTwoActivity sets the password. A new code can be asked for every 120 s.
 */
public class RegisterOneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two request codes only need to differ so that onSuccess can route each answer.
     */
    public static final int REQUEST_EMAIL_CODE = 1034;
    public static final int REQUEST_VERIFY_CODE = 1014;

    public String email;
    public VerificationCodeInput verificationCodeInput;
    public TextView tvResend;
    public NewRegisterPresenterImp presenter;
    public CountDownTimer resendTimer;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // initView and initData use email. If the extra is missing, email is null and the title
        // shows the text "null".
        email = getIntent().getStringExtra("email");
        return R.layout.activity_register_one;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(Html.fromHtml(getString(R.string.register_code_sent_to) + " <u>" + email + "</u>"));
        verificationCodeInput = findViewById(R.id.verificationCodeInput);
        tvResend = findViewById(R.id.tv_resend);
        tvResend.setOnClickListener(this);
        findViewById(R.id.img_left_arrow).setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new NewRegisterPresenterImp(this);
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String code) {
                // A check is sent as soon as the entry is complete. A rejected code clears the
                // input in onSuccess, so the next full entry sends a new check.
                showLoading();
                presenter.verifyEmailCode(REQUEST_VERIFY_CODE, email, code);
            }
        });
        // Runs for 120000 ms and ticks every 1000 ms. The label shows the whole seconds left:
        // 119987 ms gives "(119)" because the division truncates.
        resendTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvResend.setClickable(false);
                tvResend.setText(getString(R.string.重发验证码) + " (" + millisUntilFinished / 1000 + ")");
                tvResend.setTextColor(getResources().getColor(R.color.send_code_color));
            }

            @Override
            public void onFinish() {
                tvResend.setText(getString(R.string.重发验证码));
                tvResend.setClickable(true);
                tvResend.setTextColor(getResources().getColor(R.color.auth_orange));
            }
        };
        resendTimer.start();
        // Disabled at once, because the first onTick arrives through a handler message and not
        // inside start().
        tvResend.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_arrow:
                finish();
                break;
            case R.id.tv_resend:
                // tv_resend becomes clickable only in onFinish, so this restarts a timer that has
                // already finished.
                resendTimer.start();
                // Type "0" asks for a new-account code.
                presenter.getEmailCode(REQUEST_EMAIL_CODE, email, "0");
                break;
        }
    }

    /**
     * A sent code is reported; a checked code goes on to the password when accepted (1), else the
     * field is emptied with "expired" (3) or "wrong".
     */
    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        if (requestCode == REQUEST_EMAIL_CODE) {
            showToast(getString(R.string.验证码已发送));
        } else if (requestCode == REQUEST_VERIFY_CODE) {
            // The cast holds for REQUEST_VERIFY_CODE answers because verifyEmailCode parses them
            // as BaseModel<EmailVerifyJosn>.
            EmailVerifyJosn result = (EmailVerifyJosn) baseModel.getData();
            if (result != null && result.getCode() == 1) {
                Intent intent = new Intent(this, RegisterTwoActivity.class);
                intent.putExtra("account", email);
                startActivity(intent);
                finish();
                // finish() removes this screen, so going back from the password step does not
                // return here.
                return;
            }
            verificationCodeInput.clearInput();
            // A null result counts as a wrong code. For example, code 3 shows the expired message,
            // while 2 or null shows the wrong-code message.
            showToast(getString(result != null && result.getCode() == 3 ? R.string.验证码过期 : R.string.验证码错误_请重新输入));
        }
    }

    @Override
    public void onDestroy() {
        // resendTimer is null if initData never ran.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}
