/*
 * Binds etContent of a RecordPenEditActivity from the given root and routes clicks on backView and
 * saveView to its onClick(View); unbind clears the field and both listeners, and throws if called
 * a second time.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RecordPenEditActivity_ViewBinding implements Unbinder {
  public RecordPenEditActivity target;

  public View viewBack;

  public View viewSave;

  /**
   * Throws IllegalStateException if source lacks any of the three ids or etContent is not an
   * EditText, so both buttons must exist in the layout.
   */
  @UiThread
  public RecordPenEditActivity_ViewBinding(final RecordPenEditActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveView, "method 'onClick'");
    viewSave = view;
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
    RecordPenEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    // Removing the listeners releases the anonymous listeners' hold on the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
