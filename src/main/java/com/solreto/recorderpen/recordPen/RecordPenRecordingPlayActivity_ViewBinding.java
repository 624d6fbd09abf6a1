/*
 * Connects an activity's layout to its fields and its click handling. The constructor looks up
 * each required view in the source view, stores it on the activity, and wires every clickable one
 * to the activity's single onClick(View), so the activity must tell clicks apart by view id.
 * Clickable views are also kept in this object's own fields, so unbind() can still detach their
 * listeners after it has nulled the activity's fields. unbind() may run once; a second call
 * throws.
 */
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
 * Holds the bound activity and one reference per clickable view, and implements Unbinder so that
 * callers release everything through unbind().
 */
public class RecordPenRecordingPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(); its null value marks this binding as
   * already released.
   */
  public RecordPenRecordingPlayActivity target;

  /**
   * These fourteen fields each hold one clickable view and are the only handles unbind() uses to
   * remove listeners; six of them (back, share, more, transfer, forever save, duration tip) have
   * no matching field on the activity.
   */
  public View ivBackLeftButton;

  public View ivShareButton;

  public View ivMoreButton;

  public View ivPlayButton;

  public View ivEditButton;

  public View llTransferButton;

  public View llVolumeButton;

  public View ivEditContentButton;

  public View ivEditContentTransButton;

  public View rlDownloadButton;

  public View tvAsTemporarySaveButton;

  public View rlDecodeButton;

  public View tvForeverSaveButton;

  public View ivDurationTipButton;

  /**
   * Must run on the UI thread with the activity's layout already under source; if any listed id is
   * absent the lookup throws, so binding stops at that view and the views after it are never set
   * or wired.
   */
  @UiThread
  public RecordPenRecordingPlayActivity_ViewBinding(RecordPenRecordingPlayActivity target,
      View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view; each listener captures the target
    // parameter rather than this variable, so reassigning it does not change earlier listeners.
    View view;
    // findRequiredViewAsType looks the view up and casts it to the given class; the quoted text
    // only names the field in the exception message when the id is missing or the view has another
    // type.
    target.dragWaveform = Utils.findRequiredViewAsType(source, R.id.dragWaveform, "field 'dragWaveform'", DragWaveform.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tv_trans_port, "field 'tvTransport'", TextView.class);
    target.tvCloud = Utils.findRequiredViewAsType(source, R.id.tv_upload_cloud, "field 'tvCloud'", TextView.class);
    target.tvDecode = Utils.findRequiredViewAsType(source, R.id.tv_record_decode, "field 'tvDecode'", TextView.class);
    // rlDownload is stored as a plain View, so no cast can fail for it; the message names both the
    // field and the click method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.rl_download, "field 'rlDownload' and method 'onClick'");
    target.rlDownload = view;
    // Keeping the view here as well lets unbind() clear its listener after target.rlDownload has
    // already been set to null.
    rlDownloadButton = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTransport = Utils.findRequiredViewAsType(source, R.id.rl_transport, "field 'rlTransport'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    // The lookup and the cast are split because the same untyped view is needed both for the
    // listener and for the typed field; castView throws if the view is not an ImageView.
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_content_trans, "field 'ivEditContentTrans' and method 'onClick'");
    target.ivEditContentTrans = Utils.castView(view, R.id.iv_edit_content_trans, "field 'ivEditContentTrans'", ImageView.class);
    ivEditContentTransButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_volume, "field 'llVolume' and method 'onClick'");
    target.llVolume = Utils.castView(view, R.id.ll_volume, "field 'llVolume'", LinearLayout.class);
    llVolumeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click method are only looked up and stored on the activity; nothing is kept
    // for them here because there is no listener to remove later.
    target.llTransContainer = Utils.findRequiredViewAsType(source, R.id.ll_trans_container, "field 'llTransContainer'", LinearLayout.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_content, "field 'ivEditContent' and method 'onClick'");
    target.ivEditContent = Utils.castView(view, R.id.iv_edit_content, "field 'ivEditContent'", ImageView.class);
    ivEditContentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.text_Current = Utils.findRequiredViewAsType(source, R.id.text_current, "field 'text_Current'", TextView.class);
    // Like llTempSave, llNotSaveOrSaved and llUploading below, this container is stored untyped,
    // so no cast can fail for it.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llTempSave = Utils.findRequiredView(source, R.id.ll_temporary_save, "field 'llTempSave'");
    target.llNotSaveOrSaved = Utils.findRequiredView(source, R.id.ll_not_save_or_saved, "field 'llNotSaveOrSaved'");
    target.llUploading = Utils.findRequiredView(source, R.id.ll_container_uploading, "field 'llUploading'");
    target.ivUploading = Utils.findRequiredViewAsType(source, R.id.iv_container_uploading, "field 'ivUploading'", ImageView.class);
    target.tvUploading = Utils.findRequiredViewAsType(source, R.id.tv_container_uploading, "field 'tvUploading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_as_temporary_save, "field 'tvSaveCloud' and method 'onClick'");
    target.tvSaveCloud = Utils.castView(view, R.id.tv_as_temporary_save, "field 'tvSaveCloud'", TextView.class);
    tvAsTemporarySaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvExistCloud = Utils.findRequiredViewAsType(source, R.id.tv_exit_and_as_temporary_save, "field 'tvExistCloud'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContentTrans = Utils.findRequiredViewAsType(source, R.id.tv_content_trans, "field 'tvContentTrans'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.text_Duration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'text_Duration'", TextView.class);
    target.rlCloudDownloadContainer = Utils.findRequiredViewAsType(source, R.id.rl_cloud_download_container, "field 'rlCloudDownloadContainer'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    // Views bound only for the click method are never stored on the activity, which is why the
    // message names just "method 'onClick'" and the field here is their sole reference.
    view = Utils.findRequiredView(source, R.id.iv_back_left, "method 'onClick'");
    ivBackLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    ivMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transfer, "method 'onClick'");
    llTransferButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forever_save, "method 'onClick'");
    tvForeverSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_duration_tip, "method 'onClick'");
    ivDurationTipButton = view;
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
    RecordPenRecordingPlayActivity target = this.target;
    // A second call fails here, before it reaches the button fields that the first call already
    // nulled, where it would otherwise raise a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be collected even if the activity object outlives its
    // layout; activity code that reads them after unbind() finds null.
    target.dragWaveform = null;
    target.tvVolume = null;
    target.tvTransport = null;
    target.tvCloud = null;
    target.tvDecode = null;
    target.rlDownload = null;
    target.rlTransport = null;
    target.ivPlay = null;
    target.ivEdit = null;
    target.ivEditContentTrans = null;
    target.llVolume = null;
    target.llTransContainer = null;
    target.ivVolume = null;
    target.ivEditContent = null;
    target.tvTitle = null;
    target.text_Current = null;
    target.rlDecodeContainer = null;
    target.rlDecode = null;
    target.recyclerView = null;
    target.llTempSave = null;
    target.llNotSaveOrSaved = null;
    target.llUploading = null;
    target.ivUploading = null;
    target.tvUploading = null;
    target.tvSaveCloud = null;
    target.tvExistCloud = null;
    target.tvName = null;
    target.ivVoice = null;
    target.tvTime = null;
    target.tvContentTrans = null;
    target.tvContent = null;
    target.text_Duration = null;
    target.rlCloudDownloadContainer = null;
    target.seekBar = null;

    // Listeners are removed from the views themselves because each listener holds the activity;
    // left in place, they would keep the activity reachable from any view that outlives it.
    ivBackLeftButton.setOnClickListener(null);
    ivBackLeftButton = null;
    ivShareButton.setOnClickListener(null);
    ivShareButton = null;
    ivMoreButton.setOnClickListener(null);
    ivMoreButton = null;
    ivPlayButton.setOnClickListener(null);
    ivPlayButton = null;
    ivEditButton.setOnClickListener(null);
    ivEditButton = null;
    llTransferButton.setOnClickListener(null);
    llTransferButton = null;
    llVolumeButton.setOnClickListener(null);
    llVolumeButton = null;
    ivEditContentButton.setOnClickListener(null);
    ivEditContentButton = null;
    ivEditContentTransButton.setOnClickListener(null);
    ivEditContentTransButton = null;
    rlDownloadButton.setOnClickListener(null);
    rlDownloadButton = null;
    tvAsTemporarySaveButton.setOnClickListener(null);
    tvAsTemporarySaveButton = null;
    rlDecodeButton.setOnClickListener(null);
    rlDecodeButton = null;
    tvForeverSaveButton.setOnClickListener(null);
    tvForeverSaveButton = null;
    ivDurationTipButton.setOnClickListener(null);
    ivDurationTipButton = null;
  }
}
