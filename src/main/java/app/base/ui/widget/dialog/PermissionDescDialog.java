package app.base.ui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.solreto.recorderpen.R;

import app.widget.dialog.BaseDialog;

/**
 * Tells the user why the app asks for a permission, while the system's request is open.
 */
public class PermissionDescDialog extends BaseDialog {

    private final TextView descriptionView;

    public PermissionDescDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_permission_desc);
        descriptionView = findViewById(R.id.tv_content);
    }

    public void setDescription(int resId) {
        descriptionView.setText(resId);
    }
}
