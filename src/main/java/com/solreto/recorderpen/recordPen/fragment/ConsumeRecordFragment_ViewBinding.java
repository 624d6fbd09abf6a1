/*
 * Binds the billing-record fragment's refresh layout, list, empty view and empty-text view by id,
 * filling the @BindView fields and the inherited refresh layout. unbind clears them and throws if
 * called twice.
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

public class ConsumeRecordFragment_ViewBinding implements Unbinder {
    public ConsumeRecordFragment fragment;

    @UiThread
    public ConsumeRecordFragment_ViewBinding(ConsumeRecordFragment fragment, View view) {
        this.fragment = fragment;
        // The fragment declares no @BindView for refreshLayout, so this line is what gives
        // setupRecyclerView and the reply handlers a non-null layout.
        fragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.lay_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.rlData, "field 'recyclerView'", RecyclerView.class);
        fragment.emptyView = Utils.findRequiredView(view, R.id.emptyView, "field 'emptyView'");
        fragment.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ConsumeRecordFragment consumeRecordFragment = this.fragment;
        if (consumeRecordFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this first marks the binding as released, so a repeat call reaches the exception
        // above.
        this.fragment = null;
        consumeRecordFragment.refreshLayout = null;
        consumeRecordFragment.recyclerView = null;
        consumeRecordFragment.emptyView = null;
        consumeRecordFragment.tvEmpty = null;
    }
}
