/*
 * Binds nothing, because UserPrivacyAgreementActivity has no bound fields or click targets; the
 * View constructor passes its context to the Context constructor, and unbind has nothing to clear.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class UserPrivacyAgreementActivity_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public UserPrivacyAgreementActivity_ViewBinding(UserPrivacyAgreementActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public UserPrivacyAgreementActivity_ViewBinding(UserPrivacyAgreementActivity target, Context context) {
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
