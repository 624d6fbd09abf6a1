/*
 * Connects SelectOfflineLangActivity to its layout: the constructor fills the list, title and name
 * fields by id and routes clicks on the back and close areas to the activity's onClick, which
 * finishes it. unbind clears those fields and detaches both listeners, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class SelectOfflineLangActivity_ViewBinding implements Unbinder {
  public SelectOfflineLangActivity target;

  /**
   * Back and close have no fields in the activity; these references exist only so unbind can
   * remove their listeners.
   */
  public View viewBack;

  public View viewClose;

  @UiThread
  public SelectOfflineLangActivity_ViewBinding(final SelectOfflineLangActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // A missing required view makes this lookup throw, with the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onClick'");
    viewClose = view;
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
    SelectOfflineLangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.tvName = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
