/*
 * Butter Knife binding that looks up the four views of Ac_ChangeTransLan in a source view and
 * assigns them to its public fields, then sets them back to null on unbind.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class Ac_ChangeTransLan_ViewBinding implements Unbinder {
  public Ac_ChangeTransLan target;

  @UiThread
  public Ac_ChangeTransLan_ViewBinding(Ac_ChangeTransLan target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, so a
    // layout change fails here at bind time.
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", RecyclerView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    target.llOnlyRecord = Utils.findRequiredView(source, R.id.ll_only_record, "field 'llOnlyRecord'");
    target.tvOnlyRecord = Utils.findRequiredViewAsType(source, R.id.tv_only_record, "field 'tvOnlyRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_ChangeTransLan target = this.target;
    // target is cleared before the fields, so unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlData = null;
    target.tvLanguage = null;
    target.llOnlyRecord = null;
    target.tvOnlyRecord = null;
  }
}
