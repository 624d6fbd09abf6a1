/*
 * Runs email sign-up: the user enters an address, ticks the agreement and taps create, and the
 * entry is checked locally and then against the server in a chain of requests. submitRegistration
 * stores the trimmed address in account and sends the already-registered check (1035). onSuccess,
 * onError and onFailed route each reply by its request code. A 1035 success means the address is
 * taken and offers the login screen. A 1035 error queries the verification switch (1036), which
 * either requests an email code (1034) and opens RegisterOneActivity or skips straight to
 * RegisterTwoActivity. Meanwhile the text watcher restyles the create button and clear icon on
 * every edit, and a keyboard listener adjusts scrolling and the navigation-bar color.
 */
package com.solreto.recorderpen.login.newLogin;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.EmailStatusSwitch;
import com.solreto.recorderpen.login.presenter.impl.NewRegisterPresenterImp;
import com.solreto.recorderpen.login.ui.Ac_Login;
import com.solreto.recorderpen.user.presenter.presenterImp.UserPresenterImp;
import com.solreto.recorderpen.weight.dialog.AcUserAgreement;

import app.config.ApiUrls;
import app.refresh.DensityUtils;
import app.refresh.SharedPrefs;
import app.refresh.WindowUtils;
import app.widget.ClickableLinkSpan;
import app.widget.dialog.TipDialog;
import app.widget.dialog.ThreeButtonDialog;

import java.util.regex.Pattern;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * 邮箱注册页面
 */
public class RegisterByEmailActivity extends BaseActivity implements TextWatcher {

    /**
     * Agreement checkbox. Registration only proceeds when it is checked, and the AgreeTreaty extra
     * can preset it.
     */
    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    //邮箱注册
    @BindView(R.id.etAccount)
    public EditText etAccount;
    @BindView(R.id.ivAccountClose)
    public ImageView ivAccountClose;
    @BindView(R.id.passwordLine)
    public View passwordLine;
    @BindView(R.id.rlCreate)
    public RelativeLayout rlCreate;
    @BindView(R.id.tvCreate)
    public TextView tvCreate;
    @BindView(R.id.tvTreaty)
    public TextView tvTreaty;
    @BindView(R.id.rlCreateByMobile)
    public RelativeLayout rlCreateByMobile;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.llTreaty)
    public LinearLayout llTreaty;
    /**
     * Sends the verification-switch query (1036) and the email-code request (1034). Their replies
     * return through onSuccess, onError and onFailed.
     */
    public NewRegisterPresenterImp registerPresenter;

    public Intent webIntent;

    /**
     * Handle from the keyboard listener registered in initView. onDestroy uses it to unregister
     * the listener.
     */
    public Unregistrar keyboardUnregistrar;
    /**
     * Trimmed address captured by submitRegistration. The later callbacks, goToRegisterTwo and the
     * login prompt all read this field rather than the live text, so edits made after tapping
     * create do not change what is passed onward.
     */
    public String account;

    /**
     * Sends the already-registered check (1035).
     */
    public UserPresenterImp userPresenter;
    /**
     * Most recent shake animation, kept so that a new shake can end the previous one first.
     */
    public ObjectAnimator shakeAnimator;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register_by_email;
    }

    @Override
    public void initStatusBar() {
        WindowUtils.setStatusBarColor(this, getResources().getColor(R.color.login_primary), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.login_primary));
        WindowUtils.setLightStatusBar(this);
    }

    @Override
    public void initData() {

        // Prefills the address saved under SP_REGISTER_SAVE_EMAIL and puts the cursor after its
        // last character. An empty or missing value leaves the field as laid out.
        String userName = SharedPrefs.getString("askSpName", "SP_REGISTER_SAVE_EMAIL");
        if (!TextUtils.isEmpty(userName)) {
            etAccount.setText(userName);
            etAccount.setSelection(userName.length());
        }
    }

    @Override
    public void initView() {
        registerPresenter = new NewRegisterPresenterImp(this);

        userPresenter = new UserPresenterImp(this);
        // The activity itself is the TextWatcher, and only afterTextChanged does any work.
        etAccount.addTextChangedListener(this);


        // Each focus change restyles the underline below the field through updateUnderline.
        etAccount.setOnFocusChangeListener((v, hasFocus) -> {

            updateUnderline(hasFocus, passwordLine);
        });

        // Asks for the soft keyboard 200 ms later from the field's message queue, instead of
        // during setup.
        etAccount.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(etAccount, 0);
            }
        }, 200);

        // When the keyboard opens, the scroll view jumps to its bottom edge. Every open or close
        // also recolors the navigation bar.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, isOpen -> {
            if (isOpen) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
            updateNavigationBar(isOpen);
        });

        setupTreatyText();
        Intent intent = getIntent();
        // The checkbox is only changed when the caller passes AgreeTreaty. Without the extra, it
        // keeps the state set by the layout.
        if (intent.hasExtra("AgreeTreaty")) {
            boolean agreeTreaty = intent.getBooleanExtra("AgreeTreaty", false);
            checkbox.setChecked(agreeTreaty);
        }
    }


    @OnClick({R.id.ivClose, R.id.ivAccountClose, R.id.rlCreate, R.id.rlCreateByMobile, R.id.tvHelp, R.id.ivHelp})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ivClose:
                finish();
                break;
            //关闭输入框
            case R.id.ivAccountClose:
                // Clearing the text fires afterTextChanged, which hides this icon again and gives
                // the create button its disabled look.
                etAccount.setText("");
                break;
            case R.id.rlCreate:
                submitRegistration();
                break;
            case R.id.rlCreateByMobile:
                break;
            case R.id.tvHelp:
            case R.id.ivHelp:
                String url = "https://official-account.example/article";
                Uri uri = Uri.parse(url);
                // Opens the help page in whatever app handles ACTION_VIEW for the link. The intent
                // is kept in webIntent.
                webIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(webIntent);
                break;
        }
    }

    /**
     * 注册的网络请求操作
     */
    public final void submitRegistration() {
        account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showEmptyEmailDialog();
        } else if (!isValidEmail(account)) {
            showInvalidEmailDialog();
        } else if (!checkbox.isChecked()) {
            shakeView(llTreaty);
        } else {
            showLoading();
            userPresenter.checkUserIsRegister(1035, account);
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        // A 1035 success means the address already exists, so the chain stops here and the login
        // prompt appears.
        switch (requestCode) {
            //账号已注册
            case 1035:
                hideLoading();
                showLoginPromptDialog();
                break;

            //获取邮箱注册开关
            case 1036:
                // The cast expects the 1036 reply data to be an EmailStatusSwitch. When the switch
                // is on, an email code is requested and the flow waits for 1034. When it is off,
                // verification is skipped and RegisterTwoActivity opens directly.
                EmailStatusSwitch emailStatusSwitch = (EmailStatusSwitch) baseModel.getData();
                if (emailStatusSwitch.isOnOff()) {
                    registerPresenter.getEmailCode(1034, account, "0");
                } else {
                    goToRegisterTwo();
                }
                break;
            //获取邮箱验证码
            case 1034:
                hideLoading();
                // Passes the address and fromEmail=true to RegisterOneActivity, then finishes, so
                // going back does not return to this screen.
                Intent intent = new Intent(this, RegisterOneActivity.class);
                intent.putExtra("email", account);
                intent.putExtra("fromEmail", true);
                startActivity(intent);
                finish();
                break;


        }
    }

    /**
     * A 1035 error is the "not registered yet" path, not a failure to report. A 1036 error falls
     * back to RegisterTwoActivity without verification. A 1034 error goes to the base handling.
     * Other error codes take no action here.
     */
    @Override
    public void onError(int code, String msg, int requestCode) {
        // The loading indicator shown by submitRegistration stays up while the chain continues
        // with the switch query.
        if (requestCode == 1035) {
            registerPresenter.getEmailVerifyOnOff(1036);
        } else if (requestCode == 1036) {
            goToRegisterTwo();
        } else if (requestCode == 1034) {
            super.onError(code, msg, requestCode);
        }
    }

    @Override
    public void onFailed(int requestCode) {
        // A failure on the switch query (1036) gets the same fallback as its error reply. Failures
        // of 1035 and 1034 go to the base handling.
        if (requestCode == 1036) {
            goToRegisterTwo();
        } else {
            super.onFailed(requestCode);
        }
    }

    public final void goToRegisterTwo() {
        // Only the address is passed, under the key "account". Finishing removes this screen from
        // the back stack.
        Intent intent = new Intent(RegisterByEmailActivity.this, RegisterTwoActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
        finish();
    }

    /**
     * 根据键盘状态更新导航栏（虚拟 home 页面）背景色
     *
     * @param isKeyboardVisible 键盘是否显示
     */
    public final void updateNavigationBar(boolean isKeyboardVisible) {
        // setNavigationBarColor exists from API 21. The closed-keyboard color is the same one set
        // in initStatusBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isKeyboardVisible) {

                getWindow().setNavigationBarColor(Color.WHITE);
            } else {

                getWindow().setNavigationBarColor(getResources().getColor(R.color.login_primary));
            }
        }
    }

    public final void updateUnderline(boolean hasFocus, View lineView) {
        if (hasFocus) {
            // 输入框获得焦点时
            lineView.setBackgroundColor(Color.parseColor("#ffffff"));
            // The cast requires the line's parent to be a LinearLayout. Setting the params again
            // is what applies the new height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            // A focused line uses 1dp against 0.5dp when unfocused, so it is twice as thick.
            params.height = dpToPx(1f);
            lineView.setLayoutParams(params);
        } else {
            // 输入框失去焦点时
            lineView.setBackgroundColor(Color.parseColor("#91b2cc"));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            params.height = dpToPx(0.5f);
            lineView.setLayoutParams(params);
        }
    }

    public final boolean isValidEmail(String input) {
        // Local part: one word character, then any run of word characters, hyphens, dots or plus
        // signs.
        String familyFinale = "^\\w[-\\w.+]*";
        String domenZone = "([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}";
        String validEmail = familyFinale + "@" + domenZone;
        // matches() requires the whole input to fit the pattern, so a trailing space fails. Both
        // callers trim before calling.
        return Pattern.compile(validEmail).matcher(input).matches();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including programmatic ones such as the prefill and the clear
        // icon. Only the button's look changes and rlCreate stays clickable, which is why
        // submitRegistration validates the format again.
        String input = s.toString().trim();
        if (!isValidEmail(input)) {

            updateCreateButton(false);
        } else {

            updateCreateButton(true);
        }
        if (TextUtils.isEmpty(input)) {

            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field does
            // not shift as it appears and disappears.
            ivAccountClose.setVisibility(View.INVISIBLE);
        } else {
            ivAccountClose.setVisibility(View.VISIBLE);
        }
    }

    public final void updateCreateButton(boolean isValidEmail) {
        if (isValidEmail) {

            rlCreate.setBackground(getResources().getDrawable(R.mipmap.login_button_bg_enabled));
            tvCreate.setTextColor(getResources().getColor(R.color.login_primary));

        } else {

            rlCreate.setBackground(getResources().getDrawable(R.mipmap.login_button_bg_disabled));
            tvCreate.setTextColor(getResources().getColor(R.color.login_button_text_disabled));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has registered the
        // listener.
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    /**
     * 邮箱格式不正确的提示
     */
    public final void showInvalidEmailDialog() {
        // Each call builds a new dialog, and its OK button only cancels it.
        TipDialog dialog = new TipDialog(context);
        dialog.getTitleView().setText(getString(R.string.invalid_email_title));
        dialog.getMessageView().setText(getString(R.string.invalid_email_message));
        dialog.getConfirmView().setText(getString(R.string.invalid_email_ok));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 显示提醒去登陆的弹窗
     */
    public final void showLoginPromptDialog() {
        // Confirm opens Ac_Login with the entered address under userName and finishes this screen.
        // Cancel only closes the dialog, leaving the user here to change the address.
        ThreeButtonDialog dialog = new ThreeButtonDialog(context);
        dialog.getTitleView().setText(getString(R.string.email_registered_title));
        dialog.getMessageView().setText(getString(R.string.email_registered_message));
        dialog.getCancelView().setText(getString(R.string.email_registered_cancel));
        dialog.getConfirmView().setText(getString(R.string.email_registered_login));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(RegisterByEmailActivity.this, Ac_Login.class);
                intent.putExtra("userName", account);
                startActivity(intent);
                finish();
            }
        });
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * 配置点击显示的文字框
     */
    public final void setupTreatyText() {
        // The agreement resource is compared literally against each known translation, and the
        // matching branch supplies the two substrings that become links. If the resource text
        // differs from every literal, even by one character, no links are set and tvTreaty keeps
        // its layout text.
        String fullText = getString(R.string.account_agreement);
        String userAgreement = "";
        String privacyPolicy = "";
        if (TextUtils.equals("我已阅读并同意《用户协议》和《隐私政策》", fullText)) {
            userAgreement = "《用户协议》";
            privacyPolicy = "《隐私政策》";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        } else if (TextUtils.equals("By create an account, you agree to the Terms of Service and Privacy Policy.", fullText)) {
            userAgreement = "Terms of Service";
            privacyPolicy = "Privacy Policy";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        } else if (TextUtils.equals("بإنشاء حساب ، فإنك توافق على شروط الخدمة وسياسة الخصوصية.", fullText)) {
            userAgreement = "شروط الخدمة";
            privacyPolicy = "سياسة الخصوصية";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        } else if (TextUtils.equals("Wenn Sie ein Konto erstellen, stimmen Sie den Nutzungsbedingungen und den Datenschutzbestimmungen zu.", fullText)) {
            userAgreement = "Sie den Nutzungsbedingungen";
            privacyPolicy = "den Datenschutzbestimmungen zu";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        } else if (TextUtils.equals("Al crear una cuenta, usted acepta los Términos de servicio y la Política de privacidad.", fullText)) {
            userAgreement = "los Términos de servicio";
            privacyPolicy = "Política de privacidad";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        } else if (TextUtils.equals("En créant un compte, vous acceptez les conditions d'utilisation et la politique de confidentialité.", fullText)) {
            userAgreement = "les conditions d'utilisation";
            privacyPolicy = "politique de confidentialité";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        } else if (TextUtils.equals("アカウントを作成することにより、あなたは利用規約とプライバシーポリシーに同意したことになります。", fullText)) {
            userAgreement = "利用規約";
            privacyPolicy = "プライバシーポリシー";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        } else if (TextUtils.equals("계정을 생성하면 서비스 약관 및 개인 정보 취급 방침에 동의하게됩니다.", fullText)) {
            userAgreement = "서비스 약관";
            privacyPolicy = "정보 취급 방침에";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        } else if (TextUtils.equals("Создавая аккаунт, вы соглашаетесь с Условиями обслуживания и Политикой конфиденциальности.", fullText)) {
            userAgreement = "Условиями обслуживания";
            privacyPolicy = "Политикой конфиденциальности";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        } else if (TextUtils.equals("เมื่อสร้างบัญชีแสดงว่าคุณยอมรับข้อกำหนดในการให้บริการและนโยบายความเป็นส่วนตัว", fullText)) {
            userAgreement = "ข้อกำหนดในการให้บริการ";
            privacyPolicy = "นโยบายความเป็นส่วนตัว";
            applyTreatyLinks(fullText, userAgreement, privacyPolicy);
        }
    }

    public final void applyTreatyLinks(String fullText, String userAgreement, String privacyPolicy) {
        SpannableString spannableString = new SpannableString(fullText);
        // The movement method lets the TextView pass taps to its clickable spans. Without it, the
        // links would not respond.
        tvTreaty.setMovementMethod(LinkMovementMethod.getInstance());
        // Types 1 and 2 are given to the spans, but each listener opens a fixed document through
        // its own boolean and does not read agreementType.
        ClickableLinkSpan userSpan = new ClickableLinkSpan(
                1,
                getResources().getColor(R.color.agreement_link),
                new ClickableLinkSpan.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(int agreementType) {
                        openUserAgreement(true);
                    }
                }
        );
        ClickableLinkSpan privacySpan = new ClickableLinkSpan(
                2,
                getResources().getColor(R.color.agreement_link),
                new ClickableLinkSpan.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(int agreementType) {
                        openUserAgreement(false);
                    }
                }
        );
        int userlen = userAgreement.length();
        int privacylen = privacyPolicy.length();

        // Each substring is located by its first occurrence and must be present in fullText,
        // because a missing one gives -1 and setSpan rejects a negative start. English example:
        // "Terms of Service" starts at index 39 and is 16 characters long, so its span covers [39,
        // 55).
        int userStart = fullText.indexOf(userAgreement);
        int privacyStart = fullText.indexOf(privacyPolicy);
        spannableString.setSpan(userSpan, userStart, userStart + userlen,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, privacyStart, privacyStart + privacylen,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTreaty.setText(spannableString);
    }

    //用户协议的跳转
    public final void openUserAgreement(boolean isUserAgreement) {
        // The saved language value is appended as the lang query parameter to the chosen base URL.
        // isUserAgreement is passed along as well.
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Intent intent = new Intent(RegisterByEmailActivity.this, AcUserAgreement.class);
        if (isUserAgreement) {
            intent.putExtra("url", ApiUrls.userAgreementUrl + "?lang=" + language);
        } else {
            intent.putExtra("url", ApiUrls.privacyPolicyUrl + "?lang=" + language);
        }
        intent.putExtra("isUserAgreement", isUserAgreement);
        startActivity(intent);
    }

    /**
     * 提示邮箱不能为空
     */
    public final void showEmptyEmailDialog() {
        TipDialog dialog = new TipDialog(context);
        dialog.getTitleView().setText(getString(R.string.empty_email_title));
        dialog.getMessageView().setText(getString(R.string.empty_email_message));
        dialog.getConfirmView().setText(getString(R.string.prompt_ok));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public final void shakeView(View v) {
        // 如果已经有在跑的动画，先停掉
        if (shakeAnimator != null) shakeAnimator.end();
        shakeAnimator = createShakeAnimator(v, 2.0F);
        shakeAnimator.start();
        // The prompt is posted 400 ms later, the same length as the shake, so it appears once the
        // shake is over. Each create tap with the box unchecked posts its own dialog.
        llTreaty.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAccountExistsDialog();
            }
        }, 400L);
    }

    /**
     * 未勾选协议时的提示弹窗
     */
    public final void showAccountExistsDialog() {
        // Called by shakeView once the shake is over. The title view is hidden, so only the
        // message and the OK button show.
        TipDialog dialog = new TipDialog(context);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(getString(R.string.agreement_not_accepted));
        dialog.getConfirmView().setText(getString(R.string.prompt_ok));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 左右晃动动画，晃动距离固定为 8dp
     *
     * @param v        目标 View
     * @param distance 未使用
     * @return 动画对象
     */
    public final ObjectAnimator createShakeAnimator(View v, float distance) {
        // Keyframe fractions are of the 400 ms duration: -8dp at 40 ms, +8dp at 104 ms, then
        // alternating every 64 ms up to +8dp at 360 ms, and back to 0 at 400 ms. That makes three
        // left-right swings that end at rest.
        int directionDp = DensityUtils.dpToPx(this, 8f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                v,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                        Keyframe.ofFloat(0f, 0),
                        Keyframe.ofFloat(0.1f, -directionDp),
                        Keyframe.ofFloat(0.26f, directionDp),
                        Keyframe.ofFloat(0.42f, -directionDp),
                        Keyframe.ofFloat(0.58f, directionDp),
                        Keyframe.ofFloat(0.74f, -directionDp),
                        Keyframe.ofFloat(0.9f, directionDp),
                        Keyframe.ofFloat(1f, 0)
                ));
        animator.setDuration(400);
        return animator;
    }

}
