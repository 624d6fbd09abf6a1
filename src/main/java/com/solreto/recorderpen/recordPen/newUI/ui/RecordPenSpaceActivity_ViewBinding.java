/*
 * Connects RecordPenSpaceActivity to its layout. The constructor stores the list, progress bar and
 * space text in the activity's fields and sends back-row clicks to the activity's onClick. unbind
 * clears those fields and the listener, and a second call throws.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RecordPenSpaceActivity_ViewBinding implements Unbinder {
  public RecordPenSpaceActivity target;

  /**
   * Kept only so unbind can remove the back row's listener.
   */
  public View backView;

  @UiThread
  public RecordPenSpaceActivity_ViewBinding(final RecordPenSpaceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    // The debouncing wrapper drops rapid repeat taps on the back row.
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
    RecordPenSpaceActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pb = null;
    target.tvSpace = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
