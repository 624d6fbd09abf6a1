/*
 * Finds the button with id btn, stores it in the TestKotlin screen's btn field and routes its
 * clicks to onClick(View). unbind() reverses both: it clears the field and removes the listener.
 */
package com.solreto.recorderpen.recordPen.test;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public final class TestKotlin_ViewBinding implements Unbinder {
  private TestKotlin target;

  private View btnView;

  @UiThread
  public TestKotlin_ViewBinding(final TestKotlin target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, because a missing view breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so onClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TestKotlin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;

    // The listener captures the target. Clearing it stops the view from keeping the screen
    // reachable.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
