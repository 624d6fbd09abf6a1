/*
 * Fragments inflate and bind their layout in onCreateView, then run initView, initListener and
 * initData from onViewCreated. Each resume after the first calls refreshData. The fragment also
 * serves as the ResultCallback for requests. Every callback dismisses the shared loading dialog,
 * and errors and failures are shown as toasts. context and activity are set in onAttach, so
 * showToast, showLoading and getResString need an attached fragment.
 */
package com.solreto.recorderpen.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.utils.ToastUtil;

import app.request.ResultCallback;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId, binds the views, then runs initView,
 * initListener and initData; each time the page comes back into view (resumed again: a pager
 * resumes only the page it shows) it runs refreshData. Presenters report to it through
 * ResultCallback.
 */
public abstract class BaseFragment extends Fragment implements ResultCallback {

    protected Context context;
    protected Activity activity;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private boolean shown;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // requireActivity throws if the fragment has no host activity.
        this.activity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(savedInstanceState), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run here, after onCreateView has bound the views, so bound fields are already
        // set.
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // shown is false on the first resume, so only initData loads the page then. From the
        // second resume on, for example after returning from another screen, refreshData runs.
        if (shown) {
            refreshData();
        }
        shown = true;
    }

    /**
     * Fetches the page's data again when it comes back into view.
     */
    public void refreshData() {
    }

    @Override
    public void onDestroyView() {
        // Any open loading dialog is dismissed before the views are unbound.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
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
        // Every request code gets the same network-error text from getErrorMessage.
        showToast(getErrorMessage(requestCode));
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    @Override
    public String getErrorMessage(int code) {
        // Returns null when the fragment is detached, and showToast then receives null.
        return context == null ? null : context.getString(R.string.network_error);
    }

    public void showToast(String message) {
        ToastUtil.getInstance().showToast(context, message);
    }

    public void showLoading() {
        // The dialog is built lazily on the first call and reused after that. It needs context, so
        // it can be built only after onAttach.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(context.getString(R.string.loading));
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when the dialog was never built or is already hidden, so every callback can
        // call it without checking.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public String getResString(int resId) {
        return context.getString(resId);
    }
}
