/*
 * Fills the two public view fields of a BaseActivityList from the inflated layout and sets them
 * back to null on unbind, so setAdapter can use them only between these two points. Each lookup is
 * required: if an id is missing or the view has the wrong type, construction throws instead of
 * leaving a null field behind.
 */
package com.solreto.recorderpen.core;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

/**
 * Binds the refresh layout and the list of a BaseActivityList's layout.
 */
public class BaseActivityList_ViewBinding implements Unbinder {
  private BaseActivityList target;

  @UiThread
  public BaseActivityList_ViewBinding(BaseActivityList target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivityList target = this.target;
    // Unbinding works once; the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
