/*
 * Binds OfflinePurchaseDownloadActivity's list and currency label into its fields. Clicks on three
 * views go to its onClick: the ivBack icon, the ivDownload icon and the currency label itself.
 * unbind nulls the two fields and detaches all three listeners.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class OfflinePurchaseDownloadActivity_ViewBinding implements Unbinder {
  public OfflinePurchaseDownloadActivity target;

  public View backView;

  public View downloadView;

  public View moneyView;

  @UiThread
  public OfflinePurchaseDownloadActivity_ViewBinding(
      final OfflinePurchaseDownloadActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups: recyclerView must be a RecyclerView and tvCurrentCurrency a TextView, or binding
    // throws IllegalStateException.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCurrentCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrentCurrency, "field 'tvCurrentCurrency'", TextView.class);
    // This screen's back icon is ivBack, not the iv_more_back id used by the other screens here; a
    // missing id throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownload, "method 'onClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCurrentCurrency is looked up a second time, untyped, so the label stored in the field
    // above is also the tappable moneyView; both references point to the same view.
    view = Utils.findRequiredView(source, R.id.tvCurrentCurrency, "method 'onClick'");
    moneyView = view;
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
    OfflinePurchaseDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw above instead of calling setOnClickListener
    // on null fields.
    this.target = null;

    target.recyclerView = null;
    target.tvCurrentCurrency = null;

    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
  }
}
