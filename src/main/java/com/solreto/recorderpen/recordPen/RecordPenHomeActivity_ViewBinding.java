/*
 * Looks up the home screen's views by id under source, stores them on the activity, and gives each
 * of the four tab rows a debouncing listener that forwards to onClick; unbind undoes both steps
 * once. layConnect and layStart are kept on the activity as well as here. layList and layMe are
 * held only in this binding, because the activity has no field for them.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.IndexViewPager;

/**
 * Binds the home screen's tab bar and pager, and routes clicks on the list, connect, start and me
 * tabs to the activity's onClick.
 */
public class RecordPenHomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind; used as the already-cleared mark.
   */
  private RecordPenHomeActivity target;

  private View viewLayList;
  private View viewLayConnect;
  private View viewLayMe;
  private View viewLayStart;

  /**
   * Must run on the main thread once the layout is under source. A missing id or a view of the
   * wrong class throws IllegalStateException quoting the field or method name.
   */
  @UiThread
  public RecordPenHomeActivity_ViewBinding(final RecordPenHomeActivity target, View source) {
    this.target = target;

    View view;
    target.imgConnect = Utils.findRequiredViewAsType(source, R.id.imgConnect, "field 'imgConnect'", ImageView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
    target.tvList = Utils.findRequiredViewAsType(source, R.id.tvList, "field 'tvList'", TextView.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", ImageView.class);
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tvMe, "field 'tvMe'", TextView.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.ivMe, "field 'ivMe'", ImageView.class);
    // The view at this id must be an IndexViewPager, or the cast fails here.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", IndexViewPager.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layConnect, "field 'layConnect' and method 'onClick'");
    target.layConnect = view;
    viewLayConnect = view;
    // A quick second tap on a tab is dropped until the listener's posted reset runs, so onClick
    // fires once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layStart, "field 'layStart' and method 'onClick'");
    target.layStart = view;
    viewLayStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layList, "method 'onClick'");
    viewLayList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layMe, "method 'onClick'");
    viewLayMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second unbind throws before touching the view fields, which are null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordPenHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgConnect = null;
    target.tvConnect = null;
    target.tvList = null;
    target.imgList = null;
    target.tvMe = null;
    target.ivMe = null;
    target.viewpager = null;
    target.ivStart = null;
    target.tvStart = null;
    target.layConnect = null;
    target.layStart = null;

    // Detaching each listener drops its captured reference to the activity. This is the only hold
    // on layList and layMe.
    viewLayList.setOnClickListener(null);
    viewLayList = null;
    viewLayConnect.setOnClickListener(null);
    viewLayConnect = null;
    viewLayMe.setOnClickListener(null);
    viewLayMe = null;
    viewLayStart.setOnClickListener(null);
    viewLayStart = null;
  }
}
