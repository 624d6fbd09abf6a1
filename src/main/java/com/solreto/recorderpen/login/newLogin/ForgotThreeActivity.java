/*
 * Final step of password recovery, where the user types a new password and submits it. In initView
 * the account, the country code and whether the flow began from e-mail are read from the launching
 * intent. onSubmitClick uses them to choose between updateEmailPassword (request code 124) and
 * updatePassword (request code 123). While the user types, afterTextChanged shows the clear icon
 * and lights the reset button only for 6 to 20 characters after trimming, the same range the
 * submit check enforces. A reply to either code opens a success dialog; dismissing it opens
 * Ac_Login with the account filled in and closes this screen.
 */
package com.solreto.recorderpen.login.newLogin;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.presenter.impl.NewRegisterPresenterImp;
import com.solreto.recorderpen.login.ui.Ac_Login;

import app.refresh.WindowUtils;
import app.widget.dialog.TipDialog;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class ForgotThreeActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.rlReset)
    RelativeLayout rlReset;

    @BindView(R.id.tvReset)
    TextView tvReset;

    @BindView(R.id.account_line)
    View accountLine;
    @BindView(R.id.ivPasswordClose)
    ImageView ivPasswordClose;

    private NewRegisterPresenterImp presenter;
    /**
     * Filled once from the intent. countryCode is used only by the phone path and stays null if
     * the extra was not sent.
     */
    private String countryCode, account;
    /**
     * Defaults to false when the extra is absent, which selects the phone-number reset request.
     */
    private boolean fromEmail;
    private Unregistrar keyboardUnregistrar;

    @Override
    public void initStatusBar() {
        WindowUtils.setStatusBarColor(this, getResources().getColor(R.color.themeColor), 0);
        // Starts in the theme colour; the keyboard listener switches it to white while the
        // keyboard is visible.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.themeColor));
        WindowUtils.setLightStatusBar(this);
    }

    @Override
    public void initView() {
        fromEmail = getIntent().getBooleanExtra("fromEmail", false);
        account = getIntent().getStringExtra("account");
        countryCode = getIntent().getStringExtra("countryCode");
    }

    @Override
    public void initData() {
        presenter = new NewRegisterPresenterImp(this);
        etPassword.addTextChangedListener(this);
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateAccountLine(hasFocus, accountLine);
            }
        });
        // The keyboard is opened 200 ms later instead of inside initData.
        etPassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(etPassword, 0);
            }
        }, 200L);
        registerKeyboardListener();
    }

    /**
     * true gives the active background with theme-coloured text; false gives the inactive
     * background with grey text.
     */
    private void updateResetButton(boolean isDark) {
        if (isDark) {
            rlReset.setBackground(getResources().getDrawable(R.drawable.timer_delete_account_bg_2));
            tvReset.setTextColor(getResources().getColor(R.color.themeColor));
        } else {
            rlReset.setBackground(getResources().getDrawable(R.drawable.timer_delete_account_bg_1));
            tvReset.setTextColor(getResources().getColor(R.color.color_53596B));
        }
    }

    private void updateNavigationBarColor(boolean isShow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isShow) {
                getWindow().setNavigationBarColor(Color.WHITE);
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.themeColor));
            }
        }
    }

    private void registerKeyboardListener() {
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isShow) {
                updateNavigationBarColor(isShow);
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ac_forget_three;
    }

    @OnClick({R.id.iv_back, R.id.rlReset, R.id.ivPasswordClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlReset:
                onSubmitClick();
                break;
            case R.id.ivPasswordClose:
                etPassword.setText("");
                break;
        }
    }

    /**
     * Length is measured after trimming: 5 characters are refused, 6 through 20 are sent, and 21
     * are refused. A value of two spaces, five letters and two spaces counts as 5 and fails.
     */
    private void onSubmitClick() {
        String newPassword = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            showErrorDialog(getString(R.string.oppo_empty_password));
            return;
        }
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            showErrorDialog(getString(R.string.oppo_error_new_password_warn));
            return;
        }
        // The loading indicator shown here is dismissed by showSuccessDialog once a reply for 123
        // or 124 arrives.
        showLoading();
        // request code 124: reset by e-mail, 123: reset by phone number
        if (fromEmail) presenter.updateEmailPassword(124, account, newPassword);
        else presenter.updatePassword(countryCode, 123, account, newPassword);
    }

    /**
     * Used for both input errors. The title is hidden and a single OK button closes the dialog.
     */
    private void showErrorDialog(String content) {
        TipDialog dialog = new TipDialog(context);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(content);
        dialog.getConfirmView().setText(getString(R.string.device_str_ok));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Back and outside touches cannot close this dialog, so the only way out is the button. Its
     * cancel also fires the dismiss listener below.
     */
    private void showSuccessDialog() {
        hideLoading();
        TipDialog dialog = new TipDialog(context);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(getString(R.string.login_has_been_updated));
        dialog.getConfirmView().setText(getString(R.string.already_know));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismissal the keyboard is hidden and the login screen opens with the account
                // as userName and noShowToast set. This screen then finishes, so back does not
                // return to it.
                hideKeyboard();
                Intent intent = new Intent(ForgotThreeActivity.this, Ac_Login.class);
                intent.putExtra("userName", account);
                intent.putExtra("noShowToast", true);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Empty text always dims the button. Otherwise the 6 to 20 rule from onSubmitClick decides, so
     * the button's look and the submit check agree.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        if (TextUtils.isEmpty(content)) {
            updateResetButton(false);
            ivPasswordClose.setVisibility(View.GONE);
        } else {
            ivPasswordClose.setVisibility(View.VISIBLE);
            if (content.length() >= 6 && content.length() <= 20)
                updateResetButton(true);
            else updateResetButton(false);
        }
    }

    /**
     * Same underline styling as the e-mail screen: white 1 dp when focused, #91b2cc 0.5 dp
     * otherwise. The parent must give LinearLayout params or the cast fails.
     */
    private void updateAccountLine(boolean hasFocus, View view) {
        if (hasFocus) {
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams account_params = (LinearLayout.LayoutParams) view.getLayoutParams();
            account_params.height = dpToPx(1f);
            view.setLayoutParams(account_params);
        } else {
            view.setBackgroundColor(Color.parseColor("#91b2cc"));
            LinearLayout.LayoutParams account_params = (LinearLayout.LayoutParams) view.getLayoutParams();
            account_params.height = dpToPx(0.5f);
            view.setLayoutParams(account_params);
        }
    }

    /**
     * Both reset paths end in the same success dialog; other request codes get only the base
     * handling.
     */
    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        if (requestCode == 123 || requestCode == 124) {
            showSuccessDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener registered in initData; skipped if registration never
        // happened.
        if (keyboardUnregistrar != null)
            keyboardUnregistrar.unregister();
    }
}
