/*
 * ButterKnife binding for ConsumeRecordActivity. The constructor looks up the pager and tab strip
 * in the source view and assigns them to the activity, and it wires the back button to onClick.
 * unbind reverses each of these steps so the views are no longer referenced.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.recyclerTabLayout.SlidingTabLayout;

/**
 * Binds the tab strip and the pager, and sends the back button's clicks to onClick.
 */
public class ConsumeRecordActivity_ViewBinding implements Unbinder {
  public ConsumeRecordActivity target;

  public View viewBack;

  @UiThread
  public ConsumeRecordActivity_ViewBinding(final ConsumeRecordActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'slidingTab'", SlidingTabLayout.class);
    // The button is kept in a field so unbind can remove its listener later.
    viewBack = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // ButterKnife's debouncing listener ignores further clicks that arrive right after one it has
    // already passed on.
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeRecordActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTab = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
