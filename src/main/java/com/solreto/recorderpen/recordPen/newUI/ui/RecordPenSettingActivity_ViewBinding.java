/*
 * Connects RecordPenSettingActivity to its layout: it stores the light switch, firmware text,
 * new-firmware badge and serial number view in the activity's fields. It also sends clicks on the
 * light switch and on the back, firmware, storage and unbind rows to the activity's onClick, which
 * tells them apart by view id. unbind clears the fields and detaches all five listeners, and may
 * run only once.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.EaseSwitchButton;

public class RecordPenSettingActivity_ViewBinding implements Unbinder {
  public RecordPenSettingActivity target;

  /**
   * Each of these five fields keeps a clickable view so that unbind can remove its listener.
   */
  public View btnLightView;

  public View backView;

  public View spaceView;

  public View firmwareView;

  public View unbindView;

  @UiThread
  public RecordPenSettingActivity_ViewBinding(final RecordPenSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The light switch is both a bound field and a click source, so one lookup serves both. A
    // missing id fails naming both uses.
    view = Utils.findRequiredView(source, R.id.btn_light, "field 'btnLight' and method 'onClick'");
    target.btnLight = Utils.castView(view, R.id.btn_light, "field 'btnLight'", EaseSwitchButton.class);
    btnLightView = view;
    // The debouncing wrapper drops rapid repeat taps, so one quick double tap toggles the light
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFirmware = Utils.findRequiredViewAsType(source, R.id.tv_firmware, "field 'tvFirmware'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serialNumber, "field 'tvSerialNumber'", TextView.class);
    // The rows below are only click sources, so they get no activity field, only a stored view.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_firmware, "method 'onClick'");
    firmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_space, "method 'onClick'");
    spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unbind, "method 'onClick'");
    unbindView = view;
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
    RecordPenSettingActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLight = null;
    target.tvFirmware = null;
    target.ivNew = null;
    target.tvSerialNumber = null;

    // Listeners are removed before the references are dropped, so no view keeps a path back to the
    // finished activity.
    btnLightView.setOnClickListener(null);
    btnLightView = null;
    backView.setOnClickListener(null);
    backView = null;
    firmwareView.setOnClickListener(null);
    firmwareView = null;
    spaceView.setOnClickListener(null);
    spaceView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
  }
}
