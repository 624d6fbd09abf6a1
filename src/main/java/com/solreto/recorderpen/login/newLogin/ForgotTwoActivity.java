/*
 * Drives the second step of a forgot-password flow, where the user types a verification code sent
 * to an email or a phone number. Intent extras read in getLayoutId pick the mode and the contact
 * shown. A completed code goes to the presenter, which answers through onSuccess or onError. Those
 * responses are routed by request code to resend feedback or to a verify result, and a code-1
 * verify result opens ForgotThreeActivity. A 120-second countdown keeps resend disabled. A
 * keyboard listener recolours the navigation bar, and both are released in onDestroy.
 */
package com.solreto.recorderpen.login.newLogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.EmailVerifyJosn;
import com.solreto.recorderpen.login.presenter.impl.NewRegisterPresenterImp;
import com.solreto.recorderpen.weight.VerificationCodeInput;

import app.refresh.WindowUtils;
import app.widget.dialog.ThreeButtonDialog;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class ForgotTwoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_title_2)
    public TextView tvTitle2;
    @BindView(R.id.verification_code_input)
    public VerificationCodeInput verificationCodeInput;
    @BindView(R.id.tv_resend)
    public TextView tvResend;

    public String countryCode;
    public String phone;
    public String email;
    /**
     * Holds the last code passed to the completion callback.
     */
    public String verificationCode;

    public NewRegisterPresenterImp presenter;

    /**
     * The two request codes tell responses apart in onSuccess and onError, so they must stay
     * different.
     */
    public int emailCodeRequestCode=1003;
    public int verifyCodeRequestCode=1014;

    /**
     * 是否是邮箱发送验证码
     */
    public boolean fromEmail;

    public Unregistrar keyboardUnregistrar;

    @Override
    public void initStatusBar() {
        WindowUtils.setStatusBarColor(this, getResources().getColor(R.color.color_background), 0);
        // Unlike updateNavigationBarColor, this call has no SDK check.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.color_background));
        WindowUtils.setLightStatusBar(this);
    }


    /**
     * The navigation bar turns white while the soft keyboard is open and goes back to the screen
     * background when it closes; below Lollipop nothing changes.
     */
    public final void updateNavigationBarColor(boolean isKeyboardVisible) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isKeyboardVisible) {
                getWindow().setNavigationBarColor(Color.WHITE);
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_background));
            }
        }
    }

    public final void registerKeyboardListener() {
        // The returned Unregistrar is kept so onDestroy can remove the listener.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // isOpen表示键盘是否弹出
                updateNavigationBarColor(isOpen);
            }
        });
    }
    // 清除验证码输入框内容
    public final void clearVerificationInput() {
        verificationCodeInput.clearInput();
    }
    // 显示退出对话框
    public final void showExitDialog() {
        // Confirm closes the dialog and finishes the activity; cancel only closes the dialog, so
        // the user stays on this step.
        ThreeButtonDialog dialog = new ThreeButtonDialog(context);

        dialog.getTitleView().setText(getString(R.string.去註冊_愉快溝通_話不再多));
        dialog.getMessageView().setText(getString(R.string.您確定要放棄註冊嗎));
        if(fromEmail){
            // In email mode this replaces the message set just above.
            dialog.getMessageView().setText(getString(R.string.您也確定要放棄驗證碼嗎));
        }
        dialog.getConfirmView().setText(getString(R.string.放棄註冊));
        dialog.getCancelView().setText(getString(R.string.繼續註冊));
        dialog.getConfirmView().setOnClickListener((v)->{
            dialog.cancel();
            finish();
        });
        dialog.getCancelView().setOnClickListener((v)->{
            dialog.cancel();
        });
        dialog.show();
    }

    public final void onPhoneCodeSubmitted(String code) {
    }
    // 验证邮箱验证码
    public final void verifyEmailCode(String verificationCode) {
        // Uses verifyCodeRequestCode, so the reply is handled by the second branch of onSuccess.
        presenter.verifyEmailCode(verifyCodeRequestCode,email,verificationCode);
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
        super.onError(code, msg, requestCode);
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        // Replies are told apart only by request code; a reply to the resend request shows a
        // toast, and a reply to the verify request is checked further.
        if(requestCode==emailCodeRequestCode){
            showToast(getString(R.string.验证码已发送));
        }else if(requestCode==verifyCodeRequestCode){
            Object data = baseModel.getData();
            EmailVerifyJosn emailVerifyJosn = null;
            if(data!=null){
                // The data must be an EmailVerifyJosn, or this cast throws ClassCastException.
                emailVerifyJosn=(EmailVerifyJosn) data;
            }else{
                // A verify reply with no data counts as a wrong code: the input is cleared so the
                // user can type again.
                showToast(getString(R.string.验证码错误_请重新输入));
                clearVerificationInput();
                return;
            }

            // Result codes: 1 passes the email and the mode to ForgotThreeActivity and finishes
            // this screen, 3 means the code expired, and any other value is treated as a wrong
            // code.
            if(emailVerifyJosn.getCode()==1){
                Intent intent = new Intent(ForgotTwoActivity.this, ForgotThreeActivity.class);
                intent.putExtra("account", email);
                intent.putExtra("fromEmail",fromEmail);
                startActivity(intent);
                finish();
            }else if(emailVerifyJosn.getCode()==3){
                clearVerificationInput();
                showToast(getString(R.string.验证码过期));
            }else{
                clearVerificationInput();
                showToast(getString(R.string.验证码错误_请重新输入));
            }
        }

    }


    @Override
    public void onBackPressed() {
        // super is not called, so back only leaves through the dialog's confirm button.
        showExitDialog();
    }

    @OnClick({R.id.img_left_arrow, R.id.tv_resend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_arrow:
                showExitDialog();
                break;
            case R.id.tv_resend:
                // Restarting the timer disables resend again through onTick; a new code is
                // requested only in email mode.
                resendTimer.start();
                if(fromEmail){
                    presenter.getEmailCode(emailCodeRequestCode,email,"1");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The countdown would otherwise tick on into the unbound views.
        if (resendTimer != null) {
            // Cancelled before super.onDestroy so no tick runs after teardown.
            resendTimer.cancel();
        }
        super.onDestroy();
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // initView and initData read these fields, and a missing "fromEmail" extra means phone
        // mode.
        fromEmail=getIntent().getBooleanExtra("fromEmail",false);
        email=getIntent().getStringExtra("email");
        phone=getIntent().getStringExtra("phone");
        countryCode=getIntent().getStringExtra("countryCode");
        return R.layout.activity_forgot_two;
    }
    @Override
    public void initView() {
        if(fromEmail){
            // Html.fromHtml renders the email underlined after the prompt, while phone mode shows
            // plain text with "+" before the country code.
            tvTitle.setText(Html.fromHtml(getString(R.string.出自安全考慮_現在需要驗證您的身份) + " <u>" + email + "</u>" ));
            tvTitle2.setText(getString(R.string.电子邮件));
        }else{
            tvTitle.setText( getString(R.string.出自安全考慮_現在需要驗證您的身份)+" +"+countryCode+" "+phone);
            tvTitle2.setText(getString(R.string.手机号));
        }
    }

    @Override
    public void initData() {
        presenter=new NewRegisterPresenterImp(this);

        // 输入完成后的回调
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String code) {
                verificationCode=code;
                String msg="输入验证码:"+verificationCode;


                // Codes shorter than 4 characters, or empty ones, are ignored, so no request is
                // sent and no loading is shown.
                if (TextUtils.isEmpty(verificationCode) || verificationCode.length()<4){
                    return;
                }

                showLoading();
                if(fromEmail){
                    verifyEmailCode(verificationCode);
                }else{
                    onPhoneCodeSubmitted(verificationCode);
                }

            }
        });

        // 120000 ms with 1000 ms ticks gives about 120 ticks of roughly one second each.
        resendTimer=  new ResendCountDownTimer(120000, 1000);
        resendTimer.start();
        // Resend starts disabled; onTick keeps it disabled and onFinish enables it.
        tvResend.setClickable(false);
        registerKeyboardListener();
    }

    public ResendCountDownTimer resendTimer;
    /**
     * Runs on the activity's views, so it must be cancelled before they go away, as onDestroy
     * does.
     */
    public class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            tvResend.setText(getString(R.string.重发验证码));
            tvResend.setClickable(true);
            tvResend.setTextColor(getResources().getColor(R.color.auth_orange));
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            tvResend.setClickable(false);
            // Integer division truncates, so 119999 ms left shows "(119)" and 999 ms shows "(0)".
            tvResend.setText(  getString(R.string.重发验证码)+" ("+millisUntilFinished / 1000+")");
            tvResend.setTextColor(getResources().getColor(R.color.send_code_color));
        }
    }
}
