/*
 * Screen where a user enters the e-mail of an account whose password is forgotten. Each edit runs
 * afterTextChanged, which shows the clear icon and switches the verify button between its two
 * looks depending on whether the text passes isValidEmail. Tapping verify trims and checks the
 * text, then asks userPresenter whether the address is registered under request code 123, and the
 * presenter answers through onSuccess or onError. On success the address kept in the email field
 * is passed on to ForgotTwoActivity. A keyboard listener recolours the navigation bar while the
 * soft keyboard is shown and is unregistered in onDestroy.
 */
package com.solreto.recorderpen.login.newLogin;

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
import com.solreto.recorderpen.user.presenter.presenterImp.UserPresenterImp;

import app.refresh.WindowUtils;
import app.widget.dialog.TipDialog;

import java.util.regex.Pattern;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class ForgotEmailActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.rlVerifyAccount)
    RelativeLayout rlVerifyAccount;
    @BindView(R.id.tvVerifyAccount)
    TextView tvVerifyAccount;
    @BindView(R.id.ivEmailClose)
    ImageView ivEmailClose;

    @BindView(R.id.account_line)
    View accountLine;
    /**
     * Set only by onNextClick, so onSuccess forwards the exact trimmed text that was checked, not
     * whatever the field holds when the reply arrives.
     */
    private String email;
    private NewRegisterPresenterImp presenter;
    private UserPresenterImp userPresenter;
    /**
     * Handle returned when the keyboard listener is registered; onDestroy uses it to remove the
     * listener, and it stays null if initData never ran.
     */
    private Unregistrar keyboardUnregistrar;

    @Override
    public void initStatusBar() {
        WindowUtils.setStatusBarColor(this, getResources().getColor(R.color.themeColor), 0);
        // The navigation bar starts in the theme colour; updateNavigationBarColor later flips it
        // to white and back as the keyboard shows and hides.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.themeColor));
        WindowUtils.setLightStatusBar(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        presenter = new NewRegisterPresenterImp(this);
        userPresenter = new UserPresenterImp(this);
        etEmail.addTextChangedListener(this);
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateAccountLine(hasFocus, accountLine);
            }
        });
        // The keyboard request is deferred by 200 ms, so it runs after initData has returned
        // instead of during setup.
        etEmail.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(etEmail, 0);
            }
        }, 200L);
        registerKeyboardListener();
    }

    private void updateVerifyButton(boolean isDark) {
        if (isDark) {
            rlVerifyAccount.setBackground(getResources().getDrawable(R.drawable.timer_delete_account_bg_2));
            tvVerifyAccount.setTextColor(getResources().getColor(R.color.themeColor));
        } else {
            rlVerifyAccount.setBackground(getResources().getDrawable(R.drawable.timer_delete_account_bg_1));
            tvVerifyAccount.setTextColor(getResources().getColor(R.color.color_53596B));
        }
    }

    /**
     * Does nothing below Lollipop; isShow true gives white, false restores the theme colour.
     */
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
        return R.layout.ac_forget_email;
    }

    @OnClick({R.id.iv_back, R.id.rlVerifyAccount, R.id.ivEmailClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlVerifyAccount:
                onNextClick();
                break;
            case R.id.ivEmailClose:
                etEmail.setText("");
                break;
        }
    }

    /**
     * Empty input gets the not-registered dialog and a malformed address gets the format dialog.
     * Only an address that passes both checks closes the keyboard and reaches the server.
     */
    private void onNextClick() {
        email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            showAccountNotRegisteredDialog();
            return;
        }
        if (!isValidEmail(email)) {
            showInvalidEmailDialog();
            return;
        }
        hideKeyboard();
        // request code 123: check whether the e-mail is registered
        userPresenter.checkUserIsRegister(123, email);
    }

    /**
     * Needs a whole-string match: a leading word character, then word characters, dots, hyphens or
     * plus signs, an @, one or more domain labels each ending in a dot, and a final label of 2 to
     * 14 letters. Each domain label needs a first character plus at least one more, so a
     * one-character label fails.
     */
    private boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
        return pattern.matcher(email).matches();
    }

    /**
     * Draws the field's underline: a white 1 dp line when focused, a #91b2cc 0.5 dp line when not.
     * The cast needs LinearLayout params on the line, or it throws ClassCastException.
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

    private void showInvalidEmailDialog() {
        TipDialog dialog = new TipDialog(context);
        dialog.getTitleView().setText(getString(R.string.oppo_invalid_email_format));
        dialog.getMessageView().setText(getString(R.string.oppo_confirm_email));
        dialog.getConfirmView().setText(getString(R.string.oppo_edit_email));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void showAccountNotRegisteredDialog() {
        TipDialog dialog = new TipDialog(context);
        dialog.getTitleView().setText(getString(R.string.oppo_email_has_not_been_registered));
        dialog.getMessageView().setText(getString(R.string.oppo_ensure_your_email));
        dialog.getConfirmView().setText(getString(R.string.oppo_check_email));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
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
     * Runs after every edit, including setText("") from the clear icon, so clearing hides the icon
     * and dims the button. The text is trimmed first, so text made only of spaces counts as empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        if (TextUtils.isEmpty(content)) ivEmailClose.setVisibility(View.GONE);
        else ivEmailClose.setVisibility(View.VISIBLE);
        // Only the button's look changes. onNextClick repeats the same check, so tapping the
        // dimmed button still ends in a dialog rather than a request.
        boolean value = isValidEmail(content);
        if (value) updateVerifyButton(true);
        else updateVerifyButton(false);
    }

    /**
     * Only the registration check (123) produces a message here; this override shows nothing for
     * errors with other request codes.
     */
    @Override
    public void onError(int errorCode, String message, int requestCode) {
        if (requestCode == 123)
            showToast(getResString(R.string.oppoEmailIsNotRegister));
    }

    /**
     * The base handling runs first. A 123 reply is then taken to mean the address is registered.
     */
    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        if (requestCode == 123) {
            // Requests a code for the stored address under request code 1234 and opens
            // ForgotTwoActivity at once, without waiting for that reply. This class does not
            // branch on 1234 itself.
            presenter.getEmailCode(1234, email, "1");
            // The next screen gets the address under email and fromEmail set to true; fromEmail is
            // the same key ForgotThreeActivity reads to pick the e-mail reset request.
            Intent intent = new Intent(this, ForgotTwoActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("fromEmail", true);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener was registered against this activity, so it is removed here. The null check
        // covers the case where registration never happened.
        if (keyboardUnregistrar != null)
            keyboardUnregistrar.unregister();
    }
}
