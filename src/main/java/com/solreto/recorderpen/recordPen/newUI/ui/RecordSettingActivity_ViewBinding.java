/*
 * Connects the back, signOut, aboutUs and cancelAccount views of RecordSettingActivity to its
 * onClick through debouncing listeners. It keeps each view so unbind can detach its listener. No
 * activity fields are assigned, since the activity declares no bound views.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RecordSettingActivity_ViewBinding implements Unbinder {
    private RecordSettingActivity target;

    private View viewBack;
    private View viewSignOut;
    private View viewAboutUs;
    private View viewCancelAccount;

    @UiThread
    public RecordSettingActivity_ViewBinding(final RecordSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView throws when the layout lacks the id, and the description string
        // appears in that error.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        // All four listeners forward to the same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Sign-out view; its click opens the sign-out confirmation through onClick.
        view = Utils.findRequiredView(source, R.id.signOut, "method 'onClick'");
        viewSignOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aboutUs, "method 'onClick'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel-account view; its click opens the cancellation confirmation through onClick.
        view = Utils.findRequiredView(source, R.id.cancelAccount, "method 'onClick'");
        viewCancelAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Subclasses must call this when overriding. A second call throws because target is already
     * null. Each listener is removed so the views stop pointing at the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSignOut.setOnClickListener(null);
        viewSignOut = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewCancelAccount.setOnClickListener(null);
        viewCancelAccount = null;
    }
}
