/*
 * Binds the ForgotThreeActivity layout to its fields and routes taps on reset, clear and back to
 * its onClick. Each lookup by id throws with the field's name if a required view is missing or has
 * the wrong type. The clickable views are kept so unbind can detach their listeners. unbind nulls
 * the activity's fields and may run only once.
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

public class ForgotThreeActivity_ViewBinding implements Unbinder {
    private ForgotThreeActivity target;

    /**
     * Kept apart from the target's fields so the listener can be removed in unbind after those
     * fields are set to null.
     */
    private View viewReset;

    private View viewPasswordClose;

    private View viewBack;

    @UiThread
    public ForgotThreeActivity_ViewBinding(final ForgotThreeActivity target, View source) {
        this.target = target;

        View view;
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rlReset, "field 'rlReset' and method 'onClick'");
        target.rlReset = Utils.castView(view, R.id.rlReset, "field 'rlReset'", RelativeLayout.class);
        viewReset = view;
        // A tap that follows right after another is dropped, so a quick double tap on reset sends
        // one password update.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
        target.accountLine = Utils.findRequiredView(source, R.id.account_line, "field 'accountLine'");
        view = Utils.findRequiredView(source, R.id.ivPasswordClose, "field 'ivPasswordClose' and method 'onClick'");
        target.ivPasswordClose = Utils.castView(view, R.id.ivPasswordClose, "field 'ivPasswordClose'", ImageView.class);
        viewPasswordClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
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
        ForgotThreeActivity target = this.target;
        // A second call finds target null and throws, so each binding is cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword = null;
        target.rlReset = null;
        target.tvReset = null;
        target.accountLine = null;
        target.ivPasswordClose = null;

        viewReset.setOnClickListener(null);
        viewReset = null;
        viewPasswordClose.setOnClickListener(null);
        viewPasswordClose = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
