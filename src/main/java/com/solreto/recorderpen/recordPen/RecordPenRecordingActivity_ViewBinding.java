/*
 * Connects the recording screen's layout to RecordPenRecordingActivity: twelve views are stored on
 * the activity, and seven clickable views each get a debouncing listener that forwards to its
 * onClick. rl_transport, iv_offline_switch and iv_start are both stored and clickable. goBack,
 * iv_edit, tv_edit and rl_bottom_language are clickable only. unbind nulls the activity fields,
 * then detaches every listener through the view fields kept here.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.solreto.recorderpen.weight.OnOfflineSwitchView;
import com.solreto.recorderpen.weight.wareView.SimpleWaveform;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

/**
 * Binds RecordPenRecordingActivity's views (found under source) and routes its clicks to onClick; unbind() releases them.
 */
public class RecordPenRecordingActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is null after the first unbind.
   */
  private RecordPenRecordingActivity target;

  /**
   * One field per clickable view. The four click-only views are held nowhere else.
   */
  private View viewGoBack;
  private View viewIvEdit;
  private View viewTvEdit;
  private View viewRlTransport;
  private View viewRlBottomLanguage;
  private View viewIvOfflineSwitch;
  private View viewIvStart;

  /**
   * Must run on the main thread, with source already holding the whole layout. A missing id or a
   * view of the wrong class throws IllegalStateException naming the quoted field.
   */
  @UiThread
  public RecordPenRecordingActivity_ViewBinding(final RecordPenRecordingActivity target, View source) {
    this.target = target;

    View view;
    target.llNormalContent = Utils.findRequiredView(source, R.id.ll_normal_content, "field 'llNormalContent'");
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tvTransport'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // bottomView comes from the id bottom, and tvBottomLang from tv_bottom_language. The field
    // names differ from the ids, so trace a view by its R.id.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom, "field 'bottomView'");
    target.tvBottomLang = Utils.findRequiredViewAsType(source, R.id.tv_bottom_language, "field 'tvBottomLang'", TextView.class);
    // The layout must use SimpleWaveform at this id, or the cast fails at bind time.
    target.simpleWaveform = Utils.findRequiredViewAsType(source, R.id.simple_waveform, "field 'simpleWaveform'", SimpleWaveform.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'onClick'");
    viewGoBack = view;
    // Debouncing drops a tap that arrives before the listener's posted reset runs, so a double tap
    // on back or start calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_transport, "field 'rlTransport' and method 'onClick'");
    target.rlTransport = Utils.castView(view, R.id.rl_transport, "field 'rlTransport'", RelativeLayout.class);
    viewRlTransport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom_language, "method 'onClick'");
    viewRlBottomLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_offline_switch is bound as onOfflineSwitchView, an OnOfflineSwitchView, and is both
    // stored and wired to onClick.
    view = Utils.findRequiredView(source, R.id.iv_offline_switch, "field 'onOfflineSwitchView' and method 'onClick'");
    target.onOfflineSwitchView = Utils.castView(view, R.id.iv_offline_switch, "field 'onOfflineSwitchView'", OnOfflineSwitchView.class);
    viewIvOfflineSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onClick'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    viewIvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because this.target is already null, before any
   * view field is read.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordPenRecordingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity sees null in all twelve bound fields.
    target.llNormalContent = null;
    target.ivStart = null;
    target.ivVoice = null;
    target.tvTitle = null;
    target.tvTransport = null;
    target.tvContent = null;
    target.scroll = null;
    target.bottomView = null;
    target.rlTransport = null;
    target.tvBottomLang = null;
    target.simpleWaveform = null;
    target.onOfflineSwitchView = null;

    // Detaching the listeners releases the activity they captured; otherwise these views would
    // keep calling onClick on it.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewRlTransport.setOnClickListener(null);
    viewRlTransport = null;
    viewRlBottomLanguage.setOnClickListener(null);
    viewRlBottomLanguage = null;
    viewIvOfflineSwitch.setOnClickListener(null);
    viewIvOfflineSwitch = null;
    viewIvStart.setOnClickListener(null);
    viewIvStart = null;
  }
}
