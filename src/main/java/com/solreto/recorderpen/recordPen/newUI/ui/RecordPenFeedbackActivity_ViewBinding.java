/*
 * Wires a RecordPenFeedbackActivity to its layout. The constructor looks up the counter, the two
 * text fields and the five checkboxes into the activity's fields, and sends clicks on back, the
 * five option rows and submit to the activity's onClick(View). Each clicked view is also kept here
 * so unbind can later remove its listener. unbind works once: it clears the activity fields, then
 * the listeners, and throws if called again.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RecordPenFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what the repeat check in unbind tests.
   */
  public RecordPenFeedbackActivity target;

  public View viewBack;

  /**
   * The option rows are separate views from checkbox1 to checkbox5. Only the rows get listeners;
   * the boxes are bound as fields only.
   */
  public View viewOption1;

  public View viewOption2;

  public View viewOption3;

  public View viewOption4;

  public View viewOption5;

  public View viewSubmit;

  /**
   * Needs every id below to be present under source. A missing id, or a checkbox id bound to a
   * view that is not a CheckBox, throws IllegalStateException naming the field or method from the
   * description text.
   */
  @UiThread
  public RecordPenFeedbackActivity_ViewBinding(final RecordPenFeedbackActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.etFeed = Utils.findRequiredViewAsType(source, R.id.etFeed, "field 'etFeed'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkbox3'", CheckBox.class);
    target.checkbox4 = Utils.findRequiredViewAsType(source, R.id.checkbox4, "field 'checkbox4'", CheckBox.class);
    target.checkbox5 = Utils.findRequiredViewAsType(source, R.id.checkbox5, "field 'checkbox5'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
    viewBack = view;
    // All seven listeners call the same target.onClick, which branches on the id. The debouncing
    // base drops a second click on any debounced view if it arrives before the main thread runs
    // the re-enable posted by the first, so a fast double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option1View, "method 'onClick'");
    viewOption1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option2View, "method 'onClick'");
    viewOption2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option3View, "method 'onClick'");
    viewOption3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option4View, "method 'onClick'");
    viewOption4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option5View, "method 'onClick'");
    viewOption5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitView, "method 'onClick'");
    viewSubmit = view;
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
    // The local copy lets the activity fields be cleared after this.target has already been
    // nulled.
    RecordPenFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.etFeed = null;
    target.etPhone = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.checkbox4 = null;
    target.checkbox5 = null;

    // Removing the listeners drops their captured reference to the activity; these fields are
    // non-null only on the first unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOption1.setOnClickListener(null);
    viewOption1 = null;
    viewOption2.setOnClickListener(null);
    viewOption2 = null;
    viewOption3.setOnClickListener(null);
    viewOption3 = null;
    viewOption4.setOnClickListener(null);
    viewOption4 = null;
    viewOption5.setOnClickListener(null);
    viewOption5 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
