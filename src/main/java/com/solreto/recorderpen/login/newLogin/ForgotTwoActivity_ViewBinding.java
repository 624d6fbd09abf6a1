/*
 * Connects a ForgotTwoActivity to its layout. The constructor looks up the required views, stores
 * them in the activity's fields, and routes taps on the resend text and back arrow to the
 * activity's onClick through debouncing listeners. unbind reverses this, clearing those fields and
 * both listeners, and throws if it is called twice.
 */
package com.solreto.recorderpen.login.newLogin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.VerificationCodeInput;

public class ForgotTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and this is how a second unbind is detected.
   */
  public ForgotTwoActivity target;

  public View resendView;

  public View backView;

  @UiThread
  public ForgotTwoActivity_ViewBinding(final ForgotTwoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verification_code_input, "field 'verificationCodeInput'", VerificationCodeInput.class);
    // The plain View is looked up first so the same object can be kept for clearing its listener,
    // then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onClick'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    resendView = view;
    // Repeated taps in quick succession are debounced before reaching onClick, which tells the two
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left_arrow, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotTwoActivity target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitle2 = null;
    target.verificationCodeInput = null;
    target.tvResend = null;

    // Removing the listeners drops the anonymous classes that hold the activity, and the views
    // themselves are then released.
    resendView.setOnClickListener(null);
    resendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
