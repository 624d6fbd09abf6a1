/*
 * Binds the activity's views by id. The constructor stores the two waveforms and the action view
 * on the target and routes clicks on action, transfer and edit through debouncing listeners to
 * target.onClick. unbind undoes this, clearing the target's fields and the three listeners, and a
 * second unbind throws.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.wareView.DragWaveform;
import com.solreto.recorderpen.weight.wareView.SimpleWaveform;

public class WeiLuYinZhuanXieActivity_ViewBinding implements Unbinder {
  public WeiLuYinZhuanXieActivity target;

  public View viewAction;

  public View viewTransfer;

  public View viewEdit;

  @UiThread
  public WeiLuYinZhuanXieActivity_ViewBinding(final WeiLuYinZhuanXieActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view is of another type, so
    // a missing view fails at bind time.
    target.dragWaveform = Utils.findRequiredViewAsType(source, R.id.dragWaveform, "field 'dragWaveform'", DragWaveform.class);
    target.waveform = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'waveform'", SimpleWaveform.class);
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onClick'");
    target.action = view;
    viewAction = view;
    // The debouncing wrapper drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnTransfer, "method 'onClick'");
    viewTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnEdit, "method 'onClick'");
    viewEdit = view;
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
    WeiLuYinZhuanXieActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragWaveform = null;
    target.waveform = null;
    target.action = null;

    // Listeners are removed so the views no longer call back into the activity after unbind.
    viewAction.setOnClickListener(null);
    viewAction = null;
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
