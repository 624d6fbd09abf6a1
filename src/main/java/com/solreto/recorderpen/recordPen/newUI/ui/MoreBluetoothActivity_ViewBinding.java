/*
 * Wires MoreBluetoothActivity's close icon to its onClick through ButterKnife. The constructor
 * finds R.id.ivClose in the source view, keeps it in clickView and attaches a debouncing listener;
 * unbind detaches that listener and drops both references.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solreto.recorderpen.R;

public class MoreBluetoothActivity_ViewBinding implements Unbinder {
  public MoreBluetoothActivity target;

  public View clickView;

  @UiThread
  public MoreBluetoothActivity_ViewBinding(final MoreBluetoothActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout has no ivClose view; the text
    // argument only names this binding in that message.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    clickView = view;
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
    MoreBluetoothActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
