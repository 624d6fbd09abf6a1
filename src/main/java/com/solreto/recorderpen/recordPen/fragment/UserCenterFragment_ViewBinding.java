/*
 * Connects a UserCenterFragment to its inflated layout. The constructor looks up eight display
 * views by id and stores them in the fragment's public fields. It then finds fifteen tappable
 * views and gives each a debouncing listener that forwards the view to the fragment's single
 * onClick. The click views are kept in fields so unbind can detach their listeners. unbind undoes
 * all of this once, clearing the fragment's fields and the click views, and rejects a second call.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null, and a later unbind detects a repeat by
   * that null.
   */
  public UserCenterFragment target;

  /**
   * Each click view is held here only so unbind can remove its listener; the fragment does not
   * keep references to these views.
   */
  public View headerClickView;
  public View recordSettingClickView;
  public View chooseLangClickView;
  public View consumeRecordClickView;
  public View recoverClickView;
  public View instructionsClickView;
  public View feedbackClickView;
  public View deviceSettingClickView;
  public View myInfoClickView;
  public View privilegeClickView;
  public View rechargeClickView;
  public View rechargeCardClickView;
  public View transferRecordClickView;
  public View tipClickView;
  public View offlineManagerClickView;

  /**
   * Must run on the main thread, after the layout is inflated and before the fragment uses any
   * bound field. A layout lacking any listed id makes Utils throw, with the quoted field or method
   * named in the message.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // The quoted description is used only for the error message; the class argument checks that
    // the view found under the id has the field's type.
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", ImageView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.pbSpace = Utils.findRequiredViewAsType(source, R.id.pb_space, "field 'pbSpace'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOfflineTime = Utils.findRequiredViewAsType(source, R.id.tv_offline_time, "field 'tvOfflineTime'", TextView.class);
    target.tvOfflineMaturity = Utils.findRequiredViewAsType(source, R.id.tv_offline_maturity, "field 'tvOfflineMaturity'", TextView.class);
    // Click views are looked up without a type, since only setOnClickListener is needed on them.
    headerClickView = Utils.findRequiredView(source, R.id.header_click_view, "method 'onClick'");
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap does not reach onClick
    // twice. doClick passes the tapped view on so onClick can switch on its id.
    headerClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    recordSettingClickView = Utils.findRequiredView(source, R.id.record_setting_click_view, "method 'onClick'");
    recordSettingClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    chooseLangClickView = Utils.findRequiredView(source, R.id.choose_lang_click_view, "method 'onClick'");
    chooseLangClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    consumeRecordClickView = Utils.findRequiredView(source, R.id.consume_record_click_view, "method 'onClick'");
    consumeRecordClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    recoverClickView = Utils.findRequiredView(source, R.id.recover_click_view, "method 'onClick'");
    recoverClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    instructionsClickView = Utils.findRequiredView(source, R.id.instructions_click_view, "method 'onClick'");
    instructionsClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    feedbackClickView = Utils.findRequiredView(source, R.id.feedback_click_view, "method 'onClick'");
    feedbackClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    deviceSettingClickView = Utils.findRequiredView(source, R.id.device_setting_click_view, "method 'onClick'");
    deviceSettingClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    myInfoClickView = Utils.findRequiredView(source, R.id.my_info_click_view, "method 'onClick'");
    myInfoClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    privilegeClickView = Utils.findRequiredView(source, R.id.privilege_click_view, "method 'onClick'");
    privilegeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rechargeClickView = Utils.findRequiredView(source, R.id.recharge_click_view, "method 'onClick'");
    rechargeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rechargeCardClickView = Utils.findRequiredView(source, R.id.recharge_card_click_view, "method 'onClick'");
    rechargeCardClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    transferRecordClickView = Utils.findRequiredView(source, R.id.transfer_record_click_view, "method 'onClick'");
    transferRecordClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tipClickView = Utils.findRequiredView(source, R.id.tip_click_view, "method 'onClick'");
    tipClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    offlineManagerClickView = Utils.findRequiredView(source, R.id.offline_manager_click_view, "method 'onClick'");
    offlineManagerClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind always hits the check above.
    this.target = null;

    // After this point the fragment must not touch these views, because its fields no longer refer
    // to them.
    target.tvConnectStatus = null;
    target.tvName = null;
    target.userPhoto = null;
    target.tvSpace = null;
    target.pbSpace = null;
    target.tvTime = null;
    target.tvOfflineTime = null;
    target.tvOfflineMaturity = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into the fragment even if something else still holds it.
    headerClickView.setOnClickListener(null);
    headerClickView = null;
    recordSettingClickView.setOnClickListener(null);
    recordSettingClickView = null;
    chooseLangClickView.setOnClickListener(null);
    chooseLangClickView = null;
    consumeRecordClickView.setOnClickListener(null);
    consumeRecordClickView = null;
    recoverClickView.setOnClickListener(null);
    recoverClickView = null;
    instructionsClickView.setOnClickListener(null);
    instructionsClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    deviceSettingClickView.setOnClickListener(null);
    deviceSettingClickView = null;
    myInfoClickView.setOnClickListener(null);
    myInfoClickView = null;
    privilegeClickView.setOnClickListener(null);
    privilegeClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    rechargeCardClickView.setOnClickListener(null);
    rechargeCardClickView = null;
    transferRecordClickView.setOnClickListener(null);
    transferRecordClickView = null;
    tipClickView.setOnClickListener(null);
    tipClickView = null;
    offlineManagerClickView.setOnClickListener(null);
    offlineManagerClickView = null;
  }
}
