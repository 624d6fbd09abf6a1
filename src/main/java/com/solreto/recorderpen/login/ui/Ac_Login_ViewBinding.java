/*
 * Binds the Ac_Login layout to its fields and routes taps to its onClick: log in, forgot password,
 * new user, close, the clear and eye icons and the inert third-party rows. Written by hand in the
 * style of the other bindings; unbind clears the fields and listeners once.
 */
package com.solreto.recorderpen.login.ui;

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

/**
 * Keeps the bound activity and every view that got a listener, so unbind can null the activity's
 * fields and also detach the listeners it set.
 */
public class Ac_Login_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind; unbind treats null here as the
     * already-unbound mark.
     */
    private Ac_Login target;

    /**
     * Held apart from target.rlLogin because unbind nulls the activity's fields first and still
     * needs this view to remove its listener. view_ivPwdForget, view_rlNewUser and view_ivClose
     * are the only handles on those three views, since Ac_Login has no field for them.
     */
    private View view_rlLogin;

    private View view_ivDeletePhone;

    private View view_layFackbook;

    private View view_layWeChat;

    private View view_ivPwdClose;

    private View view_ivPwdEye;

    private View view_ivPwdForget;

    private View view_rlNewUser;

    private View view_ivClose;

    /**
     * Must run on the main thread, with every id below present under source. A missing id throws
     * IllegalStateException quoting the field or method description, and a view of another class
     * fails the cast the same way, so a layout change breaks at bind time.
     */
    @UiThread
    public Ac_Login_ViewBinding(final Ac_Login target, View source) {
        this.target = target;

        View view;
        // Views that only need a field are found and cast in one step. Views that also take clicks
        // go through findRequiredView and then castView, so the same View object can be kept for
        // unbind.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlLogin, "field 'rlLogin' and method 'onClick'");
        target.rlLogin = Utils.castView(view, R.id.rlLogin, "field 'rlLogin'", RelativeLayout.class);
        view_rlLogin = view;
        // DebouncingOnClickListener drops further clicks until a reset it posts to the main thread
        // runs, so a fast double tap on the login row reaches onClick once. All nine listeners
        // call the same onClick, which must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the captured constructor argument, not this.target, so the activity stays
                // referenced by this listener until unbind removes it.
                target.onClick(v);
            }
        });
        target.llTreaty = Utils.findRequiredViewAsType(source, R.id.llTreaty, "field 'llTreaty'", LinearLayout.class);
        target.tvTreaty = Utils.findRequiredViewAsType(source, R.id.tvTreaty, "field 'tvTreaty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivDeletePhone, "field 'ivDeletePhone' and method 'onClick'");
        target.ivDeletePhone = Utils.castView(view, R.id.ivDeletePhone, "field 'ivDeletePhone'", ImageView.class);
        view_ivDeletePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layFackbook, "field 'layFackbook' and method 'onClick'");
        target.layFackbook = Utils.castView(view, R.id.layFackbook, "field 'layFackbook'", LinearLayout.class);
        view_layFackbook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layWeChat, "field 'layWeChat' and method 'onClick'");
        target.layWeChat = Utils.castView(view, R.id.layWeChat, "field 'layWeChat'", LinearLayout.class);
        view_layWeChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // thirdLoginView, rootView, accountLine and passwordLine are bound as plain View, so no
        // class check applies to them.
        target.thirdLoginView = Utils.findRequiredView(source, R.id.thirdLoginView, "field 'thirdLoginView'");
        view = Utils.findRequiredView(source, R.id.ivPwdClose, "field 'ivPwdClose' and method 'onClick'");
        target.ivPwdClose = Utils.castView(view, R.id.ivPwdClose, "field 'ivPwdClose'", ImageView.class);
        view_ivPwdClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPwdEye, "field 'ivPwdEye' and method 'onClick'");
        target.ivPwdEye = Utils.castView(view, R.id.ivPwdEye, "field 'ivPwdEye'", ImageView.class);
        view_ivPwdEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.accountLine = Utils.findRequiredView(source, R.id.accountLine, "field 'accountLine'");
        target.passwordLine = Utils.findRequiredView(source, R.id.passwordLine, "field 'passwordLine'");
        // ivPwdForget, rlNewUser and ivClose take clicks but are not stored on Ac_Login, which is
        // why the description names only the method.
        view = Utils.findRequiredView(source, R.id.ivPwdForget, "method 'onClick'");
        view_ivPwdForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlNewUser, "method 'onClick'");
        view_rlNewUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        view_ivClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Call once, on the main thread; any later call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        Ac_Login target = this.target;
        // Failing before any clearing means a second unbind stops here with a clear message,
        // instead of a NullPointerException on the view_ fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the seventeen fields the constructor assigned are nulled; Ac_Login code that runs
        // after unbind sees null in each of them.
        target.scrollView = null;
        target.checkbox = null;
        target.etUsername = null;
        target.etPassword = null;
        target.tvLogin = null;
        target.rlLogin = null;
        target.llTreaty = null;
        target.tvTreaty = null;
        target.ivDeletePhone = null;
        target.layFackbook = null;
        target.layWeChat = null;
        target.thirdLoginView = null;
        target.ivPwdClose = null;
        target.ivPwdEye = null;
        target.rootView = null;
        target.accountLine = null;
        target.passwordLine = null;

        // Removing each listener drops the view's hold on the anonymous class and, through it, on
        // the activity. All nine click views are released here, including the three with no
        // activity field.
        view_rlLogin.setOnClickListener(null);
        view_rlLogin = null;
        view_ivDeletePhone.setOnClickListener(null);
        view_ivDeletePhone = null;
        view_layFackbook.setOnClickListener(null);
        view_layFackbook = null;
        view_layWeChat.setOnClickListener(null);
        view_layWeChat = null;
        view_ivPwdClose.setOnClickListener(null);
        view_ivPwdClose = null;
        view_ivPwdEye.setOnClickListener(null);
        view_ivPwdEye = null;
        view_ivPwdForget.setOnClickListener(null);
        view_ivPwdForget = null;
        view_rlNewUser.setOnClickListener(null);
        view_rlNewUser = null;
        view_ivClose.setOnClickListener(null);
        view_ivClose = null;
    }
}
