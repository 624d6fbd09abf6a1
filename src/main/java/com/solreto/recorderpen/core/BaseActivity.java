/*
 * Base of the app's screens. It sets up the layout, view binding and input manager before the
 * subclass hooks run. It also gives every screen one lazily made loading dialog, toasts and a few
 * helpers. All its ResultCallback methods close the loading dialog. onError shows the message the
 * presenter passes, while onFailed shows getErrorMessage, which gives the network error text for
 * every code unless a screen overrides it. onDestroy closes the dialog and releases the bindings.
 */
package com.solreto.recorderpen.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.utils.ToastUtil;

import app.refresh.DensityUtils;
import app.ui.TitleBarModel;
import app.request.ResultCallback;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import shared.common.ui.component.TextItem;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutId, binds the views, then
 * runs the hooks in order: initStatusBar, initView, initPresenter, initAdapters, initData.
 * Presenters report to the screen through ResultCallback.
 */
public abstract class BaseActivity extends AppCompatActivity implements ResultCallback {

    /**
     * Refers to this activity. It is set first in onCreate so every hook can use it.
     */
    protected Context context;
    protected InputMethodManager inputMethodManager;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The saved state is passed in so a screen can choose its layout when it is recreated.
        setContentView(getLayoutId(savedInstanceState));
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // just set.
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        initView();
        initPresenter();
        initAdapters();
        initData();
    }

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected void initStatusBar() {
    }

    protected void initView() {
    }

    protected void initPresenter() {
    }

    protected void initAdapters() {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before super.onDestroy keeps it from outliving its window.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        hideLoading();
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onFailed(int requestCode) {
        hideLoading();
        showToast(getErrorMessage(requestCode));
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    @Override
    public String getErrorMessage(int code) {
        // The code is ignored, so every failure shows the same network error text.
        return getString(R.string.network_error);
    }

    public void showToast(String message) {
        ToastUtil.getInstance().showToast(this, message);
    }

    public void showLoading() {
        // The dialog is made once and reused by every later showLoading.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.loading));
        }
        // A finishing activity shows no dialog; the one already made is kept for the next call.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            // Does nothing when no view has focus.
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public int dpToPx(float dp) {
        return DensityUtils.dpToPx(this, dp);
    }

    public void sendBroadcastAction(String action) {
        sendBroadcastIntent(new Intent(action));
    }

    public void sendBroadcastIntent(Intent intent) {
        sendBroadcast(intent);
    }

    /**
     * Shows the model in the layout's title bar (R.id.tv_title).
     */
    public void setTitleBar(TitleBarModel titleBar) {
        // The layout must contain R.id.tv_title; otherwise findViewById returns null and setText
        // throws.
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(titleBar.getTitle());
    }

    /**
     * Adds one line of text to the layout's content list (R.id.ll_content).
     */
    public void setTextItem(TextItem item) {
        // Each call appends a new plainly styled TextView at the end of ll_content, so lines
        // appear in call order.
        TextView textView = new TextView(this);
        textView.setText(item.getText());
        ViewGroup content = findViewById(R.id.ll_content);
        content.addView(textView);
    }
}
