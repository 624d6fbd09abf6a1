/*
 * Shows a bottom sheet that asks the user to confirm or cancel a share; only the custom back-key
 * handler closes it on back. The constructor must call initDialog before bindViews, because
 * bindViews reads views from the sheet. Cancel and confirm dismiss the sheet first and then notify
 * the listener. The close option, bottom_close and the back key only dismiss, without any
 * callback.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreto.recorderpen.R;

public class ShareOptionsDialog {

    public interface ShareOptionsListener {
        void onConfirm();
        void onCancel();
    }

    public final Context context;
    public BottomSheetDialog dialog;
    public final ShareOptionsListener listener;

    public ShareOptionsDialog(Context context, ShareOptionsListener listener) {
        this.listener =  listener;
        this.context = context;
        initDialog();
        bindViews();
    }

    public final void initDialog() {
        dialog = new BottomSheetDialog(context, R.style.AmBaseSheetDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.base_layout_dialog_share);
        View bottomSheet = dialog.getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // bottom_close is optional in this layout, while the three views in bindViews are used
        // without null checks and must exist.
        View closeButton = dialog.findViewById(R.id.bottom_close);
        if(closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Because the dialog is not cancelable, this handler is what closes it on back key
        // release; returning false leaves the event to the other handlers.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ShareOptionsDialog.this.dialog.dismiss();
                }
                return false;
            }
        });
    }

    public final void bindViews() {
        View close = dialog.findViewById(R.id.close_option);
        View cancel = dialog.findViewById(R.id.cancel_share);
        View confirm = dialog.findViewById(R.id.confirm_share);


        close.setOnClickListener(v -> dismiss());

        // Here the sheet is dismissed before the listener runs, so the callback sees it already
        // closing.
        cancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });

        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
