/*
 * Wires MyRechargeCardActivity to its layout with ButterKnife. The constructor fills the
 * activity's two RecyclerView fields and puts debounced click listeners on the back and recharge
 * views, each forwarding to the activity's onClick. unbind undoes all of it and can run only once.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solreto.recorderpen.R;

public class MyRechargeCardActivity_ViewBinding implements Unbinder {
  public MyRechargeCardActivity target;

  /**
   * backView and rechargeView are kept only so unbind can remove their listeners.
   */
  public View backView;

  public View rechargeView;

  @UiThread
  public MyRechargeCardActivity_ViewBinding(final MyRechargeCardActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'recyclerView'", RecyclerView.class);
    target.rvFree = Utils.findRequiredViewAsType(source, R.id.rvFree, "field 'rvFree'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOk, "method 'onClick'");
    rechargeView = view;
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
    MyRechargeCardActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the activity and its views.
    target.recyclerView = null;
    target.rvFree = null;

    backView.setOnClickListener(null);
    backView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
