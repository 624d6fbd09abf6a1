/*
 * Binds TestBleSearch's two buttons and two RecyclerViews from a source view and clears them again
 * on unbind. Utils.findRequiredViewAsType fails when an id is missing from the view tree or the
 * view has the wrong type.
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

public class TestBleSearch_ViewBinding implements Unbinder {
  public TestBleSearch target;

  @UiThread
  public TestBleSearch_ViewBinding(TestBleSearch target, View source) {
    this.target = target;

    target.btnOne = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btnOne'", Button.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btnTwo'", Button.class);
    target.rvOne = Utils.findRequiredViewAsType(source, R.id.rv_one, "field 'rvOne'", RecyclerView.class);
    target.rvTwo = Utils.findRequiredViewAsType(source, R.id.rv_two, "field 'rvTwo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestBleSearch target = this.target;
    // unbind works once, and a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOne = null;
    target.btnTwo = null;
    target.rvOne = null;
    target.rvTwo = null;
  }
}
