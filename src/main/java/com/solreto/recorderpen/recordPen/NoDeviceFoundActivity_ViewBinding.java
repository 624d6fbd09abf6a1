/*
 * Binds NoDeviceFoundActivity to its layout. The constructor fills the two ImageView fields and
 * puts a debounced click listener on the back view that calls the activity's onClick. unbind
 * clears those fields and that listener.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solreto.recorderpen.R;

public class NoDeviceFoundActivity_ViewBinding implements Unbinder {
  public NoDeviceFoundActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  public View backView;

  @UiThread
  public NoDeviceFoundActivity_ViewBinding(final NoDeviceFoundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view is not an
    // ImageView.
    target.ivZhImage = Utils.findRequiredViewAsType(source, R.id.ivZhImage, "field 'ivZhImage'", ImageView.class);
    target.ivEnImage = Utils.findRequiredViewAsType(source, R.id.ivEnImage, "field 'ivEnImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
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
    NoDeviceFoundActivity target = this.target;
    // A repeated unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZhImage = null;
    target.ivEnImage = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
