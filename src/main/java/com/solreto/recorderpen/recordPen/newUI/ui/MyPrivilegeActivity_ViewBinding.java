/*
 * Binds MyPrivilegeActivity's three number text views into its public fields and routes the back
 * icon's clicks to onClick; unbind reverses both. The fields are filled at construction, so the
 * activity can use them only while this binding exists, not after unbind.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class MyPrivilegeActivity_ViewBinding implements Unbinder {
  public MyPrivilegeActivity target;

  public View backView;

  @UiThread
  public MyPrivilegeActivity_ViewBinding(final MyPrivilegeActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws IllegalStateException if the id is missing from the layout or the
    // view there is not a TextView.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tvMinute, "field 'tvMinute'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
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
    MyPrivilegeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.tvYear = null;
    target.tvMinute = null;
    target.tvMonth = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
