/*
 * Binds the ForgotEmailActivity layout to its fields and routes taps to its onClick. The
 * constructor looks up each view by id and fails with an exception naming the field if a required
 * view is missing or of the wrong type. It keeps the three clickable views so unbind can detach
 * their listeners. unbind clears the activity's fields and listeners and may run only once.
 */
package com.solreto.recorderpen.login.newLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class ForgotEmailActivity_ViewBinding implements Unbinder {
    private ForgotEmailActivity target;

    /**
     * The clickable views are held apart from the target's fields, so their listeners can still be
     * removed after those fields are set to null.
     */
    private View viewVerifyAccount;

    private View viewEmailClose;

    private View viewBack;

    @UiThread
    public ForgotEmailActivity_ViewBinding(final ForgotEmailActivity target, View source) {
        this.target = target;

        View view;
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rlVerifyAccount, "field 'rlVerifyAccount' and method 'onClick'");
        target.rlVerifyAccount = Utils.castView(view, R.id.rlVerifyAccount, "field 'rlVerifyAccount'", RelativeLayout.class);
        viewVerifyAccount = view;
        // DebouncingOnClickListener drops a tap that comes right after another, so a quick double
        // tap on verify sends one registration check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvVerifyAccount = Utils.findRequiredViewAsType(source, R.id.tvVerifyAccount, "field 'tvVerifyAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivEmailClose, "field 'ivEmailClose' and method 'onClick'");
        target.ivEmailClose = Utils.castView(view, R.id.ivEmailClose, "field 'ivEmailClose'", ImageView.class);
        viewEmailClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.accountLine = Utils.findRequiredView(source, R.id.account_line, "field 'accountLine'");
        // The back arrow has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotEmailActivity target = this.target;
        // A second call finds target null and throws, so each binding is cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
        target.rlVerifyAccount = null;
        target.tvVerifyAccount = null;
        target.ivEmailClose = null;
        target.accountLine = null;

        viewVerifyAccount.setOnClickListener(null);
        viewVerifyAccount = null;
        viewEmailClose.setOnClickListener(null);
        viewEmailClose = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
