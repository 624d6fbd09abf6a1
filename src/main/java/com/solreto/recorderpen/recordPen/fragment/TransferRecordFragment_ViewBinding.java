/*
 * Binds the transfer-record fragment's refresh layout, list, empty view and empty-hint text by id.
 * unbind nulls the same four fields and throws if called a second time.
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

public class TransferRecordFragment_ViewBinding implements Unbinder {
    public TransferRecordFragment fragment;

    @UiThread
    public TransferRecordFragment_ViewBinding(TransferRecordFragment _fragment, View view) {
        this.fragment = _fragment;
        // The fragment has no @BindView for the refresh layout, so this assignment is what makes
        // it non-null for setupRecyclerView and the reply handlers.
        _fragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.lay_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        _fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.rlData, "field 'recyclerView'", RecyclerView.class);
        _fragment.emptyView = Utils.findRequiredView(view, R.id.emptyView, "field 'emptyView'");
        _fragment.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TransferRecordFragment _fragment = this.fragment;
        if (_fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields turns a repeated unbind into the exception
        // above.
        this.fragment = null;
        _fragment.refreshLayout = null;
        _fragment.recyclerView = null;
        _fragment.emptyView = null;
        _fragment.tvEmpty = null;
    }
}
