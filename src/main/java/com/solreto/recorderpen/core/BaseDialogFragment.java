/*
 * Dialog fragments get a fixed setup order. The initStyle hook runs in onCreate, ahead of
 * onCreateView, so bound fields are still null there. Every later hook runs after binding.
 * setWindowBackground runs in onStart, once the dialog exists.
 */
package com.solreto.recorderpen.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialog fragments: initStyle picks the style, the view comes from getLayoutId
 * and is bound, then initView, bindRecord and initListeners run; setWindowBackground dresses the
 * window once it exists.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyle();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(savedInstanceState), container, false);
        // Binding comes before the three hooks so that initView, bindRecord and initListeners can
        // all use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        bindRecord();
        initListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The hook is skipped when there is no dialog or window, for example when the fragment is
        // embedded instead of shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            setWindowBackground();
        }
    }

    @Override
    public void onDestroyView() {
        // unbinder stays null if onCreateView never ran. Unbinding before super clears the bound
        // fields while the view is being torn down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected void initStyle() {
    }

    protected void initView() {
    }

    protected void bindRecord() {
    }

    protected void initListeners() {
    }

    protected void setWindowBackground() {
    }
}
