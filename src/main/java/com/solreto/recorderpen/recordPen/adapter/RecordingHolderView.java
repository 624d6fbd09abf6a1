/*
 * Binds one recorder-pen recording to a list row and switches the row between idle, uploading,
 * ready-to-sync, finished and watch-offline looks. bind picks a look from three inputs: the
 * record's state, the global upload flag in RecordPenService, and the client id stored in
 * SharedPrefs. It then hands that look to applyState. The service and adapter drive later updates
 * through updateProgress, updateTotalSize, showElapsedTime and hideNewBadge, and these need bind
 * to have run first because they use the bound message and the views it looks up. Taps on the
 * action area go to UploadClickListener, and taps on the progress ring send a stop broadcast; both
 * share one static click timestamp for debouncing.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.service.RecordPenService;
import com.solreto.recorderpen.recordPen.utils.TimeUtil;
import com.solreto.recorderpen.weight.CircleProgressBar;

import app.refresh.SharedPrefs;

public class RecordingHolderView extends RecyclerView.ViewHolder {

    public RecordingHolderView(View itemView) {
        super(itemView);
    }

    public ImageView typeIcon;
    public View uploadView;
    public CircleProgressBar progressBar;

    public TextView contentText;
    public TextView durationText;
    public View actionView;
    public TextView addressText;
    public View addressContainer;
    public TextView actionText;
    public View optionView;//更多操作
    public ImageView newBadge;//新对话主题标识
    public ImageView stateIcon;
    public ImageView syncIcon;
    public ImageView stopIcon;
    /**
     * The record last passed to bind. applyState(3) writes state 1 into it, and the delayed
     * progress-ring callback compares against it to tell whether the row was rebound to another
     * record.
     */
    public RecordMessage message;
    public TextView nameText;


    public RecordMessage getMessage() {
        return message;
    }

    /**
     * Views are looked up and visibility reset on every call because a recycled holder still
     * carries the look of the record it showed before; the later steps only hide or show on top of
     * these defaults.
     */
    public void bind(final RecordMessage record) {
        this.message = record;
        stateIcon = itemView.findViewById(R.id.iv_file_audio_state);
        contentText = itemView.findViewById(R.id.tv_file_audio_content);
        actionText = itemView.findViewById(R.id.tv_file_audio_action);
        durationText = itemView.findViewById(R.id.tv_file_audio_duration);
        nameText = itemView.findViewById(R.id.tv_file_audio_name);
        addressText = itemView.findViewById(R.id.tv_file_audio_address_detail);
        progressBar = itemView.findViewById(R.id.progress_file_audio_up);
        stopIcon = itemView.findViewById(R.id.iv_file_audio_up_stop);
        syncIcon = itemView.findViewById(R.id.iv_file_sync);
        typeIcon = itemView.findViewById(R.id.iv_file_audio_type);
        uploadView = itemView.findViewById(R.id.rl_upload);
        newBadge = itemView.findViewById(R.id.iv_file_audio_recording_new_conversation);
        addressContainer = itemView.findViewById(R.id.rl_address);
        actionView = itemView.findViewById(R.id.rl_file_audio_action);
        optionView = itemView.findViewById(R.id.rl_file_audio_option);
        syncIcon.setVisibility(View.GONE);
        newBadge.setVisibility(View.GONE);
        optionView.setVisibility(View.VISIBLE);
        actionText.setText(actionText.getContext().getString(R.string.app_sync));
        actionText.setTextColor(actionText.getContext().getResources().getColor(R.color.theme));
        String offlineClientId = SharedPrefs.getString("askSpName", "SP_BLE_RECORD_OFFLINE_CLIENTID", "");
        uploadView.setVisibility(View.VISIBLE);
        newBadge.setVisibility(View.GONE);
        typeIcon.setVisibility(View.VISIBLE);
        addressContainer.setVisibility(View.VISIBLE);
        // A new listener per bind captures this record, so a recycled row never syncs the file it
        // used to show.
        actionView.setOnClickListener(new UploadClickListener(this, record));
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Compares against the static lastClickTime shared with UploadClickListener, so a
                // tap here within clickInterval (1000 ms) of a sync tap on any row is ignored.
                if (currentTime - lastClickTime > clickInterval) {
                    lastClickTime = currentTime;
                    // Asks the upload side to stop transferring this record's file; the row is
                    // reset to the idle look 500 ms later rather than at once.
                    sendClientIdBroadcast("ACTION_RECORD_PEN_FILE_UP_OFF", record.getCliendId());
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The row may have been recycled for another record during the 500 ms
                            // delay, and resetting it then would change that other record's look.
                            if (message != record) {
                                return;
                            }
                            progressBar.setVisibility(View.GONE);
                            stopIcon.setVisibility(View.GONE);
                            stateIcon.setImageResource(R.drawable.app_action_bt);
                            actionView.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });

        syncIcon.setVisibility(View.GONE);
        addressText.setText(record.getAddress());
        nameText.setText(record.getName());
        nameText.setTextColor(nameText.getContext().getColor(R.color.c_333));

        // State 1 shows as finished (3) and state 4 as a watch offline recording (4). Otherwise,
        // while an offline upload runs, the record whose client id matches the stored one shows as
        // uploading (1); when none runs, that record gets the sync look (2). Every other record is
        // idle (0). Example: offlineUploading true, stored id "A", record id "B" gives
        // applyState(0).
        if (1 == record.getState()) {
            applyState(3);
        } else if (4 == record.getState()) {//BLE手表离线录音
            // Only this branch shows the sync icon; bind hides it before reaching here.
            syncIcon.setVisibility(View.VISIBLE);
            Glide.with(syncIcon.getContext()).load(R.drawable.app_sync_icon).into(syncIcon);
            applyState(4);
            nameText.setTextColor(nameText.getContext().getColor(R.color.d_6cb7fd));
            nameText.setText(nameText.getContext().getString(R.string.app_ble_watch_offline_recording));
        } else if (RecordPenService.offlineUploading) {
            if (TextUtils.equals(offlineClientId, record.getCliendId())) {
                applyState(1);
            } else {
                applyState(0);
            }
        } else {
            if (TextUtils.equals(offlineClientId, record.getCliendId())) {
                applyState(2);
            } else {
                applyState(0);
            }
        }
        // Full content wins. Without it, a converting hint appears while isConvert is 0, and a
        // non-empty lessContent then replaces whatever was set. Newlines are removed so the
        // preview shows no line breaks.
        if (!TextUtils.isEmpty(record.getContent())) {
            contentText.setText(record.getContent().replace("\n", ""));
            contentText.setTextColor(contentText.getContext().getResources().getColor(R.color.c_111));
        } else {
            if (record.getIsConvert() == 0) {
                contentText.setText(contentText.getContext().getString(R.string.app_converting));
                contentText.setTextColor(contentText.getContext().getResources().getColor(R.color.d_604088));
            } else {
                contentText.setText("");
            }
            if (!TextUtils.isEmpty(record.getLessContent())) {
                contentText.setText(record.getLessContent().replace("\n", ""));
                contentText.setTextColor(contentText.getContext().getResources().getColor(R.color.c_111));

            }
        }
        // Duration falls back in order. It is first computed from the PCM byte size and the BLE
        // flag. Next come the stored seconds, which are skipped for state 4. Last, for cloud files
        // only, it is estimated from the MP3 size. If all of these fail, the text stays empty.
        String duration = TimeUtil.pcmDuration(record.getTotalSize(), record.getFromBle());
        durationText.setText(duration);
        if (TextUtils.isEmpty(durationText.getText())) {
            if (record.getSeconds() > 0 && record.getState() != 4) {
                durationText.setText(TimeUtil.longToString(record.getSeconds()));
            } else {
                if (record.getFromCloud() == 1) {
                    durationText.setText(TimeUtil.getMp3Duration(record.getCloudFileSize()));
                }
            }
        }

        switch (record.getType()) {
            case 1:
                typeIcon.setImageResource(R.drawable.app_type_one_icon);
                break;
            case 2:
                typeIcon.setImageResource(R.drawable.app_type_two_icon);
                break;
            default:
                typeIcon.setImageResource(R.drawable.app_type_other_icon);
                break;
        }
        if (TextUtils.equals(record.getIsNew(), "1")) {
            newBadge.setVisibility(View.VISIBLE);
        }
        // These checks run after the texts are set above: an empty duration hides the type icon,
        // and an empty address hides the whole address row.
        if (TextUtils.isEmpty(durationText.getText())) {
            typeIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(addressText.getText())) {
            addressContainer.setVisibility(View.GONE);
        }
        // An idle record is promoted to the finished look, which also marks it state 1, when all
        // of these hold: it already has recognized content, it is not in the service's pending
        // list, and BLE is connected. Nothing changes when the service has no instance or BLE is
        // disconnected.
        if (record.getState() == 0) {
            if (RecordPenService.getInstance() != null) {
                if (RecordPenService.getInstance().isBleConnected()) {
                    if (RecordPenService.getInstance().getPendingFiles().contains(record.getCliendId())) {
                        //不处理
                    } else {
                        if (!TextUtils.isEmpty(record.getContent())) {
                            applyState(3);
                        }
                    }
                }
            }
        }

    }


    /**
     * Minimum gap in milliseconds between accepted taps, checked against the shared lastClickTime
     * here and in UploadClickListener.
     */
    public int clickInterval = 1000;

    /**
     * Sends an implicit broadcast carrying one client id under the extra "clientId"; the action
     * string passed in selects the operation, such as starting or stopping an upload.
     */
    public final void sendClientIdBroadcast(String action, String clientId) {
        Intent intent = new Intent(action);
        intent.putExtra("clientId", clientId);
        itemView.getContext().sendBroadcast(intent);
    }

    /**
     * Like sendClientIdBroadcast but carries both the previous and the new client id, used when
     * the uploading record moves from one row to another.
     */
    public final void sendClientIdChangeBroadcast(String action, String oldClientId, String newClientId) {
        Intent intent = new Intent(action);
        intent.putExtra("oldUpClientId", oldClientId);
        intent.putExtra("newUpClientId", newClientId);
        itemView.getContext().sendBroadcast(intent);
    }

    /**
     * Zero or negative sizes are ignored, so a missing size never blanks the duration. A positive
     * size is stored on the bound message, and the duration is recomputed the same way bind does
     * it.
     */
    public void updateTotalSize(long totalSize) {
        if (totalSize > 0) {
            message.setTotalSize(totalSize);
            String duration = TimeUtil.pcmDuration(totalSize, message.getFromBle());
            durationText.setText(duration);
        }
    }

    public void hideNewBadge() {
        newBadge.setVisibility(View.GONE);
    }

    /**
     * At 100 or more the upload is done and all upload controls are hidden. Below that, the ring
     * is updated only while an offline upload is running, so progress arriving after a stop leaves
     * the row unchanged.
     */
    public void updateProgress(int progress) {
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
            stopIcon.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
        } else {
            if (RecordPenService.offlineUploading) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
                stopIcon.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.GONE);
                actionText.setText(actionText.getContext().getString(R.string.app_play));
                actionText.setTextColor(actionText.getContext().getResources().getColor(R.color.theme_play_green));
            }
        }
    }

    /**
     * Shows the running time of a watch offline recording after its label. Unless the service is
     * in record-only mode, the latest recognized text is also copied into the bound message and
     * shown.
     */
    public void showElapsedTime(long elapsedMilliSeconds) {
        String time = TimeUtil.getStringTime((int) elapsedMilliSeconds);
        nameText.setText(nameText.getContext().getString(R.string.app_ble_watch_offline_recording) + " " + time);
        //设置识别内容
        if (!RecordPenService.getInstance().onlyRecord) {
            message.setContent(RecordPenService.recognizedText);
            contentText.setText(RecordPenService.recognizedText);
        }

    }


    /**
     * Codes are 0 idle with progress reset to 0, 1 uploading with ring and stop icon, 2 ready to
     * sync, 3 finished, and 4 watch offline recording with no action controls; any other value
     * changes no views. Code 3 alone edits data: it sets the message state to 1, so the next bind
     * picks the finished look directly.
     */
    public void applyState(int state) {
        if (state == 2) {
            progressBar.setVisibility(View.GONE);
            stopIcon.setVisibility(View.GONE);
            stateIcon.setImageResource(R.drawable.app_action_bt);
            actionView.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(actionText.getContext().getString(R.string.app_sync));
            actionText.setTextColor(actionText.getContext().getResources().getColor(R.color.theme));
            stopIcon.setVisibility(View.GONE);
        } else if (state == 0) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            stopIcon.setVisibility(View.GONE);
            stateIcon.setImageResource(R.drawable.app_action_bt);
            actionView.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(actionText.getContext().getString(R.string.app_sync));
            actionText.setTextColor(actionText.getContext().getResources().getColor(R.color.theme));
        } else if (state == 1) {
            progressBar.setVisibility(View.VISIBLE);
            stopIcon.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(actionText.getContext().getString(R.string.app_play));
            actionText.setTextColor(actionText.getContext().getResources().getColor(R.color.theme_play_green));
        } else if (state == 3) {
            // INVISIBLE rather than GONE keeps the action area's space, so the row layout does not
            // shift once a record is finished.
            actionView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            stopIcon.setVisibility(View.GONE);
            actionText.setVisibility(View.GONE);
            message.setState(1);
            optionView.setVisibility(View.GONE);
        } else if (state == 4) {
            progressBar.setVisibility(View.GONE);
            stopIcon.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            actionText.setVisibility(View.GONE);

        }
        // postInvalidate requests a redraw and may be called from any thread.
        itemView.postInvalidate();
    }


    // Shared by all holders so repeated clicks within clickInterval are ignored
    public static long lastClickTime;


}
