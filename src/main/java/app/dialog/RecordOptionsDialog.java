/*
 * Shows a bottom sheet of actions for one recording; only the custom back-key handler closes it on
 * back. bindViews chooses which actions are visible from the recording's origin (getFromCloud),
 * its state, whether the pen is connected over BLE, and whether its client id is among the
 * service's pending files. If no complete PCM, Opus or MP3 file exists, it hides delete and
 * replaces the title, content and button texts with auth-failed strings. Each visible action calls
 * the matching listener method and then dismisses. The constructor calls initDialog before
 * bindViews because bindViews reads views from the sheet.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import app.refresh.FileUtils;

import java.util.List;

public class RecordOptionsDialog {

    public interface RecordOptionsListener {
        void onDelete();
        void onExport();
        void onShare();
        void onSave();
    }

    public final Context context;
    public final RecordMessage message;
    public BottomSheetDialog dialog;
    public final RecordOptionsListener listener;

    public RecordOptionsDialog(Context context, RecordMessage message, RecordOptionsListener listener) {
        this.listener = listener;
        this.context = context;
        this.message = message;
        initDialog();
        bindViews();
    }

    public final void initDialog() {
        dialog = new BottomSheetDialog(context, R.style.AmBaseSheetDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.base_dialog_bottom_menu_topfive_options);
        View bottomSheet = dialog.getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View closeButton = dialog.findViewById(R.id.bottom_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // The dialog is not cancelable, so default back handling would not close it; this listener
        // dismisses on key release and returns false so other key handling still runs.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    RecordOptionsDialog.this.dialog.dismiss();
                }
                return false;
            }
        });
    }

    public final void bindViews() {
        View deleteOption = dialog.findViewById(R.id.delete_option);
        View exportClientOption = dialog.findViewById(R.id.export_option_client);
        View exportOption = dialog.findViewById(R.id.export_option);
        View shareClientOption = dialog.findViewById(R.id.share_option_client);
        View shareOption = dialog.findViewById(R.id.share_option);
        View saveOption = dialog.findViewById(R.id.save_option);
        View saveClientOption = dialog.findViewById(R.id.save_option_client);
        View cancelOption = dialog.findViewById(R.id.close_option);
        View saveAuth = dialog.findViewById(R.id.save_auth_option);
        View hintOption = dialog.findViewById(R.id.hint);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView btn_confirm = dialog.findViewById(R.id.btn_confirm);

        // The pending list is read once when the views are bound, so the visibility choices are
        // not updated if the list changes while the sheet is open.
        List<String> pendingFiles = RecordPenService.getInstance().getPendingFiles();

        // A local recording (fromCloud 0) never offers share or save; only the state and
        // connection checks below vary the other options.
        if (message.getFromCloud() == 0) {
            shareClientOption.setVisibility(View.GONE);
            shareOption.setVisibility(View.GONE);
            saveOption.setVisibility(View.GONE);
            // For state 0, save-and-authorize is shown and the hint hidden when the pen is
            // disconnected or the recording is not pending. When it is connected and pending,
            // saveAuth and hint keep the visibility the layout defines.
            if (message.getState() == 0) {
                if (!RecordPenService.getInstance().isBleConnected()) {  //显示保存并授权的按钮
                    saveAuth.setVisibility(View.VISIBLE);
                    hintOption.setVisibility(View.GONE);
                } else if (RecordPenService.getInstance().isBleConnected()) {
                    if (pendingFiles == null || pendingFiles.size() == 0 || !pendingFiles.contains(message.getCliendId())) {  //显示保存并授权的按钮
                        saveAuth.setVisibility(View.VISIBLE);
                        hintOption.setVisibility(View.GONE);
                    } else {
                        if (pendingFiles.contains(message.getCliendId())) { //pending 文件
                            shareOption.setVisibility(View.GONE);
                            saveOption.setVisibility(View.GONE);
                        }
                    }
                }

            } else {

                // For any other state, both export options stay visible only when the pen is
                // connected and the client id is in the pending list; for example, connected with
                // an empty list hides them.
                if (!RecordPenService.getInstance().isBleConnected()) {
                    exportOption.setVisibility(View.GONE);
                    exportClientOption.setVisibility(View.GONE);
                } else if (RecordPenService.getInstance().isBleConnected()) {
                    if (pendingFiles == null || pendingFiles.size() == 0 || !pendingFiles.contains(message.getCliendId())) {
                        exportOption.setVisibility(View.GONE);
                        exportClientOption.setVisibility(View.GONE);
                    }
                }
            }
        } else { //云端文件
            // A cloud recording keeps export and both save options only when the pen is connected
            // and its client id is pending; in every other case all four are hidden.
            if (RecordPenService.getInstance().isBleConnected()) {
                if (pendingFiles == null || pendingFiles.size() == 0 || !pendingFiles.contains(message.getCliendId())) {
                    exportOption.setVisibility(View.GONE);
                    exportClientOption.setVisibility(View.GONE);
                    saveOption.setVisibility(View.GONE);
                    saveClientOption.setVisibility(View.GONE);
                }
            } else {
                exportOption.setVisibility(View.GONE);
                exportClientOption.setVisibility(View.GONE);
                saveOption.setVisibility(View.GONE);
                saveClientOption.setVisibility(View.GONE);
            }

        }

        // Runs after the visibility choices above, so a recording with no complete file loses
        // delete whatever its origin or state.
        boolean recordAvailable = isRecordAvailable(message);
        if (!recordAvailable) {
            deleteOption.setVisibility(View.GONE);
            tv_title.setText(context.getString(R.string.text_auth_failed));
            tv_content.setText(context.getString(R.string.text_auth_failed_msg));
            btn_confirm.setText(context.getString(R.string.text_got_it));

        }

        // Listeners are attached whether or not a view is visible; hidden views simply cannot be
        // tapped.
        deleteOption.setOnClickListener(v -> {
            listener.onDelete();
            dismiss();
        });

        exportOption.setOnClickListener(v -> {
            listener.onExport();
            dismiss();
        });

        shareOption.setOnClickListener(v -> {
            listener.onShare();
            dismiss();
        });

        saveOption.setOnClickListener(v -> {
            listener.onSave();
            dismiss();
        });

        saveAuth.setOnClickListener(v -> {
            listener.onSave();
            dismiss();
        });

        cancelOption.setOnClickListener(v -> dismiss());
    }


    /**
     * True when at least one of the three formats is complete for the message; the MP3 check is
     * given the application context rather than the dialog's context.
     */
    public final boolean isRecordAvailable(RecordMessage message) {
        boolean pcmAvailable = FileUtils.isPcmComplete(message);
        boolean opusAvailable = FileUtils.isOpusComplete(message);
        boolean mp3Available = FileUtils.isMp3Complete(message, AskApplication.getContext());
        return pcmAvailable || opusAvailable || mp3Available;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
