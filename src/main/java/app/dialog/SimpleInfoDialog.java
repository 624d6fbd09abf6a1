/*
 * Shows a centered, full-width message dialog whose single tv_sure button dismisses it; the layout
 * and handler are set up in the constructor.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solreto.recorderpen.R;

import app.widget.dialog.BaseDialog;

public class SimpleInfoDialog extends BaseDialog {
    public SimpleInfoDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialogfragment_simpleinfo_dialog, null);
        setContentView(view);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // The back key is made not to cancel it, while the next line lets a tap outside the window
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSureListener(View.OnClickListener onClickListener) {

    }
}
