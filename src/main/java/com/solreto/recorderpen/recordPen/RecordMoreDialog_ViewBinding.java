/*
 * Binds RecordMoreDialog to its layout. The constructor assigns the six TextViews, the three font
 * ImageViews and the copy and export views to the dialog's fields. It also attaches a debounced
 * click listener that forwards to the dialog's onClick on nine views. Each view with a listener is
 * also kept in a field here so unbind can remove its listener. unbind clears every assigned dialog
 * field and can run only once.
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

public class RecordMoreDialog_ViewBinding implements Unbinder {
  public RecordMoreDialog target;

  /**
   * These nine fields hold the clicked views only for unbind; confirmView holds rlCancel,
   * locationView holds llAddress, removeView holds rlDelete and cancelView holds bgview.
   */
  public View fontLessView;

  public View fontNormalView;

  public View fontAddView;

  public View copyView;

  public View exportView;

  public View confirmView;

  public View locationView;

  public View removeView;

  public View cancelView;

  /**
   * Runs on the UI thread; each required lookup fails at once if its id is missing from the layout
   * or has the wrong type.
   */
  @UiThread
  public RecordMoreDialog_ViewBinding(RecordMoreDialog target, View source) {
    this.target = target;

    View view;
    // Views used only as fields are looked up and type-checked in one call.
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvFontNumber = Utils.findRequiredViewAsType(source, R.id.tvFontNumber, "field 'tvFontNumber'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvAlterTime = Utils.findRequiredViewAsType(source, R.id.tvAlterTime, "field 'tvAlterTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // Views that are both a field and a click target are found once and then cast for the field,
    // so the field and the listener share the same view.
    view = Utils.findRequiredView(source, R.id.ivFontLess, "field 'ivFontLess' and method 'onClick'");
    target.ivFontLess = Utils.castView(view, R.id.ivFontLess, "field 'ivFontLess'", ImageView.class);
    fontLessView = view;
    // DebouncingOnClickListener collapses taps that arrive in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFontNormal, "field 'ivFontNormal' and method 'onClick'");
    target.ivFontNormal = Utils.castView(view, R.id.ivFontNormal, "field 'ivFontNormal'", ImageView.class);
    fontNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFontAdd, "field 'ivFontAdd' and method 'onClick'");
    target.ivFontAdd = Utils.castView(view, R.id.ivFontAdd, "field 'ivFontAdd'", ImageView.class);
    fontAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCopy, "field 'llCopy' and method 'onClick'");
    // llCopy and llExport are declared as plain Views, so no cast is needed.
    target.llCopy = view;
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llExport, "field 'llExport' and method 'onClick'");
    target.llExport = view;
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining four views get only a listener and no dialog field.
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddress, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDelete, "method 'onClick'");
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgview, "method 'onClick'");
    cancelView = view;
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
    RecordMoreDialog target = this.target;
    // Throws on a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the dialog no longer refers to its views.
    target.tvDuration = null;
    target.tvFontNumber = null;
    target.tvFileSize = null;
    target.tvCreateTime = null;
    target.tvAlterTime = null;
    target.tvAddress = null;
    target.ivFontLess = null;
    target.ivFontNormal = null;
    target.ivFontAdd = null;
    target.llCopy = null;
    target.llExport = null;

    // Removing each listener drops the path from the view back to the dialog through the captured
    // target.
    fontLessView.setOnClickListener(null);
    fontLessView = null;
    fontNormalView.setOnClickListener(null);
    fontNormalView = null;
    fontAddView.setOnClickListener(null);
    fontAddView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
