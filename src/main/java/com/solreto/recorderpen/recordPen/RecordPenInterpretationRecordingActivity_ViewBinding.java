/*
 * Connects the interpretation recording layout to RecordPenInterpretationRecordingActivity.
 * Thirteen views are stored on the activity, and eight clickable views each get a debouncing
 * listener that calls the same onClick. The view fields kept here let unbind detach those
 * listeners after it has nulled the activity's fields. iv_title_left and iv_title_right are
 * clickable but reach the activity only as onClick's argument.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.solreto.recorderpen.weight.SIOnOfflineSwitchView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

/**
 * Binds RecordPenInterpretationRecordingActivity's views (found under source) and routes its clicks to onClick; unbind() releases them.
 */
public class RecordPenInterpretationRecordingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; a null here makes any later unbind
   * throw.
   */
  private RecordPenInterpretationRecordingActivity target;

  /**
   * These eight match the clickable views one for one, so each has a listener that unbind can
   * remove.
   */
  private View viewIvTitleLeft;
  private View viewTvLeft;
  private View viewTvRight;
  private View viewIvAction;
  private View viewRlTransport;
  private View viewLlUpHint;
  private View viewIvTitleRight;
  private View viewSwitchView;

  /**
   * Must be called on the main thread, with source holding every id below. A missing id throws
   * IllegalStateException whose message quotes the description, and a view of another class fails
   * the AsType or castView check the same way.
   */
  @UiThread
  public RecordPenInterpretationRecordingActivity_ViewBinding(final RecordPenInterpretationRecordingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error message; the lookup uses the R.id value alone.
    target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tvTransport'", TextView.class);
    // llUpSparkHint, and later llUpHint, are typed as plain View, so the layout may use any view
    // class for them.
    target.llUpSparkHint = Utils.findRequiredView(source, R.id.ll_up_spark_hint, "field 'llUpSparkHint'");
    target.tvDownHint = Utils.findRequiredViewAsType(source, R.id.tv_down_hint, "field 'tvDownHint'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.upScroll = Utils.findRequiredViewAsType(source, R.id.up_scroll, "field 'upScroll'", ScrollView.class);
    target.downScroll = Utils.findRequiredViewAsType(source, R.id.down_scroll, "field 'downScroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    viewIvTitleLeft = view;
    // Debouncing drops taps that arrive before the listener's posted reset runs, so a fast double
    // tap on a title button or the action icon reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action, "field 'ivAction' and method 'onClick'");
    target.ivAction = Utils.castView(view, R.id.iv_action, "field 'ivAction'", ImageView.class);
    viewIvAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_transport, "field 'rlTransport' and method 'onClick'");
    target.rlTransport = Utils.castView(view, R.id.rl_transport, "field 'rlTransport'", RelativeLayout.class);
    viewRlTransport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored on the activity and also clickable, so it is cleared in both halves of unbind.
    view = Utils.findRequiredView(source, R.id.ll_up_hint, "field 'llUpHint' and method 'onClick'");
    target.llUpHint = view;
    viewLlUpHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onClick'");
    viewIvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id switch_view is bound to siOnOfflineSwitchView. The view in the layout must be a
    // SIOnOfflineSwitchView, or the cast throws at bind time.
    view = Utils.findRequiredView(source, R.id.switch_view, "field 'siOnOfflineSwitchView' and method 'onClick'");
    target.siOnOfflineSwitchView = Utils.castView(view, R.id.switch_view, "field 'siOnOfflineSwitchView'", SIOnOfflineSwitchView.class);
    viewSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call once, on the main thread; a second call throws IllegalStateException before any view
   * field is read.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordPenInterpretationRecordingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that runs after this line sees null in all thirteen fields.
    target.tvLeft = null;
    target.tvRight = null;
    target.ivAction = null;
    target.rlTransport = null;
    target.tvTransport = null;
    target.llUpHint = null;
    target.llUpSparkHint = null;
    target.tvDownHint = null;
    target.tvUp = null;
    target.tvDown = null;
    target.upScroll = null;
    target.downScroll = null;
    target.siOnOfflineSwitchView = null;

    // Removing each listener releases the activity reference captured by its anonymous class. The
    // two title buttons are reachable only through these fields.
    viewIvTitleLeft.setOnClickListener(null);
    viewIvTitleLeft = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvAction.setOnClickListener(null);
    viewIvAction = null;
    viewRlTransport.setOnClickListener(null);
    viewRlTransport = null;
    viewLlUpHint.setOnClickListener(null);
    viewLlUpHint = null;
    viewIvTitleRight.setOnClickListener(null);
    viewIvTitleRight = null;
    viewSwitchView.setOnClickListener(null);
    viewSwitchView = null;
  }
}
