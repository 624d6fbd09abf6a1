/*
 * Connects the record type dialog's five clickable views to its onClick(View). The constructor
 * finds each view by id in the dialog's view, keeps it in a field and sets a debouncing listener;
 * unbind() later detaches all five. No dialog fields are assigned, because the dialog declares its
 * clicks only through the method. unbind() must be called only once; a second call throws.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RecordTypeDialog_ViewBinding implements Unbinder {
  public RecordTypeDialog target;

  public View closeButton;

  public View typeOneButton;

  public View typeThreeButton;

  public View typeTwoButton;

  public View closeIconButton;

  /**
   * Runs on the UI thread against the dialog's inflated view; a missing id throws with the onClick
   * method named in the message and leaves the later buttons without listeners.
   */
  @UiThread
  public RecordTypeDialog_ViewBinding(RecordTypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.type_close, "method 'onClick'");
    closeButton = view;
    // Every listener forwards to the same method, which tells the buttons apart by view id; the
    // debouncing base class collapses quick repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_one, "method 'onClick'");
    typeOneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_three, "method 'onClick'");
    typeThreeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_two, "method 'onClick'");
    typeTwoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_close_icon, "method 'onClick'");
    closeIconButton = view;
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
    RecordTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later call fail at the check above rather than at the button
    // fields this call is about to clear.
    this.target = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
    typeOneButton.setOnClickListener(null);
    typeOneButton = null;
    typeThreeButton.setOnClickListener(null);
    typeThreeButton = null;
    typeTwoButton.setOnClickListener(null);
    typeTwoButton = null;
    closeIconButton.setOnClickListener(null);
    closeIconButton = null;
  }
}
