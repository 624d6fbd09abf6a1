/*
 * Copies the button with id btn_change and the RecyclerView with id rlv from a layout onto the
 * testList screen's fields, and clears them on unbind.
 */
package com.solreto.recorderpen.recordPen.test;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class testList_ViewBinding implements Unbinder {
  private testList target;

  @UiThread
  public testList_ViewBinding(testList target, View source) {
    this.target = target;

    // Throws, naming the field, if an id is missing or the view has another class.
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    testList target = this.target;
    // Calling unbind() twice on one binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChange = null;
    target.recyclerView = null;
  }
}
