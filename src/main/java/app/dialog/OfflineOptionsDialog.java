/*
 * Wraps a bottom sheet that the back key cannot close and that offers cancel, confirm and close
 * choices. The constructor must call initDialog before bindViews, because bindViews looks up views
 * inside the sheet that initDialog creates and fills. Cancel and confirm notify the listener first
 * and then dismiss. Close and the optional bottom_close button only dismiss.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreto.recorderpen.R;

public class OfflineOptionsDialog {

    public final Context context;
    public BottomSheetDialog dialog;
    public final OfflineOptionsListener listener;

    public OfflineOptionsDialog(Context context, OfflineOptionsListener listener) {
        this.listener =  listener;
        this.context = context;
        initDialog();
        bindViews();
    }

    public final void initDialog() {
        dialog = new BottomSheetDialog(context, R.style.AmBaseSheetDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogfeagment_offline);
        // Both the sheet container and the window get a transparent background, so only the
        // layout's own background is visible.
        View bottomSheet = dialog.getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View closeButton = dialog.findViewById(R.id.bottom_close);
        // bottom_close is treated as optional in this layout, so its listener is attached only
        // when the view exists.
        if(closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    public final void bindViews() {

        // Unlike bottom_close, these three views are used without null checks, so the layout must
        // contain all of them.
        View cancelOption = dialog.findViewById(R.id.cancel_option);
        View confirmOption = dialog.findViewById(R.id.confirm_option);
        View closeOption= dialog.findViewById(R.id.close_option);

        cancelOption.setOnClickListener(v -> {
            listener.onCancel();
            dismiss();
        });

        confirmOption.setOnClickListener(v -> {
            listener.onConfirm();
            dismiss();
        });

        closeOption.setOnClickListener(v -> dismiss());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OfflineOptionsListener {
        void onConfirm();
        void onCancel();
    }
}
