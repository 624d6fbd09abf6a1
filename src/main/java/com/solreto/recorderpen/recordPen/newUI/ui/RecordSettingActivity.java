/*
 * Settings screen offering back, sign out, an about page and account cancellation. Sign out and
 * cancellation each go through a confirmation dialog. Sign out opens the login screen with a
 * signOut extra, clears saved user data through UserPresenterImp and finishes. Cancellation sends
 * a request under cancelRequestCode, and only its success reply shows a toast and runs the same
 * sign-out path.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.ui.Ac_LoginOrRegister;
import com.solreto.recorderpen.user.presenter.presenterImp.UserPresenterImp;
import com.solreto.recorderpen.utils.ToastUtil;

import app.refresh.SharedPrefs;
import app.widget.dialog.ThreeButtonDialog;

public class RecordSettingActivity extends BaseActivity {

    /**
     * Created in initData; clearUserData and cancelAccount use it, so both rely on initData having
     * run.
     */
    private UserPresenterImp userPresenter;
    /**
     * Links the cancellation request to its branch in onSuccess.
     */
    private int cancelRequestCode = 493;

    @OnClick({R.id.back, R.id.signOut, R.id.aboutUs, R.id.cancelAccount})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.signOut:
                showSignOutDialog();
                break;
            case R.id.aboutUs:
                startActivity(new Intent(this, Ac_AboutUs.class));
                break;
            case R.id.cancelAccount:
                showCancelAccountDialog();
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_record_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        userPresenter = new UserPresenterImp(this);
    }

    /**
     * Starts the login screen with signOut=true, then clears stored user data and closes this
     * screen.
     */
    private void signOut() {
        Intent intent = new Intent(this, Ac_LoginOrRegister.class);
        intent.putExtra("signOut", true);
        startActivity(intent);
        clearUserData();
        finish();
    }

    private void cancelAccount() {
        userPresenter.cancellation(cancelRequestCode);
    }

    /**
     * Saves null for user info, login model and info/time length, and writes an empty string to
     * the device check entry in askSpName preferences.
     */
    private void clearUserData() {
        userPresenter.saveUserInfo(null);
        userPresenter.saveLoginModel(null);
        userPresenter.saveInfoAndTimeLength(null);
        SharedPrefs.putString("askSpName", "sp_save_success_check_imei_ble_device", "");
    }

    /**
     * Confirm closes the dialog and sends the cancellation; the user is signed out only when the
     * reply reaches onSuccess.
     */
    private void showCancelAccountDialog() {
        final ThreeButtonDialog dialog = new ThreeButtonDialog(context);
        dialog.getTitleView().setText(getString(R.string.cancel_account_one));
        dialog.getMessageView().setText(getString(R.string.cancel_account_two));
        dialog.getCancelView().setText(getString(R.string.neutral_thinking));
        dialog.getConfirmView().setText(getString(R.string.cancellation_account));
        dialog.getConfirmView().setTextColor(getResources().getColor(R.color.color_f42d2d));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                cancelAccount();
            }
        });
        dialog.show();
    }

    /**
     * Confirm signs out at once, with no server request. The dialog is not cancelable, so it
     * closes only through its buttons.
     */
    private void showSignOutDialog() {
        final ThreeButtonDialog dialog = new ThreeButtonDialog(context);
        dialog.getTitleView().setText(getString(R.string.sure_to_sign_out));
        dialog.getMessageView().setText(getString(R.string.sign_out_tips));
        dialog.getCancelView().setText(getString(R.string.neutral_thinking));
        dialog.getCancelView().setTextColor(getResources().getColor(R.color.color_009ffe));
        dialog.getConfirmView().setText(getString(R.string.sign_out));

        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        super.onSuccess(model, requestCode);
        // Only the cancellation reply is handled here; other codes go to the base class alone.
        if (requestCode == cancelRequestCode) {
            ToastUtil.getInstance().showToast(this, getResString(R.string.account_has_canceled));
            signOut();
        }
    }
}
