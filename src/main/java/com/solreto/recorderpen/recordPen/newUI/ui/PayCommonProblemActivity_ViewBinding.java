/*
 * Routes taps on PayCommonProblemActivity's back icon to its onClick through a debouncing
 * listener, and keeps the view in backView so unbind can detach it later.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class PayCommonProblemActivity_ViewBinding implements Unbinder {
  public PayCommonProblemActivity target;

  public View backView;

  @UiThread
  public PayCommonProblemActivity_ViewBinding(final PayCommonProblemActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException at bind time if the layout lacks iv_more_back.
    view = Utils.findRequiredView(source, R.id.iv_more_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCommonProblemActivity target = this.target;
    // A second unbind throws at the check above, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
