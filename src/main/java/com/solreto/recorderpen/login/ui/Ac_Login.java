/*
 * Runs an account login screen where the username and password fields drive the login button's
 * look, their clear icons and underline styling, and a presenter request. initView sets the shared
 * state: it creates the presenter, prefills the username from SharedPrefs and then from the launch
 * intent, attaches the text, focus, editor and keyboard listeners, and builds the clickable
 * agreement text. A login tap must pass the agreement checkbox first. If the box is unchecked, the
 * agreement row shakes and a prompt follows; otherwise attemptLogin checks the trimmed fields and
 * calls presenter.login(1). onSuccess stores the model through the presenter and navigateToHome
 * opens the home screen and finishes this one. The keyboard listener registered in initView is
 * released in onDestroy.
 */
package com.solreto.recorderpen.login.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.solreto.recorderpen.R;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.login.newLogin.ForgotEmailActivity;
import com.solreto.recorderpen.login.newLogin.RegisterByEmailActivity;
import com.solreto.recorderpen.login.presenter.ILoginPresenter;
import com.solreto.recorderpen.login.presenter.impl.LoginPresenterImp;
import com.solreto.recorderpen.login.view.ILoginView;
import com.solreto.recorderpen.recordPen.RecordPenHomeActivity;
import com.solreto.recorderpen.weight.dialog.AcUserAgreement;

import app.config.ApiUrls;
import app.refresh.DensityUtils;
import app.refresh.SharedPrefs;
import app.refresh.WindowUtils;
import app.widget.ClickableLinkSpan;
import app.widget.dialog.TipDialog;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * Implements ILoginView so the presenter can read the fields through getUsername and getPassword
 * and report results through onSuccess and onError. The activity itself is also the TextWatcher
 * attached to the password field.
 */
public class Ac_Login extends BaseActivity implements ILoginView, TextWatcher {

    /**
     * Each of these view fields is filled by ButterKnife from the ids in activity_account_login,
     * and stays null until binding has run, so the methods that touch them assume initView or a
     * later callback.
     */
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.etUsername)
    public EditText etUsername;
    @BindView(R.id.etPassword)
    public EditText etPassword;
    @BindView(R.id.tvLogin)
    public TextView tvLogin;

    @BindView(R.id.rlLogin)
    public RelativeLayout rlLogin;

    @BindView(R.id.llTreaty)
    public LinearLayout llTreaty;

    @BindView(R.id.tvTreaty)
    public TextView tvTreaty;

    @BindView(R.id.ivDeletePhone)
    public ImageView ivDeletePhone;
    @BindView(R.id.layFackbook)
    public LinearLayout layFackbook;
    @BindView(R.id.layWeChat)
    public LinearLayout layWeChat;
    @BindView(R.id.thirdLoginView)
    public View thirdLoginView;
    @BindView(R.id.ivPwdClose)
    public ImageView ivPwdClose;
    @BindView(R.id.ivPwdEye)
    public ImageView ivPwdEye;
    @BindView(R.id.rootView)
    public View rootView;
    @BindView(R.id.accountLine)
    public View accountLine;
    @BindView(R.id.passwordLine)
    public View passwordLine;

    /**
     * Assigned in initView, so attemptLogin and onSuccess, which both call it, depend on initView
     * having run first.
     */
    public ILoginPresenter presenter;
    /**
     * Handle returned when the keyboard listener is registered in initView, kept only so onDestroy
     * can unregister it.
     */
    public Unregistrar keyboardListener;
    /**
     * shakeView ends the previous animator before replacing it, so repeated taps never leave two
     * translations fighting over the same view.
     */
    public ObjectAnimator shakeAnimator; // 动画对象，在 Activity 中持有

    @Override
    public void initData() {

    }

    @Override
    public void initStatusBar() {
        // Status and navigation bars start in login_primary; applyNavigationBarColor later
        // switches the navigation bar to white while the keyboard is up and back again when it
        // hides.
        WindowUtils.setStatusBarColor(this, getResources().getColor(R.color.login_primary), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.login_primary));
        WindowUtils.setLightStatusBar(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Watches only the password field, registered in initView; unlike the username watcher, it
        // shows the clear icon whenever there is text, whether or not the field has focus, and
        // both branches refresh the button.
        if (TextUtils.isEmpty(s.toString())) {
            ivPwdClose.setVisibility(View.GONE);
            updateLoginButton(); // 文本可能为空，增加判断
        } else {
            ivPwdClose.setVisibility(View.VISIBLE);
            updateLoginButton(); // 文本可能不为空，增加判断
        }

    }

    /**
     * Only restyles the button and never disables it, so taps still reach attemptLogin with empty
     * fields, which is why attemptLogin checks again; trim makes whitespace-only input count as
     * empty, e.g. a password of three spaces keeps the disabled look.
     */
    public final void updateLoginButton() {
        String pwd = etPassword.getText().toString().trim();
        String phone = etUsername.getText().toString().trim();

        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(phone)) {
            // 输入框有内容，按钮可能变亮
            rlLogin.setBackground(getResources().getDrawable(R.mipmap.login_button_bg_enabled));
            tvLogin.setTextColor(getResources().getColor(R.color.login_primary));

        } else {
            // 输入框为空，按钮变深
            rlLogin.setBackground(getResources().getDrawable(R.mipmap.login_button_bg_disabled));
            tvLogin.setTextColor(getResources().getColor(R.color.login_button_text_disabled));

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * setNavigationBarColor exists from Lollipop (API 21) onward, so older devices return without
     * changing anything; the two colors match the one set in initStatusBar.
     */
    public final void applyNavigationBarColor(boolean isKeyboardVisible) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            return;
        }
        if (isKeyboardVisible) {
            getWindow().setNavigationBarColor(Color.WHITE);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.login_primary));
        }
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
        super.onError(code, msg, requestCode);
    }

    /**
     * Uses the same trimmed emptiness test as updateLoginButton; if either field is empty the
     * dialog is shown and no request is made, and presenter.login receives only the request code,
     * not the credentials.
     */
    public final void attemptLogin() {
        String phone = etUsername.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            showLoginErrorDialog();
            return;
        }

        presenter.login(1);
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        // requestCode 1 is the code passed by attemptLogin to presenter.login. The username is
        // stored as typed, untrimmed, and initView prefills it on the next launch.
        switch (requestCode) {
            case 1:
                SharedPrefs.putString("askSpName", "loginPhoneNum", getUsername());
                LoginModel model = (LoginModel) baseModel.getData();
                presenter.saveLoginModel(model);
                navigateToHome();
                break;
            // A null data model ends this case with the response's message shown as a toast and no
            // navigation; this path saves the model but does not write loginPhoneNum.
            case 101:
                LoginModel loginModel = (LoginModel) baseModel.getData();
                if (loginModel == null) {
                    showToast(baseModel.getMessage());
                    return;
                }
                // 保存用户信息到本地
                presenter.saveLoginModel(loginModel);
                navigateToHome();
                break;
        }
    }

    @Override
    public void navigateToHome() {
        // Home is started before this activity finishes, and the local broadcast in between lets
        // any receiver registered for Ac_LoginOrRegister_finish close itself too, so back does not
        // land on a login or register screen.
        Intent intent = new Intent(this, RecordPenHomeActivity.class);
        startActivity(intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Ac_LoginOrRegister_finish"));
        finish();
    }


    @OnClick({R.id.rlLogin, R.id.ivPwdForget, R.id.layFackbook, R.id.layWeChat,
            R.id.ivDeletePhone, R.id.rlNewUser, R.id.ivPwdEye, R.id.ivClose, R.id.ivPwdClose})
    public void onClick(View view) {
        // One handler serves every bound id; the login case is gated by the agreement checkbox
        // before any field check, and the two third-party login cases do nothing here.
        switch (view.getId()) {
            case R.id.rlLogin:
                //条约
                if (!checkbox.isChecked()) {
                    // With the box unchecked, attemptLogin is never reached; shakeView shakes the
                    // agreement row and shows the prompt dialog once the shake ends.
                    shakeView(llTreaty);
                    return;
                }
                attemptLogin(); // 尝试登录的逻辑
                break;
            case R.id.ivPwdForget:
                Intent intent = new Intent(this, ForgotEmailActivity.class);
                startActivity(intent);
                break;
            case R.id.layFackbook:
                break;
            case R.id.layWeChat:
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivPwdEye:
                togglePasswordVisibility(etPassword);

                break;
            case R.id.ivDeletePhone:
                // Setting empty text fires the username watcher, which hides ivDeletePhone and
                // refreshes the button style.
                etUsername.setText("");
                break;
            case R.id.ivPwdClose:
                // Setting empty text fires this activity's own afterTextChanged, which hides
                // ivPwdClose and refreshes the button style.
                etPassword.setText("");
                break;
            case R.id.rlNewUser:
                startActivity(new Intent(this, RegisterByEmailActivity.class));
                // Writing null to both register keys clears the phone and email that the register
                // flow saved earlier.
                clearRegisterCache();
                break;
        }
    }

    /**
     * Both keys live in the same askSpName store that holds loginPhoneNum and defaultLanguage.
     */
    public final void clearRegisterCache(){
        SharedPrefs.putString("askSpName", "SP_REGISTER_SAVE_PHONE", null);
        SharedPrefs.putString("askSpName", "SP_REGISTER_SAVE_EMAIL", null);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_account_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // keyboardListener is null if onDestroy runs before initView registered it.
        if (keyboardListener != null) {
            keyboardListener.unregister();//结束监听
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理新 Intent
        if (intent != null) {
            if (intent.hasExtra("userName")) {
                String userName = intent.getStringExtra("userName");
                if (!TextUtils.isEmpty(userName)) {
                    etUsername.setText(userName);
                    etUsername.setSelection(userName.length());
                }
            }
        }
    }

    @Override
    public String getPassword() {
        // Returns the raw text without trimming, so surrounding spaces reach the caller even
        // though attemptLogin validated the trimmed value.
        return etPassword.getText().toString();
    }

    @Override
    public String getUsername() {
        // Also untrimmed; onSuccess saves this exact text as loginPhoneNum for the next prefill.
        return etUsername.getText().toString();
    }

    @Override
    public void initView() {
        // The presenter is built before anything else so that every listener attached below can
        // rely on it.
        presenter = new LoginPresenterImp(this);
        //预置之前输入过的账号
        String loginPhoneNum = SharedPrefs.getString("askSpName", "loginPhoneNum");
        // The saved value is written only by onSuccess case 1; the cursor is moved to the end so
        // typing continues after the prefilled account.
        if (!TextUtils.isEmpty(loginPhoneNum)) {
            etUsername.setText(loginPhoneNum);
            etUsername.setSelection(loginPhoneNum.length());
        }

        // The activity's own afterTextChanged handles the password field; the username field gets
        // a separate anonymous watcher below.
        etPassword.addTextChangedListener(this);
        applyAgreementText();

        // 处理初始 Intent
        Intent intent = getIntent();
        // Read after the SharedPrefs prefill, so a non-empty userName extra overrides the saved
        // account.
        if (intent != null) {
            if (intent.hasExtra("userName")) {
                String userName = intent.getStringExtra("userName");
                if (!TextUtils.isEmpty(userName)) {
                    etUsername.setText(userName);
                    etUsername.setSelection(userName.length());
                }
            }
        }

        // Attached after both prefills, so those setText calls do not run this watcher; only later
        // edits reach it.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears only when there is text and the field has focus, the same
                // rule bindFocusListeners applies on focus changes.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDeletePhone.setVisibility(View.GONE);
                } else {
                    if (etUsername.hasFocus()) {
                        ivDeletePhone.setVisibility(View.VISIBLE);
                    }
                }
                updateLoginButton(); // 文本可能为空，增加判断
            }
        });
        bindFocusListeners();
        // Registering returns an Unregistrar kept in keyboardListener; each visibility change also
        // recolors the navigation bar through applyNavigationBarColor.
        keyboardListener = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {

                    // smoothScrollTo takes pixels, so 130 is a raw pixel offset that covers a
                    // different dp height on each screen density.
                    scrollView.smoothScrollTo(0, 130);
                    thirdLoginView.setVisibility(View.GONE);

                } else {
                    thirdLoginView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 50);

                }
                applyNavigationBarColor(visible);

            }
        });

        bindEnterKeyListener();
    }

    /**
     * Each field pairs its own underline with its own clear icon, and an icon shows only while its
     * field is focused and non-empty.
     */
    public final void bindFocusListeners() {
        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateUnderline(hasFocus, accountLine); // 更新下划线
                if (!TextUtils.isEmpty(etUsername.getText().toString())) {
                    ivDeletePhone.setVisibility(hasFocus ? View.VISIBLE : View.GONE); // 根据焦点变化切换可见性
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }

            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateUnderline(hasFocus, passwordLine); // 更新下划线
                if (!TextUtils.isEmpty(etPassword.getText().toString())) {
                    ivPwdClose.setVisibility(hasFocus ? View.VISIBLE : View.GONE); // 根据焦点变化切换可见性
                } else {
                    ivPwdClose.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void updateUnderline(boolean hasFocus, View view) {
        if (hasFocus) {
            view.setBackgroundColor(Color.parseColor("#ffffff")); // 当EditText获得焦点时的颜色
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

            // 转换dp为px
            int heightInPx = dpToPx(1.0f);
            params.height = heightInPx; // 设置高度为转换后的像素值
            view.setLayoutParams(params);
        } else {
            view.setBackgroundColor(Color.parseColor("#91b2cc")); // 当EditText失去焦点时的颜色
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

            // 转换dp为px
            int heightInPx = dpToPx(0.5f);
            params.height = heightInPx; // 设置高度为转换后的像素值
            view.setLayoutParams(params);
        }
    }

    public final void bindEnterKeyListener() {
        // Returning true marks a hardware Enter key event as handled so the field does nothing
        // further with it; IME action callbacks without an event return false and keep their
        // default handling.
        etUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 检查键码是否为Enter键，软键盘动作键不带 KeyEvent
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER; // 是Enter键时返回true，其他情况返回false
            }
        });
    }

    /**
     * The branch is picked by comparing the raw input type with the text-class visible-password
     * type. What is actually masked is decided by the transformation method:
     * HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod hides
     * them. The eye icon follows the transformation.
     */
    public final void togglePasswordVisibility(EditText editText) {
        // Constants trace: TYPE_CLASS_TEXT is 0x1, the password variation 0x80 and the
        // visible-password variation 0x90, so a field at 0x81 differs from 0x91 and takes the show
        // branch, as does any type carrying extra flags.
        if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) != editText.getInputType()) {
            // 显示密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdEye.setImageResource(R.mipmap.ic_password_shown); // 更改图标
        } else {
            // 隐藏密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdEye.setImageResource(R.mipmap.ic_password_hidden); // 更改图标
        }
        // 保持光标在文本末尾
        editText.setSelection(editText.getText().toString().length());

    }

    /**
     * Built fresh on each call with the title hidden; the confirm button only cancels the dialog,
     * and shakeView is the sole caller.
     */
    public final void showPromptDialog() {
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
     * Shown by attemptLogin when either trimmed field is empty; its confirm button only cancels
     * the dialog.
     */
    public final void showLoginErrorDialog() {
        TipDialog dialog = new TipDialog(context);
        dialog.getTitleView().setText(getString(R.string.login_empty_title));
        dialog.getMessageView().setText(getString(R.string.login_empty_message));
        dialog.getConfirmView().setText(getString(R.string.login_empty_ok));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 使 View 抖动
     *
     * @param view 要抖动的 View
     */
    public final void shakeView(View view) {
        // 如果之前有动画在执行，先取消
        if (shakeAnimator != null) {
            // end() jumps the running animator to its last keyframe, translation 0, so the new
            // shake starts from rest.
            shakeAnimator.end();
        }

        // 创建新的抖动动画
        shakeAnimator = createShakeAnimator(view, 2.0f);
        shakeAnimator.start(); // 开始动画

        // 延迟 400 毫秒后执行提示对话框
        llTreaty.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPromptDialog(); // 显示提示对话框
            }
        }, 400);
    }

    /**
     * 创建抖动动画
     *
     * @param view      要抖动的 View
     * @return ObjectAnimator 对象
     */
    public final ObjectAnimator createShakeAnimator(View view, float loopCount) {
        // Keyframes alternate between minus and plus distance at fractions 0.1 to 0.9, 0.16 apart,
        // and return to 0 at 1.0; over 400 ms that gives peaks at 40, 104, 168, 232, 296 and 360
        // ms. The loopCount argument does not affect the result.
        int distance = DensityUtils.dpToPx(this, 8.0f); // 抖动距离
        PropertyValuesHolder translationX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.1f, -distance),
                Keyframe.ofFloat(0.26f, distance),
                Keyframe.ofFloat(0.42f, -distance),
                Keyframe.ofFloat(0.58f, distance),
                Keyframe.ofFloat(0.74f, -distance),
                Keyframe.ofFloat(0.9f, distance),
                Keyframe.ofFloat(1.0f, 0));
        return ObjectAnimator.ofPropertyValuesHolder(view, translationX).setDuration(400);
    }

    public final void applyAgreementText() {
        // Link substrings are chosen by exact comparison with known translations; any other string
        // leaves tvTreaty with its layout text and no clickable spans.
        String agreementText = getString(R.string.account_agreement);

        if (TextUtils.equals("我已阅读并同意《用户协议》和《隐私政策》", agreementText)) {
            // 中文
            setClickableSpans(agreementText, "《用户协议》", "《隐私政策》");
        } else if (TextUtils.equals("By create an account, you agree to the Terms of Service and Privacy Policy.", agreementText)) {
            // 英语
            setClickableSpans(agreementText, "Terms of Service", "Privacy Policy");
        } else if (TextUtils.equals("بإنشاء حساب ، فإنك توافق على شروط الخدمة وسياسة الخصوصية.", agreementText)) {
            // 阿拉伯语
            setClickableSpans(agreementText, "شروط الخدمة", "سياسة الخصوصية");
        } else if (TextUtils.equals("Wenn Sie ein Konto erstellen, stimmen Sie den Nutzungsbedingungen und den Datenschutzbestimmungen zu.", agreementText)) {
            // 德语
            setClickableSpans(agreementText, "Sie den Nutzungsbedingungen", "den Datenschutzbestimmungen zu");
        } else if (TextUtils.equals("Al crear una cuenta, usted acepta los Términos de servicio y la Política de privacidad.", agreementText)) {
            // 西班牙语
            setClickableSpans(agreementText, "los Términos de servicio", "Política de privacidad");
        } else if (TextUtils.equals("En créant un compte, vous acceptez les conditions d'utilisation et la politique de confidentialité.", agreementText)) {
            // 法语
            setClickableSpans(agreementText, "les conditions d'utilisation", "politique de confidentialité");
        } else if (TextUtils.equals("アカウントを作成することにより、あなたは利用規約とプライバシーポリシーに同意したことになります。", agreementText)) {
            // 日语
            setClickableSpans(agreementText, "利用規約", "プライバシーポリシー");
        } else if (TextUtils.equals("계정을 생성하면 서비스 약관 및 개인 정보 취급 방침에 동의하게됩니다.", agreementText)) {
            // 韩语
            setClickableSpans(agreementText, "서비스 약관", "정보 취급 방침에");
        } else if (TextUtils.equals("Создавая аккаунт, вы соглашаетесь с Условиями обслуживания и Политикой конфиденциальности.", agreementText)) {
            // 俄语
            setClickableSpans(agreementText, "Условиями обслуживания", "Политикой конфиденциальности");
        } else if (TextUtils.equals("เมื่อสร้างบัญชีแสดงว่าคุณยอมรับข้อกำหนดในการให้บริการและนโยบายความเป็นส่วนตัว", agreementText)) {
            // 泰语
            setClickableSpans(agreementText, "ข้อกำหนดในการให้บริการ", "นโยบายความเป็นส่วนตัว");
        }
    }

    /**
     * LinkMovementMethod is required for taps to reach the spans. Each link is found by its first
     * indexOf and spans [index, index + length); e.g. in the English text "Terms of Service"
     * starts at 39, giving 39 to 55. setSpan rejects a start of -1, so each link must occur in
     * fullText, and every caller passes substrings of the text it matched.
     */
    public final void setClickableSpans(String fullText, String firstLink, String secondLink) {
        SpannableString spannableString = new SpannableString(fullText);
        tvTreaty.setMovementMethod(LinkMovementMethod.getInstance());

        // 第一个可点击链接
        ClickableLinkSpan spanableInfoFlowNews = new ClickableLinkSpan(
                1,
                getResources().getColor(R.color.agreement_link),
                new ClickableLinkSpan.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(int id) {
                        // The id argument is not read; each listener is bound to its own document
                        // instead, true for the agreement and false for the privacy policy.
                        openUserAgreement(true); // 打开用户协议
                    }
                });

        // 第二个可点击链接
        ClickableLinkSpan spanableInfoFlowNews1 = new ClickableLinkSpan(
                2,
                getResources().getColor(R.color.agreement_link),
                new ClickableLinkSpan.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(int id) {
                        openUserAgreement(false); // 打开隐私政策
                    }
                });

        // 获取文本的长度和位置
        int firstLinkLength = firstLink.length();
        int secondLinkLength = secondLink.length();
        int firstLinkIndex = fullText.indexOf(firstLink);
        int secondLinkIndex = fullText.indexOf(secondLink);

        // 设置 Span
        spannableString.setSpan(spanableInfoFlowNews, firstLinkIndex, firstLinkIndex + firstLinkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanableInfoFlowNews1, secondLinkIndex, secondLinkIndex + secondLinkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvTreaty.setText(spannableString);
    }

    /**
     * 打开用户协议或隐私政策
     *
     * @param isUserAgreement true 为用户协议，false 为隐私政策
     */
    public final void openUserAgreement(boolean isUserAgreement) {
        // The saved defaultLanguage is appended as read, with no encoding, after ApiUrls' base
        // link; the boolean extra tells AcUserAgreement which document was requested.
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        Intent intent = new Intent(this, AcUserAgreement.class);
        if (isUserAgreement) {
            intent.putExtra("url", ApiUrls.userAgreementUrl + "?lang=" + language); // 用户协议链接
        } else {
            intent.putExtra("url", ApiUrls.privacyPolicyUrl + "?lang=" + language); // 隐私政策链接
        }
        intent.putExtra("isUserAgreement", isUserAgreement); // 标识类型
        startActivity(intent);
    }
}
