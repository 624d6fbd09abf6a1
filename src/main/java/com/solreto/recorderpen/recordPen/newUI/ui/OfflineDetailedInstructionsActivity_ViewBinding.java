/*
 * Fills OfflineDetailedInstructionsActivity's four switch-view fields from the source view and
 * forwards back-icon clicks to onClick; unbind nulls the fields and detaches the listener. Two
 * fields are typed as OnOfflineSwitchView and two as SIOnOfflineSwitchView, and each lookup checks
 * that type.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.OnOfflineSwitchView;
import com.solreto.recorderpen.weight.SIOnOfflineSwitchView;

public class OfflineDetailedInstructionsActivity_ViewBinding implements Unbinder {
  public OfflineDetailedInstructionsActivity target;

  public View backView;

  @UiThread
  public OfflineDetailedInstructionsActivity_ViewBinding(
      final OfflineDetailedInstructionsActivity target, View source) {
    this.target = target;

    View view;
    target.offlineSwitchView = Utils.findRequiredViewAsType(source, R.id.off_switch_view, "field 'offlineSwitchView'", OnOfflineSwitchView.class);
    target.onlineSwitchView = Utils.findRequiredViewAsType(source, R.id.on_switch_view, "field 'onlineSwitchView'", OnOfflineSwitchView.class);
    target.siOfflineSwitchView = Utils.findRequiredViewAsType(source, R.id.si_off_switch_view, "field 'siOfflineSwitchView'", SIOnOfflineSwitchView.class);
    // The layout id has a double underscore, si_on__switch_view; renaming one side without the
    // other makes this lookup throw IllegalStateException at bind time.
    target.siOnlineSwitchView = Utils.findRequiredViewAsType(source, R.id.si_on__switch_view, "field 'siOnlineSwitchView'", SIOnOfflineSwitchView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // clicking, so a fast double tap reaches onClick once.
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
    OfflineDetailedInstructionsActivity target = this.target;
    // Unbinding twice throws here, because the reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineSwitchView = null;
    target.onlineSwitchView = null;
    target.siOfflineSwitchView = null;
    target.siOnlineSwitchView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
