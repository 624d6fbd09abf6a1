/*
 * Binds TransferRecordActivity's views: the constructor finds the sliding tab strip and view pager
 * in the given root view and stores them in the activity's fields. It also sends taps on the back
 * image to the activity's onClick through a debouncing listener. unbind undoes all of this and
 * works once per binding.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.recyclerTabLayout.SlidingTabLayout;

public class TransferRecordActivity_ViewBinding implements Unbinder {
	public TransferRecordActivity activity;
	/**
	 * Kept only so that unbind can detach the click listener from the back image.
	 */
	public View                   clickTarget;

	@UiThread
	public TransferRecordActivity_ViewBinding(final TransferRecordActivity activity, View view) {
		this.activity = activity;
		activity.slidingTab = Utils.findRequiredViewAsType(view, R.id.slidingTab, "field 'slidingTab'", SlidingTabLayout.class);
		activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
		// The root view parameter is reused to hold the back image; the required lookup throws if
		// that id is missing from the layout.
		view = Utils.findRequiredView(view, R.id.img_back, "method 'onClick'");
		clickTarget = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				activity.onClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		TransferRecordActivity target = this.activity;
		// A null activity means unbind has already run, so a second call fails here instead of
		// touching cleared fields.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared first so any later unbind call hits the check above.
		this.activity = null;
		target.slidingTab = null;
		target.viewPager = null;
		this.clickTarget.setOnClickListener(null);
		this.clickTarget = null;
	}
}
