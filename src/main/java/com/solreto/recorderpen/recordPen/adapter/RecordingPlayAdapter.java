/*
 * Shows each recognized-text segment of a recording in a list, sized by the font preference in
 * SharedPrefs, and lets the user edit a segment in a dialog. On confirm, the new text goes to the
 * record, the database helper and the visible TextView, and out as a refresh broadcast. The caller
 * must set context and translateCallback before an edit dialog is opened, since showEditDialog
 * uses both.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RecordMessage;

import app.message.store.MessageDatabaseHelper;
import app.refresh.SharedPrefs;
import app.widget.dialog.BaseDialog;

public class RecordingPlayAdapter extends BaseQuickAdapter<RecordMessage, BaseViewHolder> {
    public Context context;

    protected RecordingPlayAdapter() {
        super(0, null);
    }

    public MessageDatabaseHelper translateCallback;

    @Override
    public void convert(BaseViewHolder helper, final RecordMessage record) {
        TextView recordTxt = helper.getView(R.id.tv_file_audio_content);
        ImageView editFileIcon = helper.getView(R.id.iv_edit_file_icon);
        recordTxt.setText(record.getContent());
        // Normal maps to 16 sp, big to 20 and small to 12; any other stored value leaves the
        // TextView's current size unchanged.
        String fontSize = SharedPrefs.getString("askSpName", "SP_BLE_RECORD_FONT_SIZE", "SP_BLE_RECORD_FONT_SIZE_NORMAL");
        if ("SP_BLE_RECORD_FONT_SIZE_NORMAL".equals(fontSize)) {
            recordTxt.setTextSize(16);
        } else if ("SP_BLE_RECORD_FONT_SIZE_BIG".equals(fontSize)) {
            recordTxt.setTextSize(20);
        } else if ("SP_BLE_RECORD_FONT_SIZE_SMALL".equals(fontSize)) {
            recordTxt.setTextSize(12);
        }

        editFileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(record, recordTxt);
            }
        });

    }

    /**
     * The no button closes the dialog with no change. The yes button trims the input and saves it,
     * even when the result is empty.
     */
    public final void showEditDialog(RecordMessage record, TextView textView) {
        View notifyView = LayoutInflater.from(context).inflate(R.layout.app_dialog_recording_file_name, null);
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(notifyView);
        EditText editText = dialog.findViewById(R.id.et_dialog_recording_file_name);
        editText.setText(record.getContent());
        TextView btnNo = dialog.findViewById(R.id.tv_delete_camera_no);
        TextView btnYes = dialog.findViewById(R.id.tv_delete_camera_yes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String content = editText.getText().toString().trim();
                record.setContent(content);
                // Persists the new text, passing the record's three existing codes unchanged
                // alongside it.
                translateCallback.updateRecognizedText(record.getId(), content, record.getMicsoftCode(), record.getNuanceCode(), record.getMicrosoftTranslatorCode());
                textView.setText(content);
                // Lets other screens showing recordings reload; the broadcast carries no extras.
                Intent intent = new Intent("ACTION_RECORD_PEN_RECORD_REFRESH");
                context.sendBroadcast(intent);
            }
        });

        dialog.show();
    }

}
