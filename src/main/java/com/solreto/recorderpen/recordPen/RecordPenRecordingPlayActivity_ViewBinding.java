package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.wareView.DragWaveform;

/**
 * Links the activity's layout views to its fields and sends taps on fourteen views to
 * target.onClick. Each *Button field keeps a view that got a listener, so unbind can detach it
 * again.
 */
public class RecordPenRecordingPlayActivity_ViewBinding implements Unbinder {
  public RecordPenRecordingPlayActivity target;

  public View ivPlayButton;

  public View ivEditButton;

  public View llVolumeButton;

  public View ivEditContentButton;

  public View ivEditContentTransButton;

  public View tvSaveCloudButton;

  public View rlDownloadButton;

  public View rlDecodeButton;

  public View btnBack;

  public View btnMore;

  public View btnShare;

  public View btnMenu;

  public View btnDelete;

  public View btnRetry;

  /**
   * Every lookup is required, so source must already hold all these ids. If one is missing,
   * construction throws, and the description string names the field or handler.
   */
  @UiThread
  public RecordPenRecordingPlayActivity_ViewBinding(RecordPenRecordingPlayActivity target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // The same view goes into the typed target field and into ivPlayButton. The first serves the
    // activity and the second serves unbind.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayButton = view;
    // All clickable views share one handler, so target.onClick has to tell them apart by
    // v.getId(). The debounced listener drops another tap on these views that arrives before the
    // main thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTransport = Utils.findRequiredViewAsType(source, R.id.rl_transport, "field 'rlTransport'", RelativeLayout.class);
    target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tvTransport'", TextView.class);
    target.text_Current = Utils.findRequiredViewAsType(source, R.id.text_current, "field 'text_Current'", TextView.class);
    target.text_Duration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'text_Duration'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.dragWaveform = Utils.findRequiredViewAsType(source, R.id.drag_waveform, "field 'dragWaveform'", DragWaveform.class);
    view = Utils.findRequiredView(source, R.id.ll_volume, "field 'llVolume' and method 'onClick'");
    target.llVolume = Utils.castView(view, R.id.ll_volume, "field 'llVolume'", LinearLayout.class);
    llVolumeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_content, "field 'ivEditContent' and method 'onClick'");
    target.ivEditContent = Utils.castView(view, R.id.iv_edit_content, "field 'ivEditContent'", ImageView.class);
    ivEditContentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvContentTrans = Utils.findRequiredViewAsType(source, R.id.tv_content_trans, "field 'tvContentTrans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_content_trans, "field 'ivEditContentTrans' and method 'onClick'");
    target.ivEditContentTrans = Utils.castView(view, R.id.iv_edit_content_trans, "field 'ivEditContentTrans'", ImageView.class);
    ivEditContentTransButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTransContainer = Utils.findRequiredViewAsType(source, R.id.ll_trans_container, "field 'llTransContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_cloud, "field 'tvSaveCloud' and method 'onClick'");
    target.tvSaveCloud = Utils.castView(view, R.id.tv_save_cloud, "field 'tvSaveCloud'", TextView.class);
    tvSaveCloudButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvExistCloud = Utils.findRequiredViewAsType(source, R.id.tv_exist_cloud, "field 'tvExistCloud'", TextView.class);
    target.ivUploading = Utils.findRequiredViewAsType(source, R.id.iv_uploading, "field 'ivUploading'", ImageView.class);
    target.tvUploading = Utils.findRequiredViewAsType(source, R.id.tv_uploading, "field 'tvUploading'", TextView.class);
    target.rlCloudDownloadContainer = Utils.findRequiredViewAsType(source, R.id.rl_cloud_download_container, "field 'rlCloudDownloadContainer'", RelativeLayout.class);
    // rlDownload is stored as a plain View with no cast, so any view type may carry this id.
    view = Utils.findRequiredView(source, R.id.rl_download, "field 'rlDownload' and method 'onClick'");
    target.rlDownload = view;
    rlDownloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'tvCloud'", TextView.class);
    // These four containers are also kept uncast, so the layout may change their view class
    // freely.
    target.llUploading = Utils.findRequiredView(source, R.id.ll_uploading, "field 'llUploading'");
    target.llNotSaveOrSaved = Utils.findRequiredView(source, R.id.ll_not_save_or_saved, "field 'llNotSaveOrSaved'");
    target.llTempSave = Utils.findRequiredView(source, R.id.ll_temp_save, "field 'llTempSave'");
    target.rlDecodeContainer = Utils.findRequiredView(source, R.id.rl_decode_container, "field 'rlDecodeContainer'");
    view = Utils.findRequiredView(source, R.id.rl_decode, "field 'rlDecode' and method 'onClick'");
    target.rlDecode = view;
    rlDecodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDecode = Utils.findRequiredViewAsType(source, R.id.tv_decode, "field 'tvDecode'", TextView.class);
    // The back, more, share, menu, delete and retry buttons have no field on the activity. Only
    // this binding holds them, so their listeners can be cleared later.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    btnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'onClick'");
    btnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    btnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    btnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * This may run only once, because a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordPenRecordingPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other field, so a repeated call fails before it touches the
    // views.
    this.target = null;

    // After this, every bound view field on the activity is null, so code that reads them after
    // unbind gets a NullPointerException.
    target.tvName = null;
    target.tvTime = null;
    target.ivPlay = null;
    target.ivVoice = null;
    target.ivEdit = null;
    target.rlTransport = null;
    target.tvTransport = null;
    target.text_Current = null;
    target.text_Duration = null;
    target.seekBar = null;
    target.recyclerView = null;
    target.dragWaveform = null;
    target.llVolume = null;
    target.ivVolume = null;
    target.tvVolume = null;
    target.tvContent = null;
    target.ivEditContent = null;
    target.tvContentTrans = null;
    target.ivEditContentTrans = null;
    target.llTransContainer = null;
    target.tvTitle = null;
    target.tvSaveCloud = null;
    target.tvExistCloud = null;
    target.ivUploading = null;
    target.tvUploading = null;
    target.rlCloudDownloadContainer = null;
    target.rlDownload = null;
    target.tvCloud = null;
    target.llUploading = null;
    target.llNotSaveOrSaved = null;
    target.llTempSave = null;
    target.rlDecodeContainer = null;
    target.rlDecode = null;
    target.tvDecode = null;

    // Each listener captures the target, so detaching it stops a view that lives on elsewhere from
    // keeping the activity reachable or passing it clicks.
    ivPlayButton.setOnClickListener(null);
    ivPlayButton = null;
    ivEditButton.setOnClickListener(null);
    ivEditButton = null;
    llVolumeButton.setOnClickListener(null);
    llVolumeButton = null;
    ivEditContentButton.setOnClickListener(null);
    ivEditContentButton = null;
    ivEditContentTransButton.setOnClickListener(null);
    ivEditContentTransButton = null;
    tvSaveCloudButton.setOnClickListener(null);
    tvSaveCloudButton = null;
    rlDownloadButton.setOnClickListener(null);
    rlDownloadButton = null;
    rlDecodeButton.setOnClickListener(null);
    rlDecodeButton = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
    btnMore.setOnClickListener(null);
    btnMore = null;
    btnShare.setOnClickListener(null);
    btnShare = null;
    btnMenu.setOnClickListener(null);
    btnMenu = null;
    btnDelete.setOnClickListener(null);
    btnDelete = null;
    btnRetry.setOnClickListener(null);
    btnRetry = null;
  }
}
