/*
 * Binds the record-list fragment's views from its inflated layout and sends taps on the transport,
 * empty-connect, battery and extra clickable areas to the fragment's single onClick. The
 * constructor must run after the layout is inflated. unbind reverses it by clearing every fragment
 * field the constructor set and detaching each listener, and it may run only once per binding.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AllRecordFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here marks the binding as already
     * released.
     */
    public AllRecordFragment fragment;
    /**
     * These views are kept only so unbind can remove the click listeners attached to them.
     */
    public View ivTransportView;
    public View rlBatteryView;
    public View rlEmptyConnectView;
    public View rlTransportView;
    /**
     * This view has no matching fragment field, so this reference is the only handle unbind has
     * for clearing its listener.
     */
    public View clickableView;



    @UiThread
    public AllRecordFragment_ViewBinding(final AllRecordFragment fragment, View view) {
        this.fragment = fragment;
        // Each required lookup throws an exception naming the field when the id is absent from the
        // layout, so a layout change shows up at bind time.
        fragment.layRefresh = Utils.findRequiredViewAsType(view, R.id.layRefresh, "field 'layRefresh'", SwipeRefreshLayout.class);
        fragment.rlData = Utils.findRequiredViewAsType(view, R.id.rlData, "field 'rlData'", SwipeRecyclerView.class);
        // the list fragment's own list and refresh layout are these views
        fragment.recyclerView = fragment.rlData;
        fragment.refreshLayout = fragment.layRefresh;
        // DebouncingOnClickListener ignores a click that arrives too soon after another, so a
        // double tap does not run onClick twice.
        View rl_transport = Utils.findRequiredView(view, R.id.rl_transport, "field 'rlTransport' and method 'onClick'");
        fragment.rlTransport = rl_transport;
        this.rlTransportView = rl_transport;
        rl_transport.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // The tapped view is passed through so onClick can tell the areas apart by id.
                fragment.onClick(view2);
            }
        });
        fragment.tvTransport = Utils.findRequiredViewAsType(view, R.id.tv_transport, "field 'tvTransport'", TextView.class);
        View iv_transport = Utils.findRequiredView(view, R.id.iv_transport, "field 'ivTransport' and method 'onClick'");
        // The view is looked up once without a type, so the same reference can take a listener
        // and, after a cast check, fill the typed ImageView field.
        fragment.ivTransport = Utils.castView(iv_transport, R.id.iv_transport, "field 'ivTransport'", ImageView.class);
        this.ivTransportView = iv_transport;
        iv_transport.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onClick(view2);
            }
        });
        fragment.llEmptyView = Utils.findRequiredView(view, R.id.ll_empty, "field 'llEmptyView'");
        View rl_empty_connect = Utils.findRequiredView(view, R.id.rl_empty_connect, "field 'rlEmptyConnect' and method 'onClick'");
        fragment.rlEmptyConnect = rl_empty_connect;
        this.rlEmptyConnectView = rl_empty_connect;
        rl_empty_connect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onClick(view2);
            }
        });
        fragment.ivBattery = Utils.findRequiredViewAsType(view, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
        fragment.tvBattery = Utils.findRequiredViewAsType(view, R.id.tv_battery, "field 'tvBattery'", TextView.class);
        View rl_battery = Utils.findRequiredView(view, R.id.rl_battery, "field 'rlBattery' and method 'onClick'");
        fragment.rlBattery = rl_battery;
        this.rlBatteryView = rl_battery;
        rl_battery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onClick(view2);
            }
        });
        clickableView = Utils.findRequiredView(view, R.id.clickableView, "method 'onClick'");
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               fragment.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // A second unbind finds this field already null and throws instead of doing nothing.
        AllRecordFragment allRecordFragment = this.fragment;
        if (allRecordFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the fragment reference first is what makes a repeated call detectable.
        this.fragment = null;
        allRecordFragment.layRefresh = null;
        allRecordFragment.rlData = null;
        allRecordFragment.recyclerView = null;
        allRecordFragment.refreshLayout = null;
        allRecordFragment.rlTransport = null;
        allRecordFragment.tvTransport = null;
        allRecordFragment.ivTransport = null;
        allRecordFragment.llEmptyView = null;
        allRecordFragment.rlEmptyConnect = null;
        allRecordFragment.ivBattery = null;
        allRecordFragment.tvBattery = null;
        allRecordFragment.rlBattery = null;
        // Listeners are detached before the references are dropped, so the views no longer hold
        // callbacks into the fragment.
        this.rlTransportView.setOnClickListener(null);
        this.rlTransportView = null;
        this.ivTransportView.setOnClickListener(null);
        this.ivTransportView = null;
        this.rlEmptyConnectView.setOnClickListener(null);
        this.rlEmptyConnectView = null;
        this.rlBatteryView.setOnClickListener(null);
        this.rlBatteryView = null;
        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
