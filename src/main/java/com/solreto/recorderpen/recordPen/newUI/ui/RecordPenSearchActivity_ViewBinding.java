/*
 * Connects RecordPenSearchActivity to its layout: the constructor looks up the search box, the
 * list and the cancel icon and stores them in the activity's fields, and it sends clicks on the
 * cancel icon and the cancel text to the activity's single onClick. unbind undoes this. It clears
 * the activity fields, detaches both listeners and drops its own reference, so it may run only
 * once per binding.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RecordPenSearchActivity_ViewBinding implements Unbinder {
  public RecordPenSearchActivity target;

  /**
   * Keeps the clickable views so unbind can remove their listeners.
   */
  public View ivSearchCancelView;

  public View searchReturnView;

  @UiThread
  public RecordPenSearchActivity_ViewBinding(final RecordPenSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so a missing id fails with a message
    // naming both uses.
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "field 'ivSearchCancel' and method 'onClick'");
    target.ivSearchCancel = Utils.castView(view, R.id.iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
    ivSearchCancelView = view;
    // The debouncing listener drops rapid repeated taps, so onClick does not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    searchReturnView = view;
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
    RecordPenSearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.ivSearchCancel = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    ivSearchCancelView.setOnClickListener(null);
    ivSearchCancelView = null;
    searchReturnView.setOnClickListener(null);
    searchReturnView = null;
  }
}
