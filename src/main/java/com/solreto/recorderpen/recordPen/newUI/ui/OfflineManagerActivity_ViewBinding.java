/*
 * Connects OfflineManagerActivity's layout to the activity. The ivOfflineSwitch image is stored in
 * the activity's field, and seven clickable views, the switch among them, each get a debouncing
 * listener that calls onClick with the tapped view. The activity then sorts the taps by id. Each
 * view is kept in its own field here so unbind can detach its listener; unbind also nulls the
 * activity's image field.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class OfflineManagerActivity_ViewBinding implements Unbinder {
  public OfflineManagerActivity target;

  public View switchView;

  public View backView;

  public View reservedView;

  public View purchaseView;

  public View cardExchangeView;

  public View rechargeView;

  public View settingsView;

  @UiThread
  public OfflineManagerActivity_ViewBinding(final OfflineManagerActivity target, View source) {
    this.target = target;

    View view;
    // The switch is looked up once and used twice. findRequiredView throws IllegalStateException
    // if the id is missing, and castView throws if the view is not an ImageView. The same view
    // then gets the click listener below.
    view = Utils.findRequiredView(source, R.id.ivOfflineSwitch, "field 'ivOfflineSwitch' and method 'onClick'");
    target.ivOfflineSwitch = Utils.castView(view, R.id.ivOfflineSwitch, "field 'ivOfflineSwitch'", ImageView.class);
    switchView = view;
    // A tap here runs onClick, whose own 700 ms check sits on top of this listener's debounce.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reserved, "method 'onClick'");
    reservedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline_purchase, "method 'onClick'");
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_card_exchange, "method 'onClick'");
    cardExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline_recharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_offline_settings, "method 'onClick'");
    settingsView = view;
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
    OfflineManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that a repeated unbind throws at the check above rather than
    // calling setOnClickListener on view fields already set to null.
    this.target = null;

    target.ivOfflineSwitch = null;

    // Removing each listener drops the anonymous class's reference to the activity, so these views
    // no longer keep it reachable.
    switchView.setOnClickListener(null);
    switchView = null;
    backView.setOnClickListener(null);
    backView = null;
    reservedView.setOnClickListener(null);
    reservedView = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    cardExchangeView.setOnClickListener(null);
    cardExchangeView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
