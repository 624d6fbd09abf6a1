/*
 * Shows a centered, full-width info dialog that the back key and outside taps cannot close, and
 * wires its three controls in the constructor, so it is ready to show once built. The back icon
 * only dismisses. The acknowledge button writes a boolean flag to shared preferences and then
 * dismisses. The manager button starts OfflineManagerActivity from the dialog's context and then
 * dismisses.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.newUI.ui.OfflineManagerActivity;

import app.refresh.SharedPrefs;
import app.widget.dialog.BaseDialog;

public class OfflineInfoDialog extends BaseDialog {
    public OfflineInfoDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialogfragment_offlineinfodialog, null);
        setContentView(view);
        Window window = getWindow();
        // Called after setContentView, so the window spans the screen width but is only as tall as
        // the inflated content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Together with the next line, this means neither the back key nor an outside tap closes
        // the dialog; only the three controls below do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tv_message = view.findViewById(R.id.tv_message);
        view.findViewById(R.id.iv_before).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button stores the flag, as true under "sp_i_know_offline" in
                // "askSpName"; closing through the back icon leaves the stored value unchanged.
                SharedPrefs.putBoolean("askSpName", "sp_i_know_offline", true);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before the dialog is dismissed, while getContext() still
                // refers to the dialog's context.
                getContext().startActivity(new Intent(getContext(), OfflineManagerActivity.class));
                dismiss();
            }
        });
    }



    public void setSureListener(View.OnClickListener onClickListener) {

    }
}
