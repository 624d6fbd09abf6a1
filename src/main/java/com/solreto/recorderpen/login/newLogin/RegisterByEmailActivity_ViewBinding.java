/*
 * Binds the RegisterByEmailActivity layout to its fields and routes taps to its onClick: create,
 * clear, close, help and the inert by-mobile row. Written by hand in the style of the other
 * bindings; unbind clears the fields and listeners once.
 */
package com.solreto.recorderpen.login.newLogin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RegisterByEmailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the guard in unbind depends on this.
     */
    private RegisterByEmailActivity target;

    /**
     * Each view_ field keeps a view that got a click listener, so unbind can detach it. For
     * ivClose, tvHelp and ivHelp these fields are the only references, because the activity has no
     * field for them.
     */
    private View view_ivAccountClose;

    private View view_rlCreate;

    private View view_rlCreateByMobile;

    private View view_ivClose;

    private View view_tvHelp;

    private View view_ivHelp;

    @UiThread
    public RegisterByEmailActivity_ViewBinding(final RegisterByEmailActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw at once if the layout lacks the id or the view has another type.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
        // The view is looked up once, then cast into the field and given a listener. The
        // description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.ivAccountClose, "field 'ivAccountClose' and method 'onClick'");
        target.ivAccountClose = Utils.castView(view, R.id.ivAccountClose, "field 'ivAccountClose'", ImageView.class);
        view_ivAccountClose = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // runs, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onClick, which must tell them apart by
                // v.getId().
                target.onClick(v);
            }
        });
        target.passwordLine = Utils.findRequiredView(source, R.id.passwordLine, "field 'passwordLine'");
        view = Utils.findRequiredView(source, R.id.rlCreate, "field 'rlCreate' and method 'onClick'");
        target.rlCreate = Utils.castView(view, R.id.rlCreate, "field 'rlCreate'", RelativeLayout.class);
        view_rlCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tvCreate, "field 'tvCreate'", TextView.class);
        target.tvTreaty = Utils.findRequiredViewAsType(source, R.id.tvTreaty, "field 'tvTreaty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlCreateByMobile, "field 'rlCreateByMobile' and method 'onClick'");
        target.rlCreateByMobile = Utils.castView(view, R.id.rlCreateByMobile, "field 'rlCreateByMobile'", RelativeLayout.class);
        view_rlCreateByMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.llTreaty = Utils.findRequiredViewAsType(source, R.id.llTreaty, "field 'llTreaty'", LinearLayout.class);
        // This view is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        view_ivClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHelp, "method 'onClick'");
        view_tvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivHelp, "method 'onClick'");
        view_ivHelp = view;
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
        RegisterByEmailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null, so activity code that touches them then fails with a
        // NullPointerException.
        target.checkbox = null;
        target.etAccount = null;
        target.ivAccountClose = null;
        target.passwordLine = null;
        target.rlCreate = null;
        target.tvCreate = null;
        target.tvTreaty = null;
        target.rlCreateByMobile = null;
        target.scrollView = null;
        target.llTreaty = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // capture target.
        view_ivAccountClose.setOnClickListener(null);
        view_ivAccountClose = null;
        view_rlCreate.setOnClickListener(null);
        view_rlCreate = null;
        view_rlCreateByMobile.setOnClickListener(null);
        view_rlCreateByMobile = null;
        view_ivClose.setOnClickListener(null);
        view_ivClose = null;
        view_tvHelp.setOnClickListener(null);
        view_tvHelp = null;
        view_ivHelp.setOnClickListener(null);
        view_ivHelp = null;
    }
}
