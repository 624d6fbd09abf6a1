/*
 * Copies the three waveform views with ids playWaveLine, wareform and dragWareform from a layout
 * onto the fields of a TestWaveForm screen, and clears them on unbind.
 */
package com.solreto.recorderpen.recordPen.test;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.PlayWaveLineView;
import com.solreto.recorderpen.weight.wareView.DragWaveform;
import com.solreto.recorderpen.weight.wareView.SimpleWaveform;

public class TestWaveForm_ViewBinding implements Unbinder {
  private TestWaveForm target;

  @UiThread
  public TestWaveForm_ViewBinding(TestWaveForm target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not the expected
    // class.
    target.playWaveLineView = Utils.findRequiredViewAsType(source, R.id.playWaveLine, "field 'playWaveLineView'", PlayWaveLineView.class);
    target.waveform = Utils.findRequiredViewAsType(source, R.id.wareform, "field 'waveform'", SimpleWaveform.class);
    target.dragWaveform = Utils.findRequiredViewAsType(source, R.id.dragWareform, "field 'dragWaveform'", DragWaveform.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestWaveForm target = this.target;
    // A second unbind() on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, TestWaveForm's view fields are null, so only code that checks isDestroyed()
    // first should touch them.
    target.playWaveLineView = null;
    target.waveform = null;
    target.dragWaveform = null;
  }
}
