/*
 * Shows details and actions for one recording in a dialog. bindRecord fills in the duration,
 * character count, file size, creation and edit times and address from the RecordMessage given to
 * setRecord. The font-size icons reflect a shared preference that the three font buttons rewrite.
 * User actions are reported to the ViewClickListener from setListener as integer codes: 1 to 3 for
 * the font sizes, 4 for an address change, 5 for a confirmed delete, 6 for copy and 7 for export.
 * setRecord and setListener must be called before the dialog is shown.
 */
package com.solreto.recorderpen.recordPen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.core.BaseDialogFragment;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.utils.TimeUtil;

import ui.listener.ViewClickListener;
import app.message.store.MessageDatabaseHelper;
import app.refresh.FileUtils;
import app.refresh.SharedPrefs;
import app.widget.dialog.ThreeButtonDialog;

import java.io.File;

public class RecordMoreDialog extends BaseDialogFragment {
    @BindView(R.id.tvDuration)
    public TextView tvDuration;
    @BindView(R.id.tvFontNumber)
    public TextView tvFontNumber;
    @BindView(R.id.tvFileSize)
    public TextView tvFileSize;
    @BindView(R.id.tvCreateTime)
    public TextView tvCreateTime;
    @BindView(R.id.tvAlterTime)
    public TextView tvAlterTime;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.ivFontLess)
    public ImageView ivFontLess;
    @BindView(R.id.ivFontNormal)
    public ImageView ivFontNormal;
    @BindView(R.id.ivFontAdd)
    public ImageView ivFontAdd;
    @BindView(R.id.llCopy)
    public View llCopy;
    @BindView(R.id.llExport)
    public View llExport;
    /**
     * If this is null, bindRecord fills in nothing; onActivityResult expects it to be set.
     */
    public RecordMessage record;
    public ViewClickListener listener;
    /**
     * Created in initView and used by onActivityResult to store a changed address.
     */
    public MessageDatabaseHelper recordDb = null;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_record_more;
    }

    @Override
    public void initView() {
        recordDb = new MessageDatabaseHelper(AskApplication.getContext());
        updateFontSizeIcons();
    }

    @Override
    public void initStyle() {
        setStyle(STYLE_NORMAL, R.style.RecordMoreDialogTheme);
    }

    @Override
    public void bindRecord() {
        if (record != null) {
            tvDuration.setText(TimeUtil.longToString(record.getSeconds()));
            // The count is the content length followed by the unit text; for example, 120
            // characters gives 120 plus the unit.
            tvFontNumber.setText(record.getContent().length() + getString(R.string.char_count_unit));
            // A complete mp3 is measured first, otherwise the wav of a complete PCM recording; if
            // neither is complete, the size text stays as the layout set it.
            if (FileUtils.isMp3Complete(record, AskApplication.getContext())) {
                String filePath = FileUtils.getMp3Path(record.getCliendId(), AskApplication.getContext());
                tvFileSize.setText(FileUtils.formatSize(new File(filePath).length()));
            } else if (FileUtils.isPcmComplete(record)) {
                String wavAbsolutePath = FileUtils.getWavPath(record.getCliendId());
                tvFileSize.setText(FileUtils.formatSize(new File(wavAbsolutePath).length()));
            }
            // The creation date is derived from the record's client id, not from a separate stored
            // time.
            String dateString = TimeUtil.getDateString(record.getCliendId());
            String updateDate = TimeUtil.getUpdateDate(record.getUpdateTime());
            tvCreateTime.setText(dateString);
            if (TextUtils.isEmpty(updateDate)) {
                //未校对/编辑过
                tvAlterTime.setText(dateString);
            } else {
                tvAlterTime.setText(updateDate);
            }
            tvAddress.setText(record.getAddress());

        }
    }

    @Override
    public void setWindowBackground() {
        // getDialog() returns a dialog only after it has been created, so this must run after
        // creation.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.record_more_window_bg);
    }

    /**
     * All three icons are reset to unselected before one is highlighted, so switching from small
     * to big clears the small highlight; a stored value other than the three known ones leaves
     * none selected.
     */
    public void updateFontSizeIcons() {
        String fontSize = SharedPrefs.getString("askSpName", "SP_BLE_RECORD_FONT_SIZE", "SP_BLE_RECORD_FONT_SIZE_NORMAL");
        ivFontLess.setImageResource(R.mipmap.ic_font_small);
        ivFontNormal.setImageResource(R.mipmap.ic_font_normal);
        ivFontAdd.setImageResource(R.mipmap.ic_font_large);
        if ("SP_BLE_RECORD_FONT_SIZE_SMALL".equals(fontSize)) {
            ivFontLess.setImageResource(R.mipmap.ic_font_small_selected);
        } else if ("SP_BLE_RECORD_FONT_SIZE_NORMAL".equals(fontSize)) {
            ivFontNormal.setImageResource(R.mipmap.ic_font_normal_selected);
        } else if ("SP_BLE_RECORD_FONT_SIZE_BIG".equals(fontSize)) {
            ivFontAdd.setImageResource(R.mipmap.ic_font_large_selected);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 is handled. The new address is shown, set on the record, copied to
        // RecordPenRecordingPlayActivity.currentAddress and written to the database. After that the
        // listener gets code 4 and the refresh broadcast is sent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) {
                String userAddress = data.getStringExtra("Address");
                tvAddress.setText(userAddress);
                record.setAddress(userAddress);
                RecordPenRecordingPlayActivity.currentAddress = record.getAddress();
                // The current name is written back unchanged, so only the address changes.
                recordDb.updateNameAndAddress(record.getId(), record.getName(), userAddress);
                // The database and the static copy are updated even without a listener; only the
                // code-4 callback depends on one.
                if (listener != null) {
                    listener.onClick(null, 4);
                }
                sendAction("ACTION_RECORD_PEN_RECORD_REFRESH");
            }
        }
    }

    @OnClick({R.id.rlCancel, R.id.ivFontLess, R.id.ivFontNormal, R.id.ivFontAdd, R.id.llAddress, R.id.rlDelete, R.id.llCopy, R.id.llExport, R.id.bgview})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCancel:
            case R.id.bgview:
                dismiss();
                break;
            case R.id.ivFontLess:
                // Each font button saves its size and refreshes the icons only when a listener is
                // set; without one, the tap does nothing.
                if (listener != null) {
                    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_FONT_SIZE", "SP_BLE_RECORD_FONT_SIZE_SMALL");
                    updateFontSizeIcons();
                    listener.onClick(v, 1);
                }
                break;
            case R.id.ivFontNormal:
                if (listener != null) {
                    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_FONT_SIZE", "SP_BLE_RECORD_FONT_SIZE_NORMAL");
                    listener.onClick(v, 2);
                    updateFontSizeIcons();
                }
                break;
            case R.id.ivFontAdd:
                if (listener != null) {
                    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_FONT_SIZE", "SP_BLE_RECORD_FONT_SIZE_BIG");
                    updateFontSizeIcons();
                    listener.onClick(v, 3);
                }
                break;
            case R.id.llExport:
                // Export and copy close the dialog even when no listener receives the code.
                if (listener != null) {
                    listener.onClick(v, 7);
                }
                dismiss();
                break;
            case R.id.rlDelete:
                showDeleteConfirm();
                break;
            case R.id.llCopy:
                if (listener != null) {
                    listener.onClick(v, 6);
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Sends an implicit broadcast with the given action; onActivityResult uses it after an address
     * change.
     */
    public void sendAction(String action) {
        Intent intent = new Intent(action);
        getContext().sendBroadcast(intent);
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public void setRecord(RecordMessage record) {
        this.record = record;
    }

    /**
     * Asks before deleting. The title is hidden, and cancel only closes the prompt. Confirm closes
     * the prompt and then, if a listener is set, dismisses this dialog and passes code 5; with no
     * listener, nothing else happens.
     */
    public final void showDeleteConfirm() {
        ThreeButtonDialog dialog = new ThreeButtonDialog(getContext());
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(getString(R.string.delete_recording_message));
        dialog.getCancelView().setText(getString(R.string.delete_recording_cancel));
        dialog.getConfirmView().setText(getString(R.string.delete_recording_confirm));

        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                if (listener != null) {
                    dismiss();
                    listener.onClick(v, 5);
                }
            }
        });
        dialog.show();
    }

}
