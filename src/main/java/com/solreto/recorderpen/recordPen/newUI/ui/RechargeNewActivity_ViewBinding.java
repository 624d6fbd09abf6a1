/*
 * Connects a RechargeNewActivity to the views under a given root. The constructor looks up each id
 * in source, stores the views into the activity's fields, and routes clicks on thirteen views to
 * the activity's single onClick(View), which must branch on the view id. Each clicked view is also
 * kept in a field of this object so unbind can later detach its listener. unbind reverses the work
 * exactly once: it nulls every activity field it set, then clears each listener, and a second call
 * throws.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RechargeNewActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public RechargeNewActivity target;

  /**
   * Each view* field keeps a view whose click listener this object installed, including views the
   * activity holds no field for, so unbind can remove the listener; all of them are null after
   * unbind.
   */
  public View viewTvOffline;

  public View viewTvOnline;

  public View viewRlRecharge;

  public View viewTvInvitationCode;

  public View viewRlInvitationCode;

  public View viewRlNotInvited;

  public View viewRlAlreadyInvited;

  public View viewIvBack;

  public View viewLlTreaty;

  public View viewTvPaymentProblem;

  public View viewTvTreaty;

  public View viewBtnExchange;

  public View viewGoOfflineList;

  /**
   * Must run on the UI thread with a source that already holds every id below. A missing id, or a
   * view of the wrong class for a typed lookup, throws IllegalStateException naming the field or
   * method from the description string, so a layout change that drops or retypes one of these
   * views fails here at bind time.
   */
  @UiThread
  public RechargeNewActivity_ViewBinding(final RechargeNewActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then cast for the activity field,
    // remembered for unbind and given a listener.
    View view;
    // The typed lookups without a listener bind views the activity only reads through its fields;
    // clicks on them are not routed to onClick.
    target.offlineRecyclerView = Utils.findRequiredViewAsType(source, R.id.offlineRecyclerView, "field 'offlineRecyclerView'", RecyclerView.class);
    target.onLineRecyclerView = Utils.findRequiredViewAsType(source, R.id.onLineRecyclerView, "field 'onLineRecyclerView'", RecyclerView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    // The description names both the field and the click method, so an error for a missing
    // tvOffline reports that both depend on it.
    view = Utils.findRequiredView(source, R.id.tvOffline, "field 'tvOffline' and method 'onClick'");
    target.tvOffline = Utils.castView(view, R.id.tvOffline, "field 'tvOffline'", TextView.class);
    viewTvOffline = view;
    // Every listener forwards to the same target.onClick. The debouncing base drops a click that
    // arrives, on any debounced view, before the main thread has run the re-enable posted by the
    // previous click, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnline, "field 'tvOnline' and method 'onClick'");
    target.tvOnline = Utils.castView(view, R.id.tvOnline, "field 'tvOnline'", TextView.class);
    viewTvOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two are stored as plain View with no cast, so any view class under these ids is
    // accepted.
    target.llOfflineDesc = Utils.findRequiredView(source, R.id.llOfflineDesc, "field 'llOfflineDesc'");
    target.llOnlineDesc = Utils.findRequiredView(source, R.id.llOnlineDesc, "field 'llOnlineDesc'");
    view = Utils.findRequiredView(source, R.id.rlRecharge, "field 'rlRecharge' and method 'onClick'");
    target.rlRecharge = Utils.castView(view, R.id.rlRecharge, "field 'rlRecharge'", RelativeLayout.class);
    viewRlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInvitationCode, "field 'tvInvitationCode' and method 'onClick'");
    target.tvInvitationCode = Utils.castView(view, R.id.tvInvitationCode, "field 'tvInvitationCode'", TextView.class);
    viewTvInvitationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.etInvitationCode, "field 'etInvitationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rlInvitationCode, "field 'rlInvitationCode' and method 'onClick'");
    // Stored uncast like the description rows; the same view object also goes into
    // viewRlInvitationCode so unbind can clear its listener.
    target.rlInvitationCode = view;
    viewRlInvitationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNotInvited, "field 'rlNotInvited' and method 'onClick'");
    target.rlNotInvited = view;
    viewRlNotInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAlreadyInvited, "field 'rlAlreadyInvited' and method 'onClick'");
    target.rlAlreadyInvited = view;
    viewRlAlreadyInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvValidityPeriod = Utils.findRequiredViewAsType(source, R.id.tvValidityPeriod, "field 'tvValidityPeriod'", TextView.class);
    target.tvDiscountInformation = Utils.findRequiredViewAsType(source, R.id.tvDiscountInformation, "field 'tvDiscountInformation'", TextView.class);
    target.tvInvitedCode = Utils.findRequiredViewAsType(source, R.id.tvInvitedCode, "field 'tvInvitedCode'", TextView.class);
    target.loadProgressBar = Utils.findRequiredViewAsType(source, R.id.loadProgressBar, "field 'loadProgressBar'", ProgressBar.class);
    target.ivTreaty = Utils.findRequiredViewAsType(source, R.id.ivTreaty, "field 'ivTreaty'", ImageView.class);
    // ivBack, llTreaty, tv_payment_problem, tvTreaty and btn_exchange have no field in the activity.
    // They are kept here only for their listeners.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTreaty, "method 'onClick'");
    viewLlTreaty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_problem, "method 'onClick'");
    viewTvPaymentProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTreaty, "method 'onClick'");
    viewTvTreaty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onClick'");
    viewBtnExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_go_offline_list likewise has no activity field and is kept only for its listener.
    view = Utils.findRequiredView(source, R.id.tv_go_offline_list, "method 'onClick'");
    viewGoOfflineList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls this.target before anything else, so a second call hits the null check and throws. The
   * local copy is then used to clear the activity's view fields, so the activity no longer holds
   * these views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineRecyclerView = null;
    target.onLineRecyclerView = null;
    target.tab = null;
    target.tvOffline = null;
    target.tvOnline = null;
    target.llOfflineDesc = null;
    target.llOnlineDesc = null;
    target.rlRecharge = null;
    target.tvInvitationCode = null;
    target.etInvitationCode = null;
    target.rlInvitationCode = null;
    target.rlNotInvited = null;
    target.rlAlreadyInvited = null;
    target.tvValidityPeriod = null;
    target.tvDiscountInformation = null;
    target.tvInvitedCode = null;
    target.loadProgressBar = null;
    target.ivTreaty = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    // The view fields are still non-null here only on the first unbind after construction.
    viewTvOffline.setOnClickListener(null);
    viewTvOffline = null;
    viewTvOnline.setOnClickListener(null);
    viewTvOnline = null;
    viewRlRecharge.setOnClickListener(null);
    viewRlRecharge = null;
    viewTvInvitationCode.setOnClickListener(null);
    viewTvInvitationCode = null;
    viewRlInvitationCode.setOnClickListener(null);
    viewRlInvitationCode = null;
    viewRlNotInvited.setOnClickListener(null);
    viewRlNotInvited = null;
    viewRlAlreadyInvited.setOnClickListener(null);
    viewRlAlreadyInvited = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlTreaty.setOnClickListener(null);
    viewLlTreaty = null;
    viewTvPaymentProblem.setOnClickListener(null);
    viewTvPaymentProblem = null;
    viewTvTreaty.setOnClickListener(null);
    viewTvTreaty = null;
    viewBtnExchange.setOnClickListener(null);
    viewBtnExchange = null;
    viewGoOfflineList.setOnClickListener(null);
    viewGoOfflineList = null;
  }
}
