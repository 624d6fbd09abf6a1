/*
 * Handles a tap on a row's sync action. It refuses when the service is missing, BLE is
 * disconnected or a recording is in progress, and it debounces with the shared click time. It then
 * stops any running offline upload, and in device mode 1 marks this row as uploading at once.
 * After 100 ms it posts UploadRunnable to start uploading this record.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.view.View;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.service.RecordPenService;
import com.solreto.recorderpen.utils.ToastUtil;

import app.refresh.SharedPrefs;

public class UploadClickListener implements View.OnClickListener {

    public final RecordingHolderView holder;
    public final RecordMessage record;

    public UploadClickListener(RecordingHolderView holder, RecordMessage record) {
        this.holder = holder;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        RecordPenService recordPenService = RecordPenService.getInstance();
        // With no service instance, the tap is dropped without a message.
        if (recordPenService == null) return;
        if (!recordPenService.isBleConnected()) {
            ToastUtil.getInstance().showToast(v.getContext(), v.getContext().getString(R.string.app_blt_disconnected));
            return;
        }

        if (RecordPenService.recording) {
            ToastUtil.getInstance().showToast(v.getContext(), v.getContext().getString(R.string.app_blt_recording));
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - RecordingHolderView.lastClickTime > holder.clickInterval) {
            RecordingHolderView.lastClickTime = currentTime;
            String offlineClientId = SharedPrefs.getString("askSpName", "SP_BLE_RECORD_OFFLINE_CLIENTID", "");
            if (RecordPenService.offlineUploading) {
                // Stops the upload of the record stored as the current offline client, which may
                // belong to another row.
                holder.sendClientIdBroadcast("ACTION_RECORD_PEN_FILE_UP_OFF", offlineClientId);
            }
            //播放
            if (RecordPenService.getInstance() != null && RecordPenService.getInstance().getDeviceMode() == 1) {
                // Tells the list that the uploading record moves from the stored id to this
                // record's id, then shows the uploading look on this row before the start
                // broadcast is sent.
                holder.sendClientIdChangeBroadcast("ACTION_RECORD_PEN_ALL_LIST_ITEM_VIEW_REFRESH", offlineClientId, record.getCliendId());
                holder.applyState(1);
            }
            //同步
            v.postDelayed(new UploadRunnable( UploadClickListener.this, offlineClientId), 100);
        }
    }
}
