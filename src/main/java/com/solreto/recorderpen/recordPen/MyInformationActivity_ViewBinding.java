/*
 * Butter Knife binding for MyInformationActivity. It assigns the avatar, username, save and clear
 * views to fields and sends clicks on the avatar, save, clear and back views to target.onClick
 * through DebouncingOnClickListener. Each clickable view is also kept in its own field so unbind
 * can detach the listener. unbind nulls the target first, so a second call throws.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solreto.recorderpen.R;

public class MyInformationActivity_ViewBinding implements Unbinder {
  public MyInformationActivity target;

  /**
   * Keeps the avatar view so unbind can remove its click listener.
   */
  public View view2131231055;

  /**
   * Keeps the save view for listener removal in unbind.
   */
  public View view2131231333;

  /**
   * Keeps the clear button for listener removal in unbind.
   */
  public View view2131231037;

  /**
   * Keeps the back view; it has no activity field, only this reference.
   */
  public View view2131230963;

  @UiThread
  public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so the same view can serve both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_user_photo, "field 'ivAvatar'", RoundedImageView.class);
    view2131231055 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rlSave, "field 'rlSave' and method 'onClick'");
    target.rlSave = Utils.castView(view, R.id.rlSave, "field 'rlSave'", RelativeLayout.class);
    view2131231333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSurnameClose, "field 'ivSurnameClose' and method 'onClick'");
    target.ivSurnameClose = Utils.castView(view, R.id.ivSurnameClose, "field 'ivSurnameClose'", ImageView.class);
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is only wired for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131230963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.etUsername = null;
    target.rlSave = null;
    target.ivSurnameClose = null;

    // Detaching each listener stops these views from holding a reference to the activity after
    // unbind.
    view2131231055.setOnClickListener(null);
    view2131231055 = null;
    view2131231333.setOnClickListener(null);
    view2131231333 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
  }
}
