/*
 * Connects SelectLangActivity to its layout: the constructor looks up each view by id, stores it
 * in the activity's bound fields, and routes clicks on the search box, the cancel button and the
 * back area to the activity's onClick through debouncing listeners. unbind reverses this, clearing
 * the fields and detaching the three click listeners; a second call throws IllegalStateException
 * because target is already null.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class SelectLangActivity_ViewBinding implements Unbinder {
  public SelectLangActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; the back area has no
   * field in the activity, so viewBack is its only reference.
   */
  public View viewEtSearch;

  public View viewSearchCancel;

  public View viewBack;

  @UiThread
  public SelectLangActivity_ViewBinding(final SelectLangActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes these lookups throw, with the
    // quoted description in the message.
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
    target.commonRv = Utils.findRequiredViewAsType(source, R.id.common_rv, "field 'commonRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSearchData = Utils.findRequiredViewAsType(source, R.id.rl_search_data, "field 'rlSearchData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onClick'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    viewSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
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
    SelectLangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call fails at the check above.
    this.target = null;

    target.rlData = null;
    target.tvTitle = null;
    target.historyRv = null;
    target.commonRv = null;
    target.etSearch = null;
    target.rlSearchData = null;
    target.tvSearchCancel = null;

    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
