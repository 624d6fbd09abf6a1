/*
 * Copies views from a layout onto the fifteen numbered TextView/EditText field pairs of a
 * TestKeyMapping screen, and later clears them. The constructor does all lookups under one root
 * view. unbind() then nulls every one of those fields. The class holds its target only between
 * these two calls, so unbind() may run once per binding.
 */
package com.solreto.recorderpen.recordPen.test;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

/**
 * Each instance serves one target. After unbind() it is spent and cannot be bound again.
 */
public class TestKeyMapping_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Null afterwards, which is how a repeated unbind()
   * is detected.
   */
  private TestKeyMapping target;

  /**
   * Must run on the UI thread. The source view has to contain every id below, or construction
   * stops at the first one that is missing.
   */
  @UiThread
  public TestKeyMapping_ViewBinding(TestKeyMapping target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception thrown when the id is absent or the
    // view is not of the requested class. A layout lacking R.id.tv1 therefore fails here rather
    // than later with a null field.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.et5 = Utils.findRequiredViewAsType(source, R.id.et5, "field 'et5'", EditText.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.et6 = Utils.findRequiredViewAsType(source, R.id.et6, "field 'et6'", EditText.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.et7 = Utils.findRequiredViewAsType(source, R.id.et7, "field 'et7'", EditText.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.et8 = Utils.findRequiredViewAsType(source, R.id.et8, "field 'et8'", EditText.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.et9 = Utils.findRequiredViewAsType(source, R.id.et9, "field 'et9'", EditText.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    target.et10 = Utils.findRequiredViewAsType(source, R.id.et10, "field 'et10'", EditText.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.et11 = Utils.findRequiredViewAsType(source, R.id.et11, "field 'et11'", EditText.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.et12 = Utils.findRequiredViewAsType(source, R.id.et12, "field 'et12'", EditText.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
    target.et13 = Utils.findRequiredViewAsType(source, R.id.et13, "field 'et13'", EditText.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv14, "field 'tv14'", TextView.class);
    target.et14 = Utils.findRequiredViewAsType(source, R.id.et14, "field 'et14'", EditText.class);
    target.tv15 = Utils.findRequiredViewAsType(source, R.id.tv15, "field 'tv15'", TextView.class);
    target.et15 = Utils.findRequiredViewAsType(source, R.id.et15, "field 'et15'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestKeyMapping target = this.target;
    // A second unbind() on the same binding lands here and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so even a partly completed unbind leaves this object no
    // longer holding the screen.
    this.target = null;

    // Nulling each field lets the views be collected while the screen object itself may still be
    // alive. Code on the screen must not use these fields after unbind().
    target.tv1 = null;
    target.et1 = null;
    target.tv2 = null;
    target.et2 = null;
    target.tv3 = null;
    target.et3 = null;
    target.tv4 = null;
    target.et4 = null;
    target.tv5 = null;
    target.et5 = null;
    target.tv6 = null;
    target.et6 = null;
    target.tv7 = null;
    target.et7 = null;
    target.tv8 = null;
    target.et8 = null;
    target.tv9 = null;
    target.et9 = null;
    target.tv10 = null;
    target.et10 = null;
    target.tv11 = null;
    target.et11 = null;
    target.tv12 = null;
    target.et12 = null;
    target.tv13 = null;
    target.et13 = null;
    target.tv14 = null;
    target.et14 = null;
    target.tv15 = null;
    target.et15 = null;
  }
}
