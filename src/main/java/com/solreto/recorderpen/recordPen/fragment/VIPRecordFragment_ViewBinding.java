/*
 * Binds a VIPRecordFragment to its layout. Four views are found by id and stored in the fragment's
 * fields, including the inherited refreshLayout. unbind clears them once and throws on a second
 * call. No listeners are attached here; the fragment registers its own refresh listener.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class VIPRecordFragment_ViewBinding implements Unbinder {
  public VIPRecordFragment target;

  @UiThread
  public VIPRecordFragment_ViewBinding(VIPRecordFragment target, View source) {
    this.target = target;

    // This must be bound before initView runs, because setupRecyclerView configures it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.tvEmpty = null;
  }
}
