/*
 * Connects RecordPenDiscoverActivity to its inflated layout. The constructor looks up six views by
 * ID and stores them in the activity's fields. It then finds six clickable views and attaches
 * debouncing listeners that all forward to the activity's single onClick(View), which has to tell
 * them apart by view ID. The clickable views are also kept in this object's own fields so unbind()
 * can detach their listeners later. unbind() may run only once: it clears the activity fields and
 * the listeners and leaves this binding unusable.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solreto.recorderpen.R;

public class RecordPenDiscoverActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null means the binding has already been
     * released.
     */
    public RecordPenDiscoverActivity target;
    /**
     * Each view* field holds one clicked view so unbind() can remove its listener later; the names
     * do not follow the IDs, for example this one holds R.id.tvUnableOpen.
     */
    public View viewTvRefresh;
    public View viewIvAddDevice;
    public View viewTvRetry;
    public View viewLayHowToSearch;
    public View viewTvSearchAgain;
    public View viewTvSearchNetwork;

    @UiThread
    public RecordPenDiscoverActivity_ViewBinding(final RecordPenDiscoverActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field name if the ID is missing from source,
        // so the layout and the activity fields must stay in step.
        target.ivSearchCircle = Utils.findRequiredViewAsType(source, R.id.ivSearchCircle, "field 'ivSearchCircle'", LottieAnimationView.class);
        target.llDeviceListContainer = Utils.findRequiredViewAsType(source, R.id.llDeviceList, "field 'llDeviceListContainer'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // These three are stored as plain View, without a cast to a narrower type.
        target.layRediscover = Utils.findRequiredView(source, R.id.laRediscover, "field 'layRediscover'");
        target.layDiscover = Utils.findRequiredView(source, R.id.laDiscover, "field 'layDiscover'");
        target.tvSearch = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        view = Utils.findRequiredView(source, R.id.tvUnableOpen, "method 'onClick'");
        viewTvRefresh = view;
        // The debouncing listener drops repeated taps that arrive before the main thread
        // re-enables clicks, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvAddDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNoFound, "method 'onClick'");
        viewTvRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRediscover, "method 'onClick'");
        viewLayHowToSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRediscover, "method 'onClick'");
        viewTvSearchAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRight, "method 'onClick'");
        viewTvSearchNetwork = view;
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
        RecordPenDiscoverActivity target = this.target;
        // Copying target to a local and nulling the field first makes a second unbind() throw here
        // rather than touch released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSearchCircle = null;
        target.llDeviceListContainer = null;
        target.recyclerView = null;
        target.layRediscover = null;
        target.layDiscover = null;
        target.tvSearch = null;

        // Removing each listener drops the reference to the activity that the anonymous listener
        // holds.
        viewTvRefresh.setOnClickListener(null);
        viewTvRefresh = null;
        viewIvAddDevice.setOnClickListener(null);
        viewIvAddDevice = null;
        viewTvRetry.setOnClickListener(null);
        viewTvRetry = null;
        viewLayHowToSearch.setOnClickListener(null);
        viewLayHowToSearch = null;
        viewTvSearchAgain.setOnClickListener(null);
        viewTvSearchAgain = null;
        viewTvSearchNetwork.setOnClickListener(null);
        viewTvSearchNetwork = null;
    }
}
