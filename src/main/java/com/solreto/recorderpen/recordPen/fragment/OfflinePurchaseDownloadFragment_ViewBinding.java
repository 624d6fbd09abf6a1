/*
 * Binds the purchase-download fragment's list and currency text view. It also wires the back icon
 * and the purchase button to the fragment's single onClick, passing the tapped view so it can
 * branch by id. unbind clears both fields and both listeners and throws if run twice.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class OfflinePurchaseDownloadFragment_ViewBinding implements Unbinder {
    public OfflinePurchaseDownloadFragment fragment;
    /**
     * Neither view has a fragment field; these references exist so unbind can detach their
     * listeners.
     */
    public View ivBackView;
    public View actionBtnView;

    @UiThread
    public OfflinePurchaseDownloadFragment_ViewBinding(final OfflinePurchaseDownloadFragment fragment, View view) {
        this.fragment = fragment;
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.tvCurrentCurrency = Utils.findRequiredViewAsType(view, R.id.tvCurrentCurrency, "field 'tvCurrentCurrency'", TextView.class);

        // The lookup throws if the id is missing, and the message names only the method the view
        // serves.
        ivBackView = Utils.findRequiredView(view, R.id.ivBack, "method 'onClick'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               fragment.onClick(v);
            }
        });

        actionBtnView = Utils.findRequiredView(view, R.id.tvPurchase, "method 'onClick'");
        // Debouncing drops a click that follows another too quickly, so one tap on purchase
        // produces one onClick.
        actionBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              fragment.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        OfflinePurchaseDownloadFragment offlinePurchaseDownloadFragment = this.fragment;
        if (offlinePurchaseDownloadFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first is what makes a repeated unbind detectable.
        this.fragment = null;
        offlinePurchaseDownloadFragment.recyclerView = null;
        offlinePurchaseDownloadFragment.tvCurrentCurrency = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        actionBtnView.setOnClickListener(null);
        actionBtnView = null;
    }
}
